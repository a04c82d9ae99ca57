/*
 * Lists the driver's past orders, both own-side appointments and third-party ones, through one
 * OrderListAdapter whose filter the three show methods switch. onCreate fills the adapter from the
 * history lists held by the service's local manager, registers a receiver for this class's action
 * and marks the screen active. onPostResume then asks the control manager for fresh history.
 * onPause and onResume flag the service as in background or foreground, and onDestroy unregisters
 * the receiver.
 */
package org.talletra.ctiot.driver;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.IntentFilter;
import android.os.Bundle;
import android.util.Log;
import android.widget.ListView;

import org.talletra.ctiot.driver.service.DriverService;

public class HistoryActivity extends Activity {

    private ListView historyList = null;

    /**
     * 绑定服务
     */
    DriverService driverService;

    /**
     * 自定义的适配器类的实例对象
     */
    OrderListAdapter historyAdapter = null;

    /**
     * 过滤器,显示全部
     */
    volatile Enum filter = HistoryFilter.SHOW_ALL;

    /**
     * True from the end of onCreate until onDestroy has unregistered the receiver without error.
     */
    boolean isActive = false;

    private HistoryReceiver receiver = null;

    /**
     * 显示全部历史任务
     */
    public final void showAll() {
        // filter records the chosen mode and the adapter reloads the matching rows; the other two
        // show methods do the same for appointment and third-party items.
        filter = HistoryFilter.SHOW_ALL;

        historyAdapter.reloadAllItems();
    }

    /**
     * 显示本方预约的历史任务
     */
    public final void showAppointTaxi() {
        filter = HistoryFilter.SHOW_APPOINTTAXI;

        historyAdapter.reloadAppointItems();
    }

    /**
     * 显示三方预约的历史任务
     */
    public final void showThirdTaxi() {
        filter = HistoryFilter.SHOW_THIRDTAXI;

        historyAdapter.reloadThirdItems();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.historyactivitylayout);

        historyList = (ListView) findViewById(R.id.historyList);

        historyAdapter = new OrderListAdapter(this, (byte) 0);

        historyList.setAdapter(historyAdapter);

        historyList.setOnItemClickListener(new OrderDetailItemListener(this, (byte) 0));

        // The lines below dereference driverService without a null check, so the service must
        // already be stored in DriverApplication when this screen is created.
        driverService = ((DriverApplication) getApplication())
                .getDriverService();

        receiver = new HistoryReceiver(this, (byte) 0);

        IntentFilter intentFilter = new IntentFilter();

        intentFilter.addAction("org.talletra.ctiot.driver.HistoryActivity");

        HistoryActivity.this.registerReceiver(receiver, intentFilter);

        String appointSize = "预约长度=" + driverService.getLocalManager().getAppointHistory().size();

        String thirdSize = "代驾长度=" + driverService.getLocalManager().getThirdHistory().size();


        // An adapter list is only replaced when the stored history is non-empty, so an empty
        // history leaves the adapter as it was built.
        if (driverService.getLocalManager().getAppointHistory().size() > 0) {
            historyAdapter.replaceAppointItems(driverService.getLocalManager()
                    .getAppointHistory());
        }

        if (driverService.getLocalManager().getThirdHistory().size() > 0)
            historyAdapter.replaceThirdItems(driverService.getLocalManager().getThirdHistory());

        isActive = true;
    }

    @Override
    protected Dialog onCreateDialog(int id) {

        Dialog dialog = null;

        switch (id) {
        case 1: {
            // Id 1 is a spinner progress dialog; any other id returns null.
            dialog = new ProgressDialog(HistoryActivity.this);

            ((ProgressDialog) dialog).setTitle("处理中，请稍后!");

            ((ProgressDialog) dialog)
                    .setProgressStyle(ProgressDialog.STYLE_SPINNER);
        }

            break;

        default:

            break;
        }

        return dialog;

    }

    @Override
    protected void onDestroy() {

        try {
            // If unregistering throws, isActive stays true and the error is only logged.
            HistoryActivity.this.unregisterReceiver(receiver);

            if (receiver != null)
                receiver = null;

            isActive = false;

        } catch (Exception e) {
            e.printStackTrace();

            Log.e("HistoryActivity", "onDestroy异常");
        }

        super.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();

        if (driverService != null) {
            // onPause and onResume keep the service's background flag in step with whether this
            // screen is in front.
            driverService.setInBackground(true);
        }
    }

    @Override
    protected void onPostResume() {
        // onPostResume runs after onResume, so the service is already unpaused when fresh history
        // is requested. Nothing is requested until the driver is logged in.
        super.onPostResume();

        if (driverService != null && driverService.isLoggedIn()) {
            driverService.getControlManager().requestHistoryAppointOrders();

            driverService.getControlManager().requestHistoryThirdOrders();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        if (driverService != null) {
            driverService.setInBackground(false);
        }
    }

}
