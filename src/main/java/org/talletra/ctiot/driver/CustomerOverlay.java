/*
 * Draws one map marker per nearby customer, plus rounded bubbles above each marker for the
 * destination and the bean count. Tapping a marker opens a customer info dialog. overlayItems and
 * customers are parallel lists: index i in one matches index i in the other. The map library reads
 * items through size() and createItem(i) after each populate() call. removeCustomer drops an entry
 * from both lists together. The constructor also records which kept customer has the largest total
 * distance.
 */
package org.talletra.ctiot.driver;

import android.app.AlertDialog;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.mapapi.GeoPoint;
import com.baidu.mapapi.ItemizedOverlay;
import com.baidu.mapapi.MapView;
import com.baidu.mapapi.OverlayItem;
import com.baidu.mapapi.Projection;

import java.util.ArrayList;
import java.util.List;

import org.talletra.ctiot.driver.model.DeviceInfo;

/**
 * 显示司机周围的乘客覆盖物
 */
final class CustomerOverlay  extends ItemizedOverlay{

	final DriverActivity activity;
	/**乘客覆盖层*/
	private List overlayItems = new ArrayList();
	/**
	 * Holds the DeviceInfo for each item, at the same index as its OverlayItem. draw and onTap
	 * look up the customer by that index.
	 */
	private ArrayList customers = new ArrayList();
	private MapView mapView = null;
	private Drawable marker = null;
	
	/**
	 * Marks the farthest customer by parsed total. removeCustomer sets both values to -1 when that
	 * customer is removed.
	 */
	private int maxDistanceIndex = 0;
	private float maxDistance = 0;
	/** 
     * @param activity
	 * @param defaultMarker  
	 * @param customers 
     */
	public CustomerOverlay(DriverActivity activity, Drawable defaultMarker,
			ArrayList customers) {
		// boundCenter centres the marker drawable on its geo point.
		super(boundCenter(defaultMarker));
		this.activity = activity;
		this.marker = defaultMarker;
		
		String str = "UserOverlay 用户长度"+customers.size();
		
		// Only customers that get a marker are kept, so this.customers stays in step with the items.
		for (int i = 0; i < customers.size(); i++) {
			try {
				DeviceInfo info = (DeviceInfo) customers.get(i);
				if (info.getLng() != null && info.getLat() != null) {
					//选取最长距离的点
					String distance=info.getTotal();
					if(distance!=null){
					try{
					float disFlot = Float.parseFloat(distance);
					if(disFlot>maxDistance){
						maxDistance= disFlot;
						// The size is read before the add, so it equals the index the new item is
						// about to get. For totals "500", "1200" and "800", the result is
						// maxDistance 1200 at index 1.
						maxDistanceIndex = this.overlayItems.size();
					}
					}
					catch(Exception e){e.printStackTrace();}
					}							
					double x = Double.parseDouble(info.getLng());
					double y = Double.parseDouble(info.getLat());
					// GeoPoint takes integer microdegrees, latitude first. For example, latitude
					// 31.2304 becomes 31230400. A non-numeric coordinate throws here, and that
					// customer is skipped.
					GeoPoint pt = new GeoPoint((int) (y * 1E6), (int) (x * 1E6));
					OverlayItem item = new OverlayItem(pt, "", "");
					item.setMarker(this.marker);
					this.overlayItems.add(item);
					this.customers.add(info);
					// populate runs after every add so the map library re-reads size() and
					// createItem for the current lists.
					this.populate();
				}else{
					Log.e("DriverActivity","经纬度有空值，退出");
					}
			} catch (Exception e) {
				Log.e("DriverActivity","构造UserOverlay出错");
				e.printStackTrace();
				}
		}
		String str2 = "最大距离索引为："+maxDistanceIndex+" 最大距离为"+maxDistance;
		}

	/**
	 * Searches by imsi and removes only the first match, from both lists at the same index, so the
	 * lists stay aligned.
	 */
	public final void removeCustomer(String imsi){
		try {
			int size = this.overlayItems.size();
			for(int i=0;i<size;i++){
				if(((DeviceInfo) this.customers.get(i)).getImsi().equals(imsi))
				{this.overlayItems.remove(i);
				this.customers.remove(i);
				String str = "删除"+imsi +"用户成功";
				if(i==this.maxDistanceIndex)
				{maxDistance = -1;
				this.maxDistanceIndex= -1;}
				break;}
			}
			// populate runs whether or not a match was found, so the map library refreshes its
			// item cache after a removal.
			this.populate();
		} catch (Exception e) {
			e.printStackTrace();
		}

		}
	
