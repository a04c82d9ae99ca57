/*
 * Lists saved regular customers from the local database and syncs them with the server through an
 * options menu. Upload sends every name and phone in the adapter as one request, answered by
 * broadcast 35 or 36. Fetch asks for the server's list; the service's copy is replaced, then
 * broadcast 37, 38 or 39 is sent. Both answers reach the receiver registered for this activity's
 * action while the activity exists.
 */
package org.talletra.ctiot.driver;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ListView;

import org.talletra.ctiot.driver.service.DriverService;

/**
 * 老顾客列表: 添加、修改、删除、拨打，上传到服务器与从服务器获取
 */
public class OldCustomersActivity extends Activity {

	DriverService driverService;

	OldCustomersAdapter customerAdapter;

	TaxiDatabaseHelper customerDb;

	/**
	 * True between onResume and onPause, so code handling broadcasts can tell whether the list is
	 * on screen.
	 */
	boolean isForeground;

	private OldCustomersReceiver receiver;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		driverService = ((DriverApplication) getApplication()).getDriverService();
		customerDb = ((DriverApplication) getApplication()).getDataManager();
		customerAdapter = new OldCustomersAdapter(this);
		customerAdapter.setCustomers(customerDb.getCustomers());
		ListView customerList = new ListView(this);
		customerList.setAdapter(customerAdapter);
		customerList.setOnItemClickListener(new CustomerItemClickListener(this));
		customerList.setOnItemLongClickListener(new CustomerItemLongClickListener(this));
		// The list is the whole content view, so this screen has no layout file.
		setContentView(customerList);
		receiver = new OldCustomersReceiver(this);
		registerReceiver(receiver, new IntentFilter("org.talletra.ctiot.driver.OldCustomersActivity"));
	}

	@Override
	protected void onResume() {
		super.onResume();
		isForeground = true;
	}

	@Override
	protected void onPause() {
		super.onPause();
		isForeground = false;
	}

	@Override
	protected void onDestroy() {
		unregisterReceiver(receiver);
		super.onDestroy();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		menu.add(0, 1, 1, "添加顾客");
		menu.add(0, 2, 2, "上传列表");
		menu.add(0, 3, 3, "获取列表");
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case 1:
			// Item 1 inflates the add-customer form; the save listener gets the form view so it
			// can read its fields.
			View customerView = LayoutInflater.from(this).inflate(R.layout.oldcutomersaddcustomerdialoglayout, null);
			new AlertDialog.Builder(this).setTitle("添加老顾客").setView(customerView)
					.setPositiveButton("保存", new AddCustomerListener(this, customerView))
					.setNegativeButton("取消", null).show();
			break;
		case 2:
			driverService.getControlManager().uploadOldCustomers(customerAdapter.getCustomers());
			break;
		case 3:
			driverService.getControlManager().requestOldCustomers();
			break;
		default:
			break;
		}
		return super.onOptionsItemSelected(item);
	}
}
