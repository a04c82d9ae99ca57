/*
 * Wallet screen: shows the driver's phone number, bean balance, membership and grab ratio, and
 * lists three record types to open. onCreate fills the views from the local manager's DriverInfo
 * when the service, manager and config all exist, then builds the record list and registers
 * wealthReceiver for this activity's action. Every onResume asks the control manager for wallet
 * info again, and updateWealthInfo can be re-run with a newer DriverInfo to refresh the views.
 * Dialog 1 tells the driver that membership is needed.
 */
package org.talletra.ctiot.driver;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import org.talletra.ctiot.driver.model.DriverInfo;
import org.talletra.ctiot.driver.service.DriverService;

/*
 * 我的钱包界面
 */
public class WealthManagementActivity extends Activity {
	private final String logTag = "WealthManagementActivity";

	private ImageButton backButton;            // 返回FunctionActivity按钮
	boolean isActive = false;
	ListView recordListView;                   // 记录列表
	private WealthInfoReceiver wealthReceiver;  // 接收系统消息处理的BroadcastReceiver
	
	DriverService driverService;               // 司机后台主服务
	
	TextView phoneView = null;             // 司机手机号
	TextView coinLeftView = null;          // 司机打车豆剩余
	TextView memberView = null;            // 司机是否为会员
	TextView ratioView = null;         // 司机抢单获取率
	Button applyMemberButton = null;       // 开通/续费会员的Button
	

	/*
	 * 创建界面
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// 去掉标题栏
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(
				WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN
		); 
		
		setContentView(R.layout.wealth_management_layout);

		// 获取返回FunctionActivity按钮
		backButton = (ImageButton) findViewById(R.id.backButton);
		// 添加监听
		backButton.setOnClickListener(new BackToFunctionClickListener(this, (byte) 0));
		
		phoneView = (TextView)findViewById(R.id.phone_no);
		coinLeftView = (TextView)findViewById(R.id.coin_left);
		memberView = (TextView)findViewById(R.id.member);
		ratioView = (TextView)findViewById(R.id.ratio);
		applyMemberButton = (Button)findViewById(R.id.apply_member);
		applyMemberButton.setOnClickListener(new ApplyMemberButtonListener(this, (byte) 0));
		
		 // 获取后台服务
		driverService = ((DriverApplication) getApplication()).getDriverService();
		isActive = true;		
		// Each level is null-checked, so with no service, manager or config the views keep their
		// layout text.
		if(driverService != null){
			if(driverService.getLocalManager() != null){
				if(driverService.getLocalManager().getConfig() != null){
					// 读取钱包信息
					DriverInfo driverInfo = driverService.getLocalManager().getConfig();
					String phoneNo = driverInfo.getPhone();
					if (phoneNo != null)
						phoneView.setText("手机号: " + phoneNo.trim());
					// 更新钱包界面内容
					updateWealthInfo(driverInfo);
				}
			}	
		}
		// 初始化我的钱包列表界面
		recordListView = (ListView)findViewById(R.id.record_list);
		List<String> recordTypeList = new ArrayList<String>();

		// Rows are in the order obtain, consume, exchange, so RecordTypeItemClickListener sees
		// them at positions 0, 1 and 2.
		recordTypeList.add("获得记录");
		recordTypeList.add("消耗记录");
		recordTypeList.add("打车豆兑换");

		ArrayAdapter<String> adapter = new ArrayAdapter<String>(this
				, R.layout.record_list_row, recordTypeList);
		recordListView.setAdapter(adapter);
		
		recordListView.setOnItemClickListener(new RecordTypeItemClickListener(this, (byte) 0));
        
        wealthReceiver = new WealthInfoReceiver(this, (byte) 0);
	    IntentFilter filter = new IntentFilter();
	    filter.addAction("org.talletra.ctiot.driver.WealthManagementActivity");
	    registerReceiver(wealthReceiver, filter);
		
	}	
	
	final void updateWealthInfo(DriverInfo driverInfo){
		String coinLeftStr = driverInfo.getBalance();  // 获得司机打车豆余额
		// TextUtils.isEmpty covers both null and "", and either one shows "无".
		if (TextUtils.isEmpty(coinLeftStr))
			coinLeftStr = "无";
		
		coinLeftView.setText("打车豆剩余: " + coinLeftStr);
		
		String memberStr = driverInfo.getLevel(); // 司机当前会员级别
		// A driver counts as a member only when the level is a non-empty, all-digit string with a
		// value of 4 or more. "5" is a member, while "3", "" and "-4" are not, since the minus
		// sign is not a digit.
		if(!TextUtils.isEmpty(memberStr) && TextUtils.isDigitsOnly(memberStr) && Integer.parseInt(memberStr) >= 4){  // 司机是会员
			applyMemberButton.setText("会员续费");
			
			memberStr = "会员: 已开通" + "(" + driverInfo.getExpiration() + ")";
			memberView.setText(memberStr);
			
			String ratioStr = driverInfo.getGrabRatio();  // 当前司机抢到单的成单率
			Log.e("123lb","ratioStr="+ratioStr);
			
			if(ratioStr != null){					
				// The ratio is a fraction scaled to a whole percent by truncation: "0.356" becomes
				// 35.6 and then 35, shown as "35%".
				ratioStr = "抢单打车豆获取率: " + Float.valueOf(Float.parseFloat(ratioStr)*100).intValue() + "%";
			}else{
				ratioStr = "抢单打车豆获取率: " + "无";
			}
			ratioView.setText(ratioStr);				
			
		}else{  // 司机是普通司机
			memberStr = "会员: " + "未开通";
			memberView.setText(memberStr);
			ratioView.setText("当前抢单打车豆获取率: " + "无");
		}			
	}
	
	
	@Override
	protected Dialog onCreateDialog(int id) {
		Dialog dialog = null;		
		// Only id 1 builds a dialog; any other id, or an exception while building it, returns
		// null.
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		// Get the layout inflater
		this.getLayoutInflater();
		try {
			switch(id) {
			case 1:
				builder.setTitle(R.string.pls_note_str);
				builder.setMessage(R.string.need_apply_vip);
				builder.setNegativeButton(R.string.ok, null);
				dialog = builder.create();
				break;				
			}	
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		return dialog;
	}
	
	/*
	 * 释放资源
	 */
	@Override
	protected void onDestroy() {
		try {
			// unregisterReceiver throws for a receiver that is not registered; the catch logs it
			// and super.onDestroy still runs.
			unregisterReceiver(wealthReceiver);
			if(wealthReceiver != null){
				wealthReceiver = null;
			}
			isActive = false;
		} catch (Exception e) {
			Log.e(logTag, "退出WealthManagementActivity异常");
			e.printStackTrace();	
		}
		super.onDestroy();
	}
	
	
	/*
	 * 响应重新返回
	 */
	@Override
	protected void onResume() {
		//钱包信息启动时，强制启动一遍
		if(driverService!=null && driverService.getControlManager()!=null){
           		// A fresh wallet request goes out each time the screen comes back, not only when
           		// it is first created, and it is sent before super.onResume.
           		driverService.getControlManager().requestWalletInfo();
		}
		super.onResume();
	}
	
	
	
}
