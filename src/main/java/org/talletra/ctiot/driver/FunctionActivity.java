/*
 * Builds the driver's function menu: four ListViews, each filled by its own FunctionListAdapter
 * with fixed RequestInfo items and given its own item listener, then sized to show every row. The
 * DriverService comes from DriverApplication in onCreate and is used by dialog 4 to read update
 * messages. onCreateDialog builds four numbered dialogs, an options input, two notices and an
 * update prompt, for the managed-dialog mechanism. A broadcast receiver for the action named after
 * this class is registered in onCreate and unregistered in onDestroy, with isActive marking the
 * span between them. The back button returns to DriverActivity.
 */
package org.talletra.ctiot.driver;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ListAdapter;
import android.widget.ListView;

import java.util.ArrayList;

import org.talletra.ctiot.driver.service.DriverService;

public class FunctionActivity extends Activity implements View.OnClickListener {

    boolean updateCheckRequested = false;
    
    /**
     * 绑定服务
     */
    DriverService driverService;

    /**
     * 返回按钮
     */
    private ImageButton backButton = null;

    /**
     * 第一组功能列表
     */
    private ListView firstGroupList = null;

    /**
     * 第二组功能列表
     */
    private ListView secondGroupList = null;

    /**
     * 第三组功能列表
     */
    private ListView thirdGroupList = null;

    /**
     * 第四组功能列表
     */
    private ListView fourthGroupList = null;

    /**
     * 列表适配器类
     */
    private FunctionListAdapter adapter = null;

    /**
     * Set true in onCreate and back to false in onDestroy, but only if unregistering the receiver
     * did not throw.
     */
    boolean isActive = false;

    /**
     * 广播接收类实例
     */
    private OperatorReceiver2 receiver;

    /**
     * 根据列表item重新设置列表总高度
     * 
     * @param listView
     *            列表对象
     */
    private static void fitListHeight(ListView listView) {

        // Height is the sum of every row's measured height, plus 5 px, plus one divider between
        // each pair of rows; e.g. three rows of 60 px with 2 px dividers give 180 + 5 + 4 = 189.
        // The adapter must be set before this runs: without one a warning is logged and the layout
        // is left as is.
        ListAdapter listAdapter = listView.getAdapter();

        if (listAdapter == null) {
            Log.w("FunctionActivity", "listAdapter == null");
            return;
        }

        int totalHeight = 0;

        for (int i = 0; i < listView.getCount(); i++) {

            // Each row is inflated afresh with no recycled view, only so it can be measured.
            View listItem = listAdapter.getView(i, null, listView);

            // 0 for both specs is MeasureSpec UNSPECIFIED, so each row reports its natural height.
            listItem.measure(0, 0);

            totalHeight += listItem.getMeasuredHeight();
        }

        ViewGroup.LayoutParams params = listView.getLayoutParams();

        int slideHeight = 5;

        // With an empty list the divider term is one divider times -1, so the height becomes 5
        // minus the divider height.
        params.height = totalHeight + slideHeight
                + (listView.getDividerHeight() * (listAdapter.getCount() - 1));

        listView.setLayoutParams(params);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.backbutton:
            // Going back opens DriverActivity and finishes this screen rather than returning
            // through the back stack.
            Intent intent = new Intent(this, DriverActivity.class);
            startActivity(intent);

            finish();

            break;

        default:
            break;
        }

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features must be requested before setContentView; the flags make the screen
        // full-screen with no title bar.
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        setContentView(R.layout.functionactivitylayout);

        // Null if the application has no service stored yet; only dialog 4 uses it here.
        driverService = ((DriverApplication) getApplication())
                .getDriverService();

        isActive = true;

        // 注册广播接收器

        receiver = new OperatorReceiver2(this);

        IntentFilter intentFilter = new IntentFilter();

        intentFilter.addAction("org.talletra.ctiot.driver.FunctionActivity");

        registerReceiver(receiver, intentFilter);

        firstGroupList = (ListView) findViewById(R.id.firstGroupList);

        secondGroupList = (ListView) findViewById(R.id.secondGroupList);

        thirdGroupList = (ListView) findViewById(R.id.thirdGroupList);

        fourthGroupList = (ListView) findViewById(R.id.fourthGroupList);

        ArrayList<RequestInfo> firstGroupItems = new ArrayList<RequestInfo>();

        firstGroupItems.add(new RequestInfo(this, "热门活动", 1));

        firstGroupItems.add(new RequestInfo(this, "接单排行", 1));

        firstGroupItems.add(new RequestInfo(this, "财富管理", 1));

        // The same adapter field is reassigned for each group, so after onCreate it refers to the
        // fourth group's adapter; each list keeps its own.
        adapter = new FunctionListAdapter(this, firstGroupItems);

        firstGroupList.setAdapter(adapter);

        ArrayList<RequestInfo> secondGroupItems = new ArrayList<RequestInfo>();

