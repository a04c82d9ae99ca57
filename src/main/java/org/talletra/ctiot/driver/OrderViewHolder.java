/*
 * Row views cached in each history row's tag by OrderListAdapter, so recycled rows skip
 * findViewById.
 */
package org.talletra.ctiot.driver;

import android.widget.ImageView;
import android.widget.TextView;

final class OrderViewHolder {
	    
	public ImageView typeImage;	
    public ImageView statusImage;
    public TextView nameText;
    public TextView fromText;
    public TextView timeText;
    public TextView toText;
    public TextView amountText;
}
