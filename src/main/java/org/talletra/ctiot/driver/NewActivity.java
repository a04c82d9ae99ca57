/*
 * Shows new orders, appointment and third-party, through a NewActivityAdapter, and the show
 * methods switch its filter. onCreate registers a receiver for this class's action and preloads
 * the adapter from the local manager's new-order lists. onPostResume requests fresh lists when the
 * service is ready. Pause and resume toggle the service's background flag, and onDestroy
 * unregisters the receiver. A static helper shows a prompt to apply for membership.
 */
package org.talletra.ctiot.driver;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.IntentFilter;
import android.os.Bundle;
import android.util.Log;
import android.widget.ListView;

import org.talletra.ctiot.driver.service.DriverService;

public class NewActivity extends Activity {

    /**
     * 显示新任务的列表
     */
    private ListView newList = null;

    /**
     * 绑定服务
     */
    DriverService driverService;

    /**
     * 自定义的适配器类的实例对象
     */
    NewActivityAdapter adapter = null;

    /**
     * 过滤器,显示全部
     */
    volatile Enum filter = OrderFilter.SHOW_ALL;

    /**
     * True from the end of onCreate until onDestroy unregisters the receiver without error.
     */
    boolean isActive = false;

    private OrderStatusReceiver2 receiver = null;

    /**
     * 提示申请会员的对话框
     */
    static void showApplyMemberDialog(NewActivity activity) {
        // Builds and shows the dialog at once rather than through onCreateDialog, so it is not a
        // managed dialog; the positive button goes to GoApplyMemberListener and the negative one
        // only closes it.
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);

        builder.setTitle(R.string.pls_note_str);

        builder.setMessage(R.string.apply_member_indication_3);

        builder.setPositiveButton(R.string.apply_immediately, new GoApplyMemberListener(activity));

        builder.setNegativeButton(R.string.not_apply_temporariy, null);

        builder.create().show();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.newactivitylayout);

        newList = (ListView) findViewById(R.id.newList);

        adapter = new NewActivityAdapter(this);

        newList.setAdapter(adapter);

        newList.setOnItemClickListener(new NewItemClickListener(this, (byte) 0));

        // Dereferenced just below without a null check, so the service must already be stored in
        // DriverApplication.
        driverService = ((DriverApplication) getApplication())
                .getDriverService();

        // 注册广播接收器

        receiver = new OrderStatusReceiver2(this, (byte) 0);

        IntentFilter intentFilter = new IntentFilter();

        intentFilter.addAction("org.talletra.ctiot.driver.NewActivity");

        NewActivity.this.registerReceiver(receiver, intentFilter);

        String appointSize = "预约长度=" + driverService.getLocalManager().getNewAppointOrders().size();

        String thirdSize = "代驾长度=" + driverService.getLocalManager().getNewThirdOrders().size();

        // Only non-empty lists replace the adapter's contents.
        if (driverService.getLocalManager().getNewAppointOrders().size() > 0) {
            adapter.replaceAppointOrders(driverService.getLocalManager()
                    .getNewAppointOrders());
        }

        if (driverService.getLocalManager().getNewThirdOrders().size() > 0)
            adapter.replaceThirdOrders(driverService.getLocalManager().getNewThirdOrders());

        isActive = true;
    }

    @Override
    protected Dialog onCreateDialog(int id) {

        Dialog dialog = null;

        switch (id) {
        case 1: {
            // Id 1 is a spinner progress dialog; any other id returns null.
            dialog = new ProgressDialog(NewActivity.this);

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
            // A failure to unregister is logged and leaves isActive true.
            NewActivity.this.unregisterReceiver(receiver);

            if (receiver != null)
                receiver = null;

            isActive = false;

        } catch (Exception e) {
            e.printStackTrace();

            Log.e("NewActivity", "onDestroy异常");
        }

        super.onDestroy();
    }

    /**
     * 显示全部新任务
     */
    public final void showAll() {
        // Each show method stores the mode in filter before the adapter reloads the matching
        // orders.
        filter = OrderFilter.SHOW_ALL;

        adapter.reloadAllOrders();
    }

    /**
     * 显示本方预约的新任务
     */
    public final void showAppointTaxi() {
        filter = OrderFilter.SHOW_APPOINTTAXI;

        adapter.reloadAppointOrders();
    }

    /**
     * 显示三方预约的新任务
     */
    public final void showThirdTaxi() {
        filter = OrderFilter.SHOW_THIRDTAXI;

        adapter.reloadThirdOrders();
    }

    @Override
    protected void onPause() {
        super.onPause();

        if (driverService != null) {
            // Marks the service as in background while this screen is paused.
            driverService.setInBackground(true);
        }
    }

    @Override
    protected void onPostResume() {
        super.onPostResume();

        // After onResume has cleared the background flag, new appointment and third-party orders
        // are requested only if the service is ready.
        if (driverService != null && driverService.isReady()) {
            driverService.getControlManager().requestNewAppointOrders();

            driverService.getControlManager().requestNewThirdOrders();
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