        secondGroupItems.add(new RequestInfo(this, "提醒设置", 1));

        secondGroupItems.add(new RequestInfo(this, "资料设置", 1));

        adapter = new FunctionListAdapter(this, secondGroupItems);

        secondGroupList.setAdapter(adapter);

        ArrayList<RequestInfo> thirdGroupItems = new ArrayList<RequestInfo>();

        thirdGroupItems.add(new RequestInfo(this, "订单评价", 1));

        thirdGroupItems.add(new RequestInfo(this, "老顾客", 1));

        adapter = new FunctionListAdapter(this, thirdGroupItems);

        thirdGroupList.setAdapter(adapter);

        ArrayList<RequestInfo> fourthGroupItems = new ArrayList<RequestInfo>();

        fourthGroupItems.add(new RequestInfo(this, "更新检查", 2));

        fourthGroupItems.add(new RequestInfo(this, "意见反馈", 1));

        fourthGroupItems.add(new RequestInfo(this, "新手引导", 1));

        fourthGroupItems.add(new RequestInfo(this, "关于", 1));

        adapter = new FunctionListAdapter(this, fourthGroupItems);

        fourthGroupList.setAdapter(adapter);

        // Each group gets its own listener class, which decides what a tap on one of its rows
        // does.
        firstGroupList.setOnItemClickListener(new MainMenuItemListener(this, (byte) 0));

        secondGroupList.setOnItemClickListener(new ReminderItemListener(this, (byte) 0));

        thirdGroupList.setOnItemClickListener(new CommentsMenuItemListener(this, (byte) 0));

        fourthGroupList.setOnItemClickListener(new SettingsMenuItemListener(this, (byte) 0));

        // 重新设置列表高度

        fitListHeight(firstGroupList);

        fitListHeight(secondGroupList);

        fitListHeight(thirdGroupList);

        fitListHeight(fourthGroupList);

        backButton = (ImageButton) findViewById(R.id.backbutton);

        backButton.setOnClickListener(this);

    }

    @Override
    protected Dialog onCreateDialog(int id) {

        Dialog dialog = null;
        // Called with the dialog id; ids 1 to 4 fill the builder, any other id returns null at
        // once, and an exception while building also yields null.
        AlertDialog.Builder builder = new AlertDialog.Builder(this);

        getLayoutInflater();

        try {
            switch (id) {

            case 1: {
                builder.setTitle(R.string.optionsTitleStr);

                builder.setIcon(R.drawable.optionpic);

                View view = getLayoutInflater().inflate(
                        R.layout.optionslayout, null);

                builder.setView(view);

                // The EditText inside the inflated layout is handed to OptionSubmitListener so the
                // OK button can read what was typed.
                EditText editTextTmp = (EditText) view
                        .findViewById(R.id.optionsEditText);

                builder.setPositiveButton(R.string.ok, new OptionSubmitListener(this,
                        editTextTmp));

                builder.setNegativeButton(R.string.backStr,
                        new DismissDialogClickListener(this));
            }

                break;

            case 2: {
                builder.setMessage(R.string.already_latest_version);

                // A null listener lets the button simply close the dialog.
                builder.setPositiveButton(R.string.confirm_str, null);
            }

                break;
            case 3: {
                builder.setMessage(R.string.inform_check_update_failed);

                builder.setPositiveButton(R.string.confirm_str, null);
            }

                break;

            case 4: {

                builder.setTitle(R.string.updateAppDialogTitle);

                String tips = "";

                // Any failure here, including a null list, ends in the catch below and no dialog
                // is shown.
                ArrayList<String> tipsArrayList = driverService.getLocalManager()
                        .getUpdateMessages();

                StringBuilder stringBuilder = new StringBuilder();

                // Every message is followed by a newline, e.g. ["a", "b"] gives "a\nb\n".
                for (String tip : tipsArrayList) {
                    stringBuilder.append(tip);

                    stringBuilder.append("\n");
                }

                tips = stringBuilder.toString();

                builder.setMessage(tips);

                // The positive button goes to ConfirmDriverListener; the negative one only closes
                // the dialog.
                builder.setPositiveButton(R.string.updateAppDialogSubmitStr,
                        new ConfirmDriverListener(this));

                builder.setNegativeButton(R.string.updateAppDialogNoStr, null);

            }

                break;

            default:
                return null;
            }

            dialog = builder.create();

        } catch (Exception e) {
            e.printStackTrace();
        }

        return dialog;
    }

    @Override
    protected void onDestroy() {

        try {
            // 清理广播接收器
            unregisterReceiver(receiver);

            if (receiver != null)
                receiver = null;

            // If unregisterReceiver throws, the catch skips this line and isActive stays true;
            // super.onDestroy still runs after the catch.
            isActive = false;

        } catch (Exception e) {
            Log.e("FunctionActivity", "退出FunctionActivity异常");
            e.printStackTrace();
        }

        super.onDestroy();
    }
}
