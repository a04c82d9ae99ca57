/*
 * Shows a detail dialog when a row in MyActivity's list of taken orders is tapped. It reads the
 * OrderSnapshot at the tapped position from the adapter and shows "无" for each missing field. It
 * wires the call button through CallClickListener2 and the positive button through
 * CancelOrderListener2. Orders with source "1" also get a check-number row and a confirm-boarding
 * button handled by ConfirmBoardingListener. Their coin value is written to the activity's
 * beanAmount for that listener to read.
 */
package org.talletra.ctiot.driver;

import android.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TableRow;
import android.widget.TextView;

import org.talletra.ctiot.driver.model.OrderSnapshot;

final class AppointItemClickListener implements AdapterView.OnItemClickListener {
	final MyActivity activity;

	private AppointItemClickListener(MyActivity activity) {
		this.activity = activity;
	}

	AppointItemClickListener(MyActivity activity, byte b) {
		this(activity);
	}

	@Override
	public final void onItemClick(AdapterView parent, View v, int position, long id) {

		AlertDialog.Builder builder = new AlertDialog.Builder(activity);
		View dialogView = LayoutInflater.from(activity).inflate(R.layout.myactivitydialoglayout, null);
		TextView nameText = (TextView) dialogView.findViewById(R.id.nameTextView);
		TextView phoneText = (TextView) dialogView.findViewById(R.id.phoneTextView);

		TextView fromText = (TextView) dialogView.findViewById(R.id.fromTextView);
		TextView toText = (TextView) dialogView.findViewById(R.id.toTextView);

		TextView idText = (TextView) dialogView.findViewById(R.id.idTextView);
		TextView statusText = (TextView) dialogView.findViewById(R.id.statusTextView);

		TextView pubTimeText = (TextView) dialogView.findViewById(R.id.pubTimeTextView);
		TextView appointTimeText = (TextView) dialogView.findViewById(R.id.appointTimeTextView);

		ImageButton phoneButton = (ImageButton) dialogView.findViewById(R.id.phoneButton);
		TableRow checkNoLine = (TableRow) dialogView.findViewById(R.id.checkNoTextLine);

		// The list position indexes the adapter's live items list directly, so the order shown is
		// whatever sits at that index when the tap happens.
		OrderSnapshot order = (OrderSnapshot) activity.adapter.getItems().get(position);
		nameText.setText(order.getPassenger() != null ? order.getPassenger() : "无");
		String phone = order.getTelephoneNo();
		phoneText.setText(phone != null ? phone : "无");
		fromText.setText(order.getDeparture() != null ? order.getDeparture() : "无");
		toText.setText(order.getDestination() != null ? order.getDestination() : "无");
		idText.setText(order.getOrderId() != null ? order.getOrderId() : "无");
		// The status label is fixed text and is not read from the order.
		statusText.setText("已接订单");
		appointTimeText.setText(order.getDate() != null ? order.getDate() : "无");
		pubTimeText.setText(order.getPublishTime() != null ? order.getPublishTime() : "无");

		// With no phone number the call button is hidden. Otherwise the action code depends on
		// source: a trimmed "1" gives "2005", and anything else, including a null source, gives
		// "2007".
		if (phone == null) {
			phoneButton.setVisibility(View.GONE);
		} else {
			phoneButton.setVisibility(View.VISIBLE);
			if (null != order.getSource() && order.getSource().trim().equals("1")) {
				phoneButton.setOnClickListener(new CallClickListener2(activity, phone.trim(), "2005"));
			} else {
				phoneButton.setOnClickListener(new CallClickListener2(activity, phone.trim(), "2007"));
			}
		}

		builder.setTitle("订单详情");
		builder.setView(dialogView);
		builder.setPositiveButton("取消订单", new CancelOrderListener2(activity, order));

		// beanAmount is shared activity state. The most recently opened source-"1" dialog
		// therefore decides whether ConfirmBoardingListener asks for a typed code or sends a fixed
		// pin.
		if (order.getSource().equals("1")) {
			checkNoLine.setVisibility(View.VISIBLE);
			activity.beanAmount = Integer.parseInt(order.getCoin());
			EditText checkNoText = (EditText) dialogView.findViewById(R.id.checkNoText);
			builder.setNeutralButton("确认上车", new ConfirmBoardingListener(activity, order, checkNoText));
		}

		// A null listener still closes the dialog, because AlertDialog dismisses itself on any
		// button press.
		builder.setNegativeButton("返回", null);
		builder.create().show();
	}

}
