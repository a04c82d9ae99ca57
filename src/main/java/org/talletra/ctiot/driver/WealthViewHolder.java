package org.talletra.ctiot.driver;

import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * Holds references to an image, five text views and two image buttons as public fields, with no
 * behaviour of its own.
 */
final class WealthViewHolder {
	public ImageView typeImage;
	public TextView timeText;
	public TextView fromText;
	public TextView toText;
	public TextView customerNameText;
	public TextView commentStatusText;
	public ImageButton goodButton;
	public ImageButton badButton;
}
