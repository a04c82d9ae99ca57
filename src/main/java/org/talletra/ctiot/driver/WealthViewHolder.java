package org.talletra.ctiot.driver;

import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

final class WealthViewHolder {
	public ImageView bannerIcon;
	public TextView titleText;
	public TextView subtitleText;
	public TextView balanceText;
	public TextView pointsText;
	public TextView expireText;
	public ImageButton leftButton;
	public ImageButton rightButton;
}
