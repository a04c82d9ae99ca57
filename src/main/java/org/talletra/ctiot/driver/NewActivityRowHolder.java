/*
 * Caches the child views of one order row; NewActivityAdapter stores it as the row view's tag.
 */
package org.talletra.ctiot.driver;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * 功能描述：行布局holder模式用这个东西
 */
final class NewActivityRowHolder {
    public ImageView typeImage;     // 订单类型图标
    public ImageView statusImage;
    public TextView nameText;       // 乘客姓名
    public TextView fromText;
    public TextView timeText;       // 订单时间
    public TextView toText;
    public TextView amountText;
}
