/*
 * Shows a detail dialog for a tapped row in NewActivity's list of new orders. It reads the
 * OrderSnapshot at that position from the adapter's orders list. It fills name, route, id and both
 * times, using "无" where a value is null. The positive button passes the order to
 * OrderConfirmListener to accept it. The phone field always shows placeholder text instead of the
 * number, unlike the dialog for taken orders.
 */
package org.talletra.ctiot.driver;

import android.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import org.talletra.ctiot.driver.model.OrderSnapshot;

final class NewItemClickListener implements AdapterView.OnItemClickListener {
	final NewActivity activity;

	private NewItemClickListener(NewActivity activity) {
		this.activity = activity;
	}

	NewItemClickListener(NewActivity activity, byte b) {
		this(activity);
	}

	@Override
	public final void onItemClick(AdapterView parent, View v, int position, long id) {

		OrderSnapshot order;
		AlertDialog.Builder builder = new AlertDialog.Builder(activity);
		View dialogView = LayoutInflater.from(activity).inflate(
				R.layout.newactivitydialoglayout, null);
		TextView nameText = (TextView) dialogView.findViewById(R.id.nameTextView);
		TextView phoneText = (TextView) dialogView.findViewById(R.id.phoneTextView);

		TextView fromText = (TextView) dialogView.findViewById(R.id.fromTextView);
		TextView toText = (TextView) dialogView.findViewById(R.id.toTextView);

		TextView idText = (TextView) dialogView.findViewById(R.id.idTextView);
		TextView statusText = (TextView) dialogView.findViewById(R.id.statusTextView);

		TextView pubTimeText = (TextView) dialogView.findViewById(R.id.pubTimeTextView);
		TextView appointTimeText = (TextView) dialogView.findViewById(R.id.appointTimeTextView);

		// The index comes straight from the list view. If the receiver replaces the adapter's
		// orders between display and tap, a different order may be found at that position.
		order = (OrderSnapshot) activity.adapter.getOrders().get(position);
		nameText.setText(order.getPassenger() != null ? order.getPassenger() : "无");
		phoneText.setText("接单后显示");
		fromText.setText(order.getDeparture() != null ? order.getDeparture() : "无");
		toText.setText(order.getDestination() != null ? order.getDestination() : "无");
		idText.setText(order.getOrderId() != null ? order.getOrderId() : "无");
		// The status label is fixed text and is not read from the order.
		statusText.setText("新订单");
		appointTimeText.setText(order.getDate() != null ? order.getDate() : "无");
		pubTimeText.setText(order.getPublishTime() != null ? order.getPublishTime() : "无");

		builder.setTitle("订单详情");
		builder.setView(dialogView);
		builder.setPositiveButton("接单", new OrderConfirmListener(activity, order));
		// With a null listener, "返回" just closes the dialog, since AlertDialog dismisses itself on
		// any button.
		builder.setNegativeButton("返回", null);
		builder.create().show();
	}
}
