/*
 * Shows the driver's pending orders, appointment and third-party, in one OrderListAdapter2, with
 * showAll, showAppointTaxi and showThirdTaxi recording the filter and refreshing the matching
 * rows. onCreate takes the service from DriverApplication, registers a receiver for this class's
 * action and preloads the adapter from the local manager's order lists. onPostResume requests
 * fresh lists once the service reports ready. Pause and resume set the service's background flag,
 * and onDestroy unregisters the receiver.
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

/**
 * 我的界面类
 * 
 */
public class MyActivity extends Activity {

    private ListView myList = null;

    /**
     * 绑定服务
     */
    DriverService driverService;

    /**
     * 自定义的适配器类的实例对象
     */
    OrderListAdapter2 adapter = null;

    /**
     * 过滤器,显示全部
     */
    volatile Enum filter = TaxiShowMode.SHOW_ALL;

    /**
     * True from the end of onCreate until the receiver is unregistered without error in onDestroy.
     */
    boolean isActive = false;

    private MyActivityReceiver receiver = null;

    int beanAmount = 0;

    /**
     * 显示全部未处理的任务
     */
    public final void showAll() {
        filter = TaxiShowMode.SHOW_ALL;

        adapter.refreshAll();
    }

    /**
     * 显示本方预约的未处理的任务
     */
    public final void showAppointTaxi() {
        filter = TaxiShowMode.SHOW_APPOINTTAXI;

        adapter.refreshAppoint();
    }

    /**
     * 显示三方预约的未处理的任务
     */
    public final void showThirdTaxi() {
        filter = TaxiShowMode.SHOW_THIRDTAXI;

        adapter.refreshThird();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.myactivitylayout);

        myList = (ListView) findViewById(R.id.myList);

        adapter = new OrderListAdapter2(this, (byte) 0);

        myList.setAdapter(adapter);

        myList.setOnItemClickListener(new AppointItemClickListener(this, (byte) 0));

        // Obtained after the adapter is set up but dereferenced below without a check, so the
        // service must be in the application before this screen opens.
        driverService = ((DriverApplication) getApplication())
                .getDriverService();

        // 注册广播接收器

        receiver = new MyActivityReceiver(this, (byte) 0);

        IntentFilter intentFilter = new IntentFilter();

        intentFilter.addAction("org.talletra.ctiot.driver.MyActivity");

        MyActivity.this.registerReceiver(receiver, intentFilter);

        String appointSize = "预约长度=" + driverService.getLocalManager().getMyAppointOrders().size();

        String thirdSize = "代驾长度=" + driverService.getLocalManager().getMyThirdOrders().size();

        // Only non-empty lists are pushed into the adapter; empty ones leave it unchanged.
        if (driverService.getLocalManager().getMyAppointOrders().size() > 0) {
            adapter.setAppointItems(driverService.getLocalManager()
                    .getMyAppointOrders());
        }

        if (driverService.getLocalManager().getMyThirdOrders().size() > 0)
            adapter.setThirdItems(driverService.getLocalManager().getMyThirdOrders());

        isActive = true;

    }

    @Override
    protected Dialog onCreateDialog(int id) {

        Dialog dialog = null;

        switch (id) {
        case 1: {
            // Id 1 gives a spinner progress dialog; other ids return null.
            dialog = new ProgressDialog(MyActivity.this);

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
            // 清理广播接收器
            MyActivity.this.unregisterReceiver(receiver);

            if (receiver != null)
                receiver = null;

            isActive = false;

        } catch (Exception e) {
            e.printStackTrace();

            Log.e("MyActivity", "onDestroy异常");
        }

        super.onDestroy();

    }

    @Override
    protected void onPause() {
        super.onPause();

        if (driverService != null) {
            // Tells the service this screen has left the foreground; onResume clears the flag
            // again.
            driverService.setInBackground(true);
        }
    }

    @Override
    protected void onPostResume() {
        super.onPostResume();

        // Runs after onResume, so the background flag is already cleared; both order lists are
        // requested only while the service reports ready.
        if (driverService != null && driverService.isReady()) {
            driverService.getControlManager().requestMyAppointOrders();

            driverService.getControlManager().requestMyThirdOrders();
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
