/*
 * Places one passenger marker on the Baidu map from a DeviceInfo whose coordinates are
 * decimal-degree strings. Tapping the marker shows a dialog with that passenger's name,
 * destination, credit, comments and trip length. The constructor copies the record, builds the
 * single OverlayItem and calls populate, which reads it back through size() and createItem(). The
 * dialog's positive button hands off to RefreshDialogListener.
 */
package org.talletra.ctiot.driver;

import android.app.AlertDialog;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.mapapi.GeoPoint;
import com.baidu.mapapi.ItemizedOverlay;
import com.baidu.mapapi.OverlayItem;

import org.talletra.ctiot.driver.model.DeviceInfo;

final class CustomerMarkerOverlay extends ItemizedOverlay{
    final DriverActivity activity;
    private Drawable icon = null;
    private DeviceInfo customerInfo = null;
    private OverlayItem item = null;
    private GeoPoint point = null;
    public CustomerMarkerOverlay(DriverActivity activity, Drawable pic,DeviceInfo info) {
        super(ItemizedOverlay.boundCenter(pic));
        this.activity = activity;
        try {
            icon = pic;
            customerInfo = new DeviceInfo(info);
            // Degrees are scaled to the integer microdegrees that GeoPoint takes, so "116.404"
            // becomes 116404000. A non-numeric string throws here, is logged below, and leaves
            // point and item null.
            int lng = (int) (Double.parseDouble(info.getLng()) * 1E6);
            int lat = (int) (Double.parseDouble(info.getLat()) * 1E6);
            point = new GeoPoint(lat, lng);
            item = new OverlayItem(point,"打车用户","");
            item.setMarker(pic);
            // populate must come after item is set, because it pulls items through size() and
            // createItem().
            populate();
        } catch (Exception e) {
            Log.e("DriverActivity", "构造CustomerOverlay出错");
            e.printStackTrace();
        }
    }
    
    
    public final DeviceInfo getCustomerInfo(){
        return customerInfo;
    }
    
    public final GeoPoint getPoint() {
        return point;
    }


    @Override
    protected final OverlayItem createItem(int i) {
        return item;
    }

    @Override
    public final int size() {
        // The overlay holds exactly one marker, so every index passed to createItem gets the same
        // item.
        return 1;
    }

    @Override
    protected final boolean onTap(int i) {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity); 
        LayoutInflater layoutInflater = LayoutInflater.from(activity);
        View view = layoutInflater.inflate(R.layout.customerinfodialoglayout, null);
        TextView nameTextView = (TextView)view.findViewById(R.id.customerNameTextView);
        TextView targetTextView = (TextView)view.findViewById(R.id.targetTextView);
        TextView kilometreTextView = (TextView)view.findViewById(R.id.lengthTextView);
        TextView creditTextView = (TextView)view.findViewById(R.id.creditTextView);
        TextView goodTextView = (TextView)view.findViewById(R.id.goodCommentTextView);
        TextView badTextView = (TextView)view.findViewById(R.id.badCommentTextView);
        ImageView rankImageView = (ImageView)view.findViewById(R.id.creditImage);
        // Missing fields fall back to fixed texts, so the dialog never shows a null.
        nameTextView.setText(customerInfo.getName()!=null?customerInfo.getName():"易打车用户");
        targetTextView.setText(customerInfo.getTargetArea()!=null?customerInfo.getTargetArea():"无");
        creditTextView.setText(customerInfo.getModel()!=null?customerInfo.getModel():"0");
        goodTextView.setText(customerInfo.getGoodComments()!=null?customerInfo.getGoodComments():"0");
        badTextView.setText(customerInfo.getBadComments()!=null?customerInfo.getBadComments():"0");
        String visibleTip = "badCommentTextView 可见："+goodTextView.getText();
        int total = 0;
        try {
            // getTotal is read as meters and divided with integer math, so "3500" shows 3公里.
            // Anything under 1000, blank or unparsable stays 0 and shows 无.
            total = Integer.parseInt(customerInfo.getTotal().trim());
            total = total/1000;//将米转化为公里
        } catch(Exception ex) {
        }
        kilometreTextView.setText(total!=0?total+"公里":"无");
        int score = 0;
        try {
            score = Integer.parseInt(customerInfo.getModel());
        } catch(Exception e) {
            
        }
        // The credit value picks one of five badges: negative uses rank1pic, 0–199 rank2pic,
        // 200–999 rank3pic, 1000–4999 rank4pic, and higher values rank5pic. For example, 450 gives
        // rank3pic, and an unparsable value counts as 0 and gives rank2pic.
        if(score < 0){
            rankImageView.setBackgroundResource(R.drawable.rank1pic);
        }
        else if(score < 200){
            rankImageView.setBackgroundResource(R.drawable.rank2pic);
        }
        else if(score < 1000){
            rankImageView.setBackgroundResource(R.drawable.rank3pic);    
        }
        else if(score < 5000){
            rankImageView.setBackgroundResource(R.drawable.rank4pic);
        }
        else{
            //最高信用等级头像      
            rankImageView.setBackgroundResource(R.drawable.rank5pic);
        }


        builder.setView(view);
        builder.setTitle(R.string.userInfoStr);
        builder.setPositiveButton(R.string.cancelTaxiStr, new RefreshDialogListener(activity));//取消打车事件
        builder.setNegativeButton(R.string.backStr, null);
        AlertDialog dialog = builder.create();
        dialog.show();
        return super.onTap(i);
    }

}
