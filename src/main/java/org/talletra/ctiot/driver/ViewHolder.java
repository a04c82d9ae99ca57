package org.talletra.ctiot.driver;

import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * 列表行的控件缓存.
 */
final class ViewHolder {
	//姓名
    public TextView nameTextView;
    //乘客目的地
    public TextView targetAreaTextView;
    //距离近
    public TextView distNearTextView;
	//距离点
    public TextView distTextView;
    //豆子
    public TextView beanAmountTextView;
    //状态
    public ImageView statusImage;
	//无视按钮
    public ImageButton ignoreButton;
   
}
