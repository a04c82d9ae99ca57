/*
 * Caches the three child views of one customer row, so a recycled row skips the id lookups.
 */
package org.talletra.ctiot.driver;

import android.widget.ImageButton;
import android.widget.TextView;

/**
 * 功能描述：一个列项目 
 */
final class CustomerRowHolder {

    public TextView nameText;       // 用户名
    public TextView phoneText;      // 用户电话
    public ImageButton callButton;  // 打电话
}
