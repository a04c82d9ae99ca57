/*
 * Settings screen with three switches, each for ignoring one kind of reminder. onCreate reads the
 * three flags from the private "etaxi_pref" preferences, each defaulting to true, pushes them into
 * DriverService, registers reminderReceiver, and then builds the list from the same fields.
 * Because of this, the preferences must be read before buildReminderList runs. The back button
 * returns to FunctionActivity. Dialogs 2, 3 and 4 report update-check results, and 4 lists the
 * update messages and sends its confirm button to RemindDialogClickListener. isActive is true from
 * onCreate until onDestroy.
 */
package org.talletra.ctiot.driver;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.ImageButton;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.List;

import org.talletra.ctiot.driver.service.DriverService;

public class RemindDetail extends Activity implements View.OnClickListener{
		


	boolean updateCheckRequested = false;	
	
	private ListView listView = null;
	private RemindListAdapter reminderAdapter;
    private RemindOperatorReceiver reminderReceiver; // 接收消息推送的BroadcastReceiver
    private ImageButton backButton;
    
    boolean isActive = false;  // activity是否已创建
	
	
	DriverService driverService;
	
	boolean voiceTripEnabled = true;
	boolean voiceAppointmentEnabled = true;
	boolean voiceDriverEnabled = true;
	
	/* 加载提醒设置列表 */
	final void buildReminderList() {
		// Items are added in the order trip, appointment, driver, so list positions 0, 1 and 2
		// follow voiceTripEnabled, voiceAppointmentEnabled and voiceDriverEnabled. When
		// driverService is null the adapter gets an empty list.
		ArrayList<RemindItem> itemList = new ArrayList<RemindItem>();
		
		if (driverService != null) {
			RemindItem item = new RemindItem(this, "忽略未设置目的地的乘客的打车提醒", voiceTripEnabled);
			itemList.add(item);
		
			item = new RemindItem(this, "忽略预约叫车的打车提醒", voiceAppointmentEnabled);
			itemList.add(item);
		
			item = new RemindItem(this, "忽略预约代驾的打车提醒", voiceDriverEnabled);
			itemList.add(item);
		}
		
		reminderAdapter = new RemindListAdapter(this, itemList);
		
		listView.setAdapter(reminderAdapter);
	}
	
	
	
	/*
	 * 创建设置对话框
	 */
	@Override
	protected Dialog onCreateDialog(int id) {
		Dialog dialog = null;	
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		// Get the layout inflater
		this.getLayoutInflater();
		try {	
			switch (id) {
			case 2:
				builder.setMessage(R.string.already_latest_version);
				builder.setPositiveButton(R.string.confirm_str, null);
				dialog = builder.create(); 
				break;
				
			case 3:
				builder.setMessage(R.string.inform_check_update_failed);
				builder.setPositiveButton(R.string.confirm_str, null);
				dialog = builder.create(); 
				break;
			
			case 4:
				builder.setTitle(R.string.updateAppDialogTitle);
				
				// 将后台传过来的软件更新信息转化为字符串
				List<String> messageList = this.driverService.getLocalManager().getUpdateMessages();
				StringBuilder messageBuilder = new StringBuilder();
				for (String message : messageList) {
					messageBuilder.append(message);
					messageBuilder.append("\n");
				}
				// 设置对话框内容、"确定"与"取消"按钮
				builder.setMessage(messageBuilder);
				builder.setPositiveButton(R.string.updateAppDialogSubmitStr, new RemindDialogClickListener(this));
				builder.setNegativeButton(R.string.updateAppDialogNoStr, null);
				
				dialog = builder.create();
				break;
			}	
			
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		return dialog;
	}
	
	
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// 无title
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		// 全屏
		this.getWindow().setFlags(android.view.WindowManager.LayoutParams.FLAG_FULLSCREEN, android.view.WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.reminddetaillayout);
		
		driverService = ((DriverApplication) getApplication()).getDriverService();
		
		isActive = true;
		
		// 获取系统默认设置
		SharedPreferences mPreferences = getSharedPreferences("etaxi_pref", Context.MODE_PRIVATE);		  
		voiceTripEnabled = mPreferences.getBoolean("voice_t", true);  // 忽略未设置目的地的乘客的打车提醒
		voiceAppointmentEnabled = mPreferences.getBoolean("voice_a", true);  // 忽略叫车的打车提醒
		voiceDriverEnabled = mPreferences.getBoolean("voice_v", true);  // 忽略代驾的打车提醒
		
		// Applied on every creation, so the service follows the saved preferences even if the user
		// changes nothing on this screen.
		driverService.setAutoAccept(voiceTripEnabled);
		driverService.setAutoDispatch(voiceAppointmentEnabled);
		driverService.setPreOrderNotify(voiceDriverEnabled);
		
		reminderReceiver = new RemindOperatorReceiver(this, (byte) 0);
		IntentFilter filter = new IntentFilter();
		// The filter uses the FunctionActivity action string, so broadcasts sent with that action
		// reach this receiver while this screen is alive.
		filter.addAction("org.talletra.ctiot.driver.FunctionActivity");
		registerReceiver(reminderReceiver, filter);
		
		listView = (ListView)findViewById(R.id.firstGroupList);
		// listView must be found first, because buildReminderList sets its adapter.
		buildReminderList();
		
		listView.setOnItemClickListener(new RemindItemClickListener(this, (byte) 0));
		
		backButton = (ImageButton)findViewById(R.id.backbutton);
		backButton.setOnClickListener(this);
		
	}

	
	
	
	
	/*
	 * 释放资源
	 */
	@Override
	protected void onDestroy() {
		try {
			unregisterReceiver(reminderReceiver);	

			if(reminderReceiver != null){
				reminderReceiver = null;
			}
			
			isActive = false;
			
		} catch (Exception e) {
			Log.e("RemindDetail", "退出FunctionActivity异常");
			e.printStackTrace();	
		}
		super.onDestroy();
	}



	/*
	 * 响应按钮点击
	 */
	@Override
	public void onClick (View v){
		switch(v.getId()) {
		//跳转到功能列表界面
		case R.id.backbutton:
			// Opens a fresh FunctionActivity and finishes this one instead of returning through
			// the back stack.
			Intent i = new Intent(this,FunctionActivity.class);
			startActivity(i);
			finish();
			break;
			
		}
	}
	
	

	
	
}
