/*
 * Shows two lists. The first holds nearby passengers from the service's order list, with the
 * ignored ids handed to its adapter. The second holds the driver's current order once the service
 * is ready. A receiver on this activity's action gets the order broadcasts, such as 18 for a new
 * nearby list and 20/21 for a catch result. The sort button opens dialog 2, dialog 1 shows
 * progress, dialog 3 asks to bind a phone, and notifyUser offers membership or direct acceptance
 * for VIP passengers.
 */
package org.talletra.ctiot.driver;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import org.talletra.ctiot.driver.model.DeviceInfo;
import org.talletra.ctiot.driver.service.DriverService;

/**
 * Nearby passengers and the driver's own order: sort, ignore, accept, call, cancel, confirm boarding.
 */
public class CustomerListActivity extends Activity implements View.OnClickListener {

	DriverService driverService;
	/**
	 * Set only at the end of onCreate, after the receiver is registered.
	 */
	boolean initialized;
	OrderAdapter customerAdapter;
	MyOrderAdapter myCustomerAdapter;
	/* 当前订单乘客的打车豆 */
	int orderBeanAmount;
	private OrderStatusReceiver receiver;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.customerlistactivitylayout);
		driverService = ((DriverApplication) getApplication()).getDriverService();
		customerAdapter = new OrderAdapter(this, (byte) 0);
		customerAdapter.setOrders(driverService.getLocalManager().getOrderList());
		customerAdapter.setIgnoredIds(driverService.getLocalManager().getIgnoredIds());
		ListView customerList = (ListView) findViewById(R.id.customerList);
		customerList.setAdapter(customerAdapter);
		customerList.setOnItemClickListener(new CustomerInfoDialogListener(this, (byte) 0));
		myCustomerAdapter = new MyOrderAdapter(this, (byte) 0);
		// The current customer is added only when the service reports ready; otherwise the second
		// list starts empty.
		if (driverService.isReady()) {
			myCustomerAdapter.getOrders().add(driverService.getLocalManager().getCurrentCustomer());
		}
		ListView myList = (ListView) findViewById(R.id.myList);
		myList.setAdapter(myCustomerAdapter);
		myList.setOnItemClickListener(new MyOrderDetailListener(this, (byte) 0));
		findViewById(R.id.sortButton).setOnClickListener(this);
		receiver = new OrderStatusReceiver(this);
		registerReceiver(receiver, new IntentFilter("org.talletra.ctiot.driver.CustomerListActivity"));
		initialized = true;
	}

	@Override
	public void onClick(View view) {
		// The sort button is the only view given this listener, so any click here opens the sort
		// dialog.
		showDialog(2);
	}

	/* VIP乘客的会员提示: 申请会员或直接接单 */
	void notifyUser(int strRes, DeviceInfo order) {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle(R.string.pls_note_str);
		builder.setMessage(strRes);
		builder.setPositiveButton(R.string.apply_immediately, new ApplyMemberClickListener(this));
		// The negative button accepts the given order directly.
		builder.setNegativeButton(R.string.accept_order_immediately, new OrderAcceptClickListener(this, order));
		builder.create().show();
	}

	@Override
	protected Dialog onCreateDialog(int id) {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		switch (id) {
		case 1:
			ProgressDialog progress = new ProgressDialog(this);
			progress.setTitle("处理中，请稍后!");
			return progress;
		case 2:
			builder.setTitle(R.string.sortStr);
			// The chosen item's index goes to the sort listener. The nearby-list answer sorts by
			// the service's mode, which is an index into three comparators.
			builder.setItems(R.array.sortItems, new SortOrderListener(this, (byte) 0));
			return builder.create();
		case 3:
			builder.setTitle(R.string.boundPhoneDialogTitle);
			builder.setMessage(R.string.boundPhoneDialogContent);
			builder.setPositiveButton(R.string.regist, new RegisterClickListener(this));
			builder.setNegativeButton(R.string.cancel, null);
			return builder.create();
		}
		return null;
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Tells the service this screen is in front; onPause sets it back.
		driverService.setInBackground(false);
	}

	@Override
	protected void onPause() {
		super.onPause();
		driverService.setInBackground(true);
	}

	@Override
	protected void onDestroy() {
		unregisterReceiver(receiver);
		super.onDestroy();
	}
}
