/*
 * Turns a touch on the search radius field into a single-choice dialog of 1 to 20 km. Drivers
 * whose config code is 2 or 3 get the membership application prompt instead. The chosen row is
 * written back into the field by ChoiceClickListener.
 */
package org.talletra.ctiot.driver;

import android.app.AlertDialog;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import org.talletra.ctiot.driver.model.DriverInfo;

/**
 * 该类实现搜索乘客的半径距离的选择对话框，用户选择半径输入框内容
 */
final class DistanceChoiceTouchListener implements View.OnTouchListener{
    final DriverActivity activity;

    private int selectedIndex = 0;
    private final String distanceItems[]={"1公里","2公里","3公里","4公里","5公里","6公里","7公里","8公里","9公里","10公里","11公里","12公里","13公里","14公里","15公里","16公里",
                                "17公里","18公里","19公里","20公里"};//搜索距离多选项，其中index+1才是实际的公里数
    private EditText editText = null;//点击后设置相应的数值

    public DistanceChoiceTouchListener(DriverActivity activity,EditText editText){
        this.activity = activity;
        // Index 10 preselects the "11公里" row each time the dialog opens.
        selectedIndex = 10;
        this.editText = editText;
    }

    public final boolean onTouch(View v, MotionEvent event) {
        switch(event.getAction()){
        case MotionEvent.ACTION_DOWN:
            //状态码为2或3的用户只提示申请会员信息
            if(activity.taxiService != null && activity.taxiService.getLocalManager() != null) {
                DriverInfo driverInfo = activity.taxiService.getLocalManager().getConfig();
                if(driverInfo != null) {
                    String driverCode = driverInfo.getCode();
                    // Only codes 2 and 3 are caught here; an empty code or any other number falls
                    // through to the chooser.
                    if(!TextUtils.isEmpty(driverCode) && 
                            Integer.parseInt(driverCode)>1 && 
                            Integer.parseInt(driverCode)<4) {
                        activity.showApplyDialog(R.string.apply_member_indication_3,0,null); 
                        return true;
                    }
                }
            }

            AlertDialog.Builder builder = new AlertDialog.Builder(activity);
            builder.setTitle("选择查看打车乘客范围");
            builder.setSingleChoiceItems(distanceItems, selectedIndex, new ChoiceClickListener(activity,editText));
            AlertDialog dialog = builder.create();
            dialog.show();
            break;
        }
        // Every event is consumed, so the field's own touch handling never runs and only the
        // dialog sets its text.
        return true;
    }
}
