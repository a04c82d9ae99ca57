/*
 * Holds one list row's views, so OrderListAdapter2 looks them up once per inflated row and finds
 * them again through the view tag.
 */
package org.talletra.ctiot.driver;

import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

final class OrderRowHolder {
    public ImageView typeImage;
    public ImageView statusImage;
    public TextView nameText;
    public TextView fromText;
    public TextView timeText;
    public TextView toText;
    public ImageButton phoneButton;
    public TextView amountText;
}