	@Override
	protected final OverlayItem createItem(int i) {
		return (OverlayItem) this.overlayItems.get(i);
	}

	@Override
	public final void draw(Canvas canvas, MapView mapView, boolean shadow) {
		    // super draws the markers first, so the bubbles drawn below appear on top of them.
		    super.draw(canvas, mapView, shadow);
		    //画气泡提示
		    Projection projection = mapView.getProjection();
		    for(int i=0;i<this.overlayItems.size();i++){
		    try{
		    // Converts the item's geo point to screen pixels for the current map projection.
		    Point screenPts = projection.toPixels(getItem(i).getPoint(), null);
		    //目的地
		    /***添加气泡提示用户目的地***/
		    String dest = ((DeviceInfo) this.customers.get(i)).getTargetArea();
		    /***添加气泡提示打车豆***/
		    String ranks = ((DeviceInfo) this.customers.get(i)).getRank();
		    // A non-numeric rank throws here. The catch below then skips both bubbles for this
		    // customer only.
		    int rank = ranks != null ? Integer.parseInt(ranks) : 0;
		    	
		    if(dest!=null&&screenPts!=null){
		    String str = "去往:"+ dest+" ";
		    Paint paint = new Paint();
			paint.setMaskFilter(new BlurMaskFilter(3, BlurMaskFilter.Blur.OUTER));
			Rect rect = new Rect();
			paint.setStrokeWidth(3);
			paint.setTextSize(this.activity.textScale + 2);
			// getTextBounds fills rect relative to the text baseline at the origin, so the offset
			// below moves it into screen position.
			paint.getTextBounds(str, 0, str.length(), rect);
			int containerWidth = rect.width();
			int markerHeight = this.marker.getIntrinsicHeight();
		
			// 渲染矩形
			rect.offset(screenPts.x- containerWidth / 2,screenPts.y - (markerHeight) / 3);
			// The box is drawn twice in one colour, first as an outline and then as a fill. reset
			// clears the blur and stroke settings before the next pass.
			paint.setStyle(Paint.Style.STROKE);
			paint.setColor(0xFF00ACE6);
			canvas.drawRoundRect(new RectF(rect), 3, 3, paint);
			paint.reset();

			paint.setStyle(Paint.Style.FILL);
			paint.setColor(0xFF00ACE6);
			canvas.drawRoundRect(new RectF(rect), 3, 3, paint);
			paint.reset();
			// 渲染文字
			paint.setTextSize(this.activity.textScale + 2); // 字号
			paint.setColor(Color.WHITE);
			paint.setStyle(Paint.Style.STROKE);
			paint.setShadowLayer(1f, 1f, 1f, Color.BLACK);
			paint.setAntiAlias(true);
			// The text starts at the box's left edge, with its baseline 5 px above the box bottom.
			canvas.drawText(str, rect.left, rect.bottom - 5, paint);
		    }
		    if(rank>0&&screenPts!=null){
		    String str = "打车豆："+ ranks+" ";
			Paint paint = new Paint();
			paint.setMaskFilter(new BlurMaskFilter(3, BlurMaskFilter.Blur.OUTER));
			Rect rect = new Rect();
			paint.setStrokeWidth(3);
			paint.setTextSize(this.activity.textScale + 2);
			paint.getTextBounds(str, 0, str.length(), rect);
			int containerWidth = rect.width();
			int markerHeight = this.marker.getIntrinsicHeight();
			int containerHeight = rect.height();
		
			// 渲染矩形
			if(dest!=null)
			{
			rect.offset(screenPts.x - containerWidth / 2,screenPts.y - (markerHeight) / 3 - containerHeight);
			
			}
			else if(dest==null){
			rect.offset(screenPts.x - containerWidth / 2,screenPts.y - (markerHeight) / 3);
			
			}
			
			paint.setStyle(Paint.Style.STROKE);
			paint.setColor(0xFF00ACE6);
			canvas.drawRoundRect(new RectF(rect), 3, 3, paint);
			paint.reset();

			paint.setStyle(Paint.Style.FILL);
			// The red fill tells the bean bubble apart from the blue destination bubble.
			paint.setColor(0xFFE50000);
			canvas.drawRoundRect(new RectF(rect), 3, 3, paint);
			paint.reset();
			// 渲染文字
			paint.setTextSize(this.activity.textScale + 2); // 字号
			paint.setColor(Color.WHITE);
			paint.setStyle(Paint.Style.STROKE);
			paint.setShadowLayer(1f, 1f, 1f, Color.BLACK);
			paint.setAntiAlias(true);
			canvas.drawText(str, rect.left, rect.bottom - 5, paint);
		    }
		    }
		    catch(Exception e){Log.e("DriverActivity","有目的地的乘客异常");e.printStackTrace();}
		}
		}
	/** 
	 * Title: 点击处理 
	 * @param i
	 * @return
	 * @see com.baidu.mapapi.ItemizedOverlay#onTap(int)
	 */
	@Override
	protected final boolean onTap(int i) {
		// The tap index matches the customers list because items and customers are kept aligned.
		DeviceInfo info = (DeviceInfo) this.customers.get(i);
		
		AlertDialog.Builder builder = new AlertDialog.Builder(this.activity);
    	
		View view = LayoutInflater.from(this.activity).inflate(R.layout.customerinfodialoglayout, null);
		
		TextView passengerName=(TextView)view.findViewById(R.id.customerNameTextView);
		
		TextView destinationValue = (TextView)view.findViewById(R.id.targetTextView);
		
		TextView distanceValue = (TextView)view.findViewById(R.id.lengthTextView);
		
		TextView creditValue = (TextView)view.findViewById(R.id.creditTextView);
		
		TextView goodCommentValue=(TextView)view.findViewById(R.id.goodCommentTextView);
		
		TextView badCommentValue=(TextView)view.findViewById(R.id.badCommentTextView);
		
		ImageView rankImage = (ImageView)view.findViewById(R.id.creditImage);
		
		TextView beanAmountValue = (TextView)view.findViewById(R.id.taxiBeanAmount);
		
		// Each missing field falls back to a default: a placeholder name, "无" for the destination,
		// and "0" for the counts.
		passengerName.setText(info.getName()==null?"易打车用户":info.getName());
		destinationValue.setText(info.getTargetArea()==null?"无":info.getTargetArea());
		creditValue.setText(info.getModel()==null?"0":info.getModel());
		goodCommentValue.setText(info.getGoodComments()==null?"0":info.getGoodComments());
		badCommentValue.setText(info.getBadComments()==null?"0":info.getBadComments());
		beanAmountValue.setText(info.getRank()==null?"0":info.getRank());
		int total = 0;
		try{
		// The total is read as whole metres and divided by 1000 with integer division. "2500"
		// shows 2 km. Any total under 1000 becomes 0 and shows "无". A decimal such as "2500.5"
		// fails to parse and also shows "无".
		total = Integer.parseInt(info.getTotal().trim());
		total = total/1000;
		}
		catch(Exception e){}
		distanceValue.setText(total==0?"无":total+"公里");
		int credit = 0;
		// Credit comes from getModel. An unparsable value stays 0 and picks rank2pic. The
		// thresholds are checked in order, so 750 gets rank3pic and 5000 gets rank5pic.
		try{credit = Integer.parseInt(info.getModel());
		}
		catch(Exception e){}
		
		//设置信誉度符号图
    	if(credit<0)
    		rankImage.setBackgroundResource(R.drawable.rank1pic);
    	else if(credit<200)
    		rankImage.setBackgroundResource(R.drawable.rank2pic);
    	else if(credit<1000)
    		rankImage.setBackgroundResource(R.drawable.rank3pic);
    	else if(credit<5000)
    		rankImage.setBackgroundResource(R.drawable.rank4pic);
    	else
    		rankImage.setBackgroundResource(R.drawable.rank5pic);
		
		builder.setView(view);
		builder.setTitle(R.string.userInfoStr);
		// The catch button is added only when isReady() returns false. It receives this customer
		// and the tapped index.
		if(!this.activity.taxiService.isReady())
			builder.setPositiveButton(R.string.catchStr, new CatchCustomerClickListener(this.activity,info,i));
		builder.setNegativeButton(R.string.backStr, null);
		// 创建对话框
		AlertDialog dialog=builder.create();
		dialog.show();
		
		return super.onTap(i);
	}

	@Override
	public final boolean onTap(GeoPoint arg0, MapView arg1) {
		return super.onTap(arg0, arg1);
	}

	@Override
	public final int size() {
		// The map library uses this count together with createItem to read every item after
		// populate.
		return this.overlayItems.size();
	}
	
	
	}
