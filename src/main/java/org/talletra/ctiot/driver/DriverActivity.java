/*
 * Runs the driver's main map screen: onCreate sets a full-screen window, prepares the map, binds
 * DriverService, registers a broadcast receiver and wires every on-screen button to the single
 * onClick switch. The field taxiService starts null and is read by most handlers; the methods that
 * null-check it can run before the service connection has delivered it. Dialogs are built by
 * numeric id in onCreateDialog and opened with removeDialog then showDialog, so each showing is
 * rebuilt from current service data. onResume and onPause form a pair that holds or releases the
 * wake lock, keyguard, orientation sensor and the service's background flag.
 */
package org.talletra.ctiot.driver;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.KeyguardManager;
import android.app.KeyguardManager.KeyguardLock;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.hardware.SensorManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.os.PowerManager;
import android.os.PowerManager.WakeLock;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.mapapi.BMapManager;
import com.baidu.mapapi.MapActivity;
import com.baidu.mapapi.MapController;
import com.baidu.mapapi.MapView;

import java.io.File;
import java.util.ArrayList;

import org.talletra.ctiot.driver.model.DriverInfo;
import org.talletra.ctiot.driver.model.DeviceInfo;
import org.talletra.ctiot.driver.model.Trip;
import org.talletra.ctiot.driver.service.DriverService;

/**
 * Extends MapActivity because the map view is set up through initMapActivity, and implements
 * OnClickListener so that the one onClick switch serves every button registered in onCreate.
 */
public class DriverActivity extends MapActivity implements OnClickListener{
	
	/**
	 * Created in onCreate and also handed to the application object; onResume asks it for the
	 * unread message count to pick the message button's icon.
	 */
	private TaxiDatabaseHelper sysMessageManager;
	
	int orderRangeMeters = 10000;
	
	/**
	 * Bound to the main looper in onCreate; this class posts message 30 after a position-button
	 * tap and message 112 after building dialog 11.
	 */
	CountdownHandler mainHandler = null;
	private OperatorReceiver taxiReceiver = null;
	/**
	 * Stays null until the bound service is delivered, which happens only after onCreate returns,
	 * so code that may run earlier must check it.
	 */
	DriverService taxiService = null;
	
	private final String logTag = "DriverActivity";
	
	private String mapKey = null;// 访问百度地图的key
	
	/**
	 * Reference screen size used with the real display size to compute textScale.
	 */
	private final int designWidth = 480;
	private final int designHeight = 320;
	
	private DisplayMetrics displayMetrics = new DisplayMetrics();
	/**
	 * Set in onCreate to the smaller of the height and width ratios times 17; for an 800x480
	 * display, 480/320 = 1.5 and 800/480 ≈ 1.67, so the result is 1.5 * 17 = 25.5.
	 */
	float textScale;
	
	private SensorManager sensorManager = null;
	OrientationListener orientationListener = null;
	
	private BMapManager mapManager = null;// 百度地图
	private MapController mapController = null;// 地图控制器
	MapView mapView = null;
	OrientationOverlay driverOverlay;
	CustomerOverlay customerOverlay;
	CustomerOverlay vipCustomerOverlay;
	CustomerMarkerOverlay orderCustomerMarker;
	DistanceLineOverlay distanceLine;
		
	int refreshInterval = 2000;
	
	private PowerManager powerManager = null;
	/**
	 * Acquired in onResume and released in onPause, so it is held only while this screen is in
	 * front.
	 */
	private WakeLock wakeLock = null;
	
	private KeyguardManager keyguardManager = null;
	/**
	 * Disabled in onResume and re-enabled in onPause, so the lock screen is skipped only while
	 * this activity is visible.
	 */
	private KeyguardLock keyguardLock = null;
	ImageButton sysMsgButton = null;
	private ImageButton functionButton = null;// 功能按钮
	ImageButton volumeButton = null;// 音量按钮
	private ImageButton inviteButton = null;
	private ImageButton phoneButton = null;// 电话按钮
	ImageButton appointButton = null;// 预约多功能按钮
	ImageButton listButton = null;
	private ImageButton positionButton = null;// 定位按钮
	private ImageButton bigButton = null;// 放大按钮
	private ImageButton smallButton = null;// 缩小按钮
	ImageButton statusButton = null;
	TextView informView = null;
	RelativeLayout answeredPanel = null;
	TextView customerNameView = null;
	ImageView creditImage = null;
	TextView creditText = null;
	TextView distanceView = null;
	TextView lengthView = null;
	ImageButton callCustomerButton = null;
	ImageButton sliderLeftButton = null;
	ImageButton sliderRightButton = null;
	
	private Drawable blueCar0 = null;// 出租车图标
	private Drawable blueCar1 = null;// 出租车图标
	Drawable blueMan0 = null;// 用户图标
	Drawable greenMan = null;// 用户图标
	Drawable redMan = null;// VIP用户图标
	Drawable vipGreenMan = null;// VIP用户图标
	
	/**
	 * Chooses the state asked for by the status button: when vacant it sends "0", otherwise "1".
	 */
	boolean isVacant = false;// 是否空车
	boolean dialogShown = false;
	boolean isBusy = false;
	/**
	 * Kept in step with the "voice" preference, which stores its negation, so the mute state
	 * survives a restart.
	 */
	boolean isMuted = false;// 语音提醒是否关闭
	boolean isDutyOn = false;
	boolean isSetup = false;// driver是否已经创建
	/**
	 * Toggled by the position button, which also swaps the button icon and shows a hint.
	 */
	boolean fixMap = true;// 地图是否定格屏幕上，即：地图是否会随着车辆移动而移动

	/**
	 * Passed to AppointActivity as the "module" extra when the appointment button is tapped.
	 */
	int appointModule = 0;// 预约模块置位标志
	private int statusCode = 0;
	private int regFindCount = 0;
	/**
	 * Read into dialog 11's message when that dialog is built, so the seconds shown are those at
	 * creation time.
	 */
	int countdownSeconds = 0;// 司机更改状态请求后的返回处理
	AlertDialog statusDialog = null;// 司机更改状态请求后的返回处理
	
	boolean isPrompt = true;// 系统提醒
	boolean cancelPrompt = false;// 系统提醒取消标志
	
	/**
	 * Because this instance field starts true and onCreate runs once per instance, the welcome
	 * screen is started each time the activity is created.
	 */
	private boolean welcomeOpen = true;// 是否打开欢迎界面标志
	
	private long lastClickTime4Functionbutton = 0;
	private long lastClickTime4Positionbutton = 0;
	
	/**
	 * Created with the activity, passed to bindService in onCreate and to unbindService in
	 * onDestroy.
	 */
	private ServiceConnection taxiConn = new DriverServiceConnection(this);
	
	/**
	 * Reads the "not_remind" preference that saveNotRemindVersion writes; returns "0" when nothing
	 * has been saved.
	 */
	String getNotRemindVersion(){
		return getSharedPreferences("etaxi_pref", Context.MODE_PRIVATE).getString("not_remind", "0");
	}
	
	/**
	 * Mode 0 adds a plain dismiss button and mode 1 adds a button that accepts the given order.
	 * Any other mode shows only the apply button. The order is used only in mode 1.
	 */
	void showApplyDialog(int messageId, int mode, DeviceInfo order){
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle(R.string.pls_note_str);
		builder.setMessage(messageId);
		builder.setPositiveButton(R.string.apply_immediately, new ApplyMemberListener(this));
		if(mode == 0){
			builder.setNegativeButton(R.string.not_apply_temporariy, null);
		}else if(mode == 1){
			builder.setNegativeButton(R.string.accept_order_immediately, new AcceptOrderClickListener(this, order));
		}
		builder.create().show();
	}
	
	/**
	 * Stores the service's current version under "not_remind". Does nothing when the service or
	 * its local manager is not yet available.
	 */
	void saveNotRemindVersion(){
		if(taxiService != null && taxiService.getLocalManager() != null){
			String version = taxiService.getLocalManager().getVersion();
			SharedPreferences preference = getSharedPreferences("etaxi_pref", Context.MODE_PRIVATE);
			if(preference != null){
				preference.edit().putString("not_remind", version).commit();
			}
		}
	}
	
	// 安装已下载的更新包
	void installUpdate(){
		// Runs only after onCreate has finished. If the service is not yet bound, the call below
		// throws and the catch skips the install.
		if(isSetup){
			try{
				taxiService.getLocalManager();
				File file = new File("/sdcard/ETaxi/DriverUpdate.apk");
				// The installer is launched only when the downloaded package exists at this fixed
				// path and passes the signature check in WelcomeActivity.
				if(file.exists() && WelcomeActivity.isSignedAsInstalledApp(this, file)){
					Intent intent = new Intent("android.intent.action.VIEW");
					intent.setDataAndType(Uri.parse("file://" + file.toString()), "application/vnd.android.package-archive");
					startActivity(intent);
				}
			}catch(Exception e){
				e.printStackTrace();
			}
		}
	}
	
	// 根据保存的配置恢复语音提醒状态
	void loadVoiceSetting(){
		// Every flag defaults to true when unset. "voice" controls notifications, while "voice_t",
		// "voice_a" and "voice_v" map to auto-accept, auto-dispatch and pre-order notification.
		// The values reach the service only if it is bound, but the button icon and isMuted are
		// always updated, so volumeButton must already be looked up.
		boolean voice = getSharedPreferences("etaxi_pref", Context.MODE_PRIVATE).getBoolean("voice", true);
		String voiceTag = "voiceTag=" + voice;
		if(taxiService != null){
			taxiService.setNotifyAllowed(voice);
			taxiService.setAutoAccept(getSharedPreferences("etaxi_pref", Context.MODE_PRIVATE).getBoolean("voice_t", true));
			taxiService.setAutoDispatch(getSharedPreferences("etaxi_pref", Context.MODE_PRIVATE).getBoolean("voice_a", true));
			taxiService.setPreOrderNotify(getSharedPreferences("etaxi_pref", Context.MODE_PRIVATE).getBoolean("voice_v", true));
		}
		if(voice){
			volumeButton.setBackgroundDrawable(getResources().getDrawable(R.drawable.volumpic));
			isMuted = false;
		}else{
			volumeButton.setBackgroundDrawable(getResources().getDrawable(R.drawable.mutexpic));
			isMuted = true;
		}
	}
	
	/**
	 * MapActivity requires this override; returning true reports that the map shows a route.
	 */
	@Override
	protected boolean isRouteDisplayed() {
		return true;
	}
	
	@Override
	public void onClick(View view) {
		// Only views that onCreate registered with this listener reach this switch.
		switch(view.getId()){
		case R.id.phoneButton:// 拨打电话
			
			// Restricted accounts get warning dialog 9. removeDialog forces onCreateDialog to
			// rebuild it before it is shown again.
			if(taxiService.getLocalManager().isRestricted()){
				removeDialog(9);
				showDialog(9);
			}else{
				// Nothing happens when the current customer has no phone number. Otherwise the
				// call is placed directly and then reported through the control manager.
				if(taxiService.getLocalManager().getCurrentCustomer().getPhoneNumber() != null){
					final String phoneNumber = taxiService.getLocalManager().getCurrentCustomer().getPhoneNumber();
					this.startActivity(new Intent("android.intent.action.CALL", Uri.parse("tel:" + phoneNumber)));
					taxiService.getControlManager().sendRequest("2003", 60);
				}
			}
			break;
		case R.id.sys_msg_btn: {// 系统消息
			Intent intent = new Intent(DriverActivity.this, SysMessageListActivity.class);
			startActivity(intent);	
			break;
		}
		case R.id.function_btn: {
			Intent intent = new Intent(DriverActivity.this, FunctionActivity.class);
			startActivity(intent);			
			break;
		}
		case R.id.volumButton:
			// Muting also sends request "2008" to the service; unmuting sends nothing and only
			// re-enables notifications locally.
			if(!isMuted){
				volumeButton.setBackgroundDrawable(getResources().getDrawable(R.drawable.mutexpic));
				isMuted = true;
				taxiService.setNotifyAllowed(false);
				taxiService.getControlManager().sendRequest("2008", 1);
				Toast.makeText(this, "关闭语音提醒", Toast.LENGTH_SHORT).show();
			}else{
				volumeButton.setBackgroundDrawable(getResources().getDrawable(R.drawable.volumpic));
				isMuted = false;
				taxiService.setNotifyAllowed(true);
				
				Toast.makeText(this, "打开语音提醒", Toast.LENGTH_SHORT).show();
				
			}
			final SharedPreferences preference = this.getSharedPreferences("etaxi_pref", Context.MODE_PRIVATE);// 配置
			if(preference != null){
				// Saves the new state under the same "voice" key that loadVoiceSetting reads,
				// storing true for sound on.
				preference.edit().putBoolean("voice", !isMuted).commit();
			}
			
			break;
		case R.id.statusButton:
			try{
				// Asks for the opposite of the current state and then shows progress dialog 6. If
				// the request throws, no dialog is shown.
				taxiService.getControlManager().requestStatus(isVacant ? "0" : "1");
				showDialog(6);
				
			}catch(Exception e){
				e.printStackTrace();
			}
			break;
		case R.id.callCustomerButton:// 拨打电话
			
			if(taxiService.getLocalManager().isRestricted()){
				removeDialog(9);
				showDialog(9);
			}else{
				if(taxiService.getLocalManager().getCurrentCustomer().getPhoneNumber() != null){
					final String phoneNumberStr = taxiService.getLocalManager().getCurrentCustomer().getPhoneNumber();
					DriverActivity.this.startActivity(new Intent("android.intent.action.CALL", Uri.parse("tel:" + phoneNumberStr)));
					taxiService.getControlManager().sendRequest("2003", 60);
				}
			}
			break;
		case R.id.positionButton: {// 定位按钮
			try{
				// Recenters on the car's current point. A failure is only logged, and the lock
				// toggle below still runs.
				mapView.getController().animateTo(this.taxiService.getMapManager().getPoint());
			}catch(Exception e){
				Log.e(this.logTag, "点击定位按钮异常");
				e.printStackTrace();
			}
			// Flips the view lock, swapping between the unlocked and locked icons and showing a
			// hint in informView.
			if(fixMap){
				positionButton.setBackgroundResource(R.drawable.positionpic);
				fixMap = false;
				informView.setText("提示：您的视角锁定已经取消，再次点击定位按钮锁定...");
				informView.setVisibility(View.VISIBLE);
				informView.invalidate();
				// Drops any pending message 30 before posting a new one for 10000 ms later, so
				// rapid taps leave only one timer.
				mainHandler.removeMessages(30);
				mainHandler.sendEmptyMessageDelayed(30, 10000);
			}else{			
				positionButton.setBackgroundResource(R.drawable.positionlockpic);
				fixMap = true;
				informView.setText("提示：您的视角已经锁定，再次点击定位按钮取消...");
				informView.setVisibility(View.VISIBLE);
				informView.invalidate();
				mainHandler.removeMessages(30);
				mainHandler.sendEmptyMessageDelayed(30, 10000);
			}
			break;
		}	
		case R.id.inviteButton: {// 邀请用户
			// Rebuilds and shows the invite dialog, whose OK button submits the phone number typed
			// into it.
			removeDialog(13);
			showDialog(13);	
			break;
		}
		case R.id.bigButton:// 放大按钮
			mapController.zoomIn();
			break;
		case R.id.smallButton:// 缩小按钮
			mapController.zoomOut();
			break;
		case R.id.appointButton:
			// Restricted accounts get warning dialog 9 instead of the appointment screen.
			if(taxiService.getLocalManager().isRestricted()){
				removeDialog(9);
				showDialog(9);
			}else{
				try{
					Intent intent = new Intent(this, AppointActivity.class);
					intent.putExtra("module", appointModule);
					startActivity(intent);
				}catch(Exception e){
					Log.e(this.logTag, "点击预约打车按钮异常");
					e.printStackTrace();
				}
			}
			break;
		case R.id.listButton:
			// Restricted accounts get warning dialog 9 instead of the customer list.
			if(taxiService.getLocalManager().isRestricted()){
				removeDialog(9);
				showDialog(9);
			}else{
				try{
					Intent intent = new Intent(this, CustomerListActivity.class);
					startActivity(intent);
				}catch(Exception e){
					Log.e(this.logTag, "点击预约代驾按钮异常");
					e.printStackTrace();
				}
			}
			break;
		case R.id.sliderRightButton:
			this.startActivity(new Intent(this, CheckNumberActivity.class));
			// Must follow startActivity to replace the default transition with the slide
			// animation.
			overridePendingTransition(R.anim.out_from_left, R.anim.hold);
			break;
		default:
			break;
		}
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState){
		super.onCreate(savedInstanceState);
		// requestFeature must come before setContentView, which Android enforces by throwing, so
		// it cannot be moved below that call.
		getWindow().requestFeature(Window.FEATURE_NO_TITLE);// 隐藏标题栏
	    getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);// 全屏

		getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
		textScale = Math.min(displayMetrics.heightPixels / (float)designHeight, displayMetrics.widthPixels / (float)designWidth) * 17;
		
		setContentView(R.layout.main);
		
		// Starts the welcome screen on top of this activity and clears the flag, so later code in
		// this instance does not start it again.
		if(welcomeOpen){
			Log.e(this.logTag, "启动欢迎界面");
			this.startActivity(new Intent(this, WelcomeActivity.class));
			welcomeOpen = false;
		}

		mapKey = this.getResources().getString(R.string.MAPKEY);// mapkey赋值
		
		// The map manager is created and initialized with the key before initMapActivity receives
		// it, and the MapView is looked up only after that.
		if(mapManager == null){
			mapManager = new BMapManager(this);// 初始化百度地图
			mapManager.init(mapKey, null);
		}
		super.initMapActivity(mapManager); 
		mapView = (MapView)findViewById(R.id.mapView);
		mapView.setDrawOverlayWhenZooming(true);
		
		powerManager = (PowerManager)getSystemService(POWER_SERVICE);
		// The dim lock keeps the screen on but dimmed, and ACQUIRE_CAUSES_WAKEUP turns the screen
		// on when onResume acquires the lock.
		wakeLock = powerManager.newWakeLock(PowerManager.SCREEN_DIM_WAKE_LOCK | PowerManager.ACQUIRE_CAUSES_WAKEUP, "lock");
		keyguardManager = (KeyguardManager)getSystemService(Context.KEYGUARD_SERVICE);
		keyguardLock = keyguardManager.newKeyguardLock("keyguard");
		sensorManager = (SensorManager)getSystemService(SENSOR_SERVICE);
		orientationListener = new OrientationListener(this);
		
		mapController = mapView.getController();
		// Starts three levels below the maximum zoom.
		mapController.setZoom(mapView.getMaxZoomLevel() - 3);
		
		mainHandler = new CountdownHandler(this, Looper.getMainLooper());
		
		// BIND_AUTO_CREATE starts the service if needed. The connection callback arrives later on
		// the main thread, so taxiService is still null for the rest of onCreate.
		bindService(new Intent(this, DriverService.class), taxiConn, Context.BIND_AUTO_CREATE);
		
		// Listens for broadcasts whose action equals this class's full name; onDestroy unregisters
		// it.
		taxiReceiver = new OperatorReceiver(this, (byte) 0);
		IntentFilter taxiFilter = new IntentFilter();
		taxiFilter.addAction("org.talletra.ctiot.driver.DriverActivity");
		this.registerReceiver(taxiReceiver, taxiFilter);
		
		// The same helper instance is shared through the application object so that other screens
		// use one database helper.
		sysMessageManager = new TaxiDatabaseHelper(this);
		((DriverApplication)getApplication()).setDataManager(sysMessageManager);
		
		sysMsgButton = (ImageButton)findViewById(R.id.sys_msg_btn);
		inviteButton = (ImageButton)findViewById(R.id.inviteButton);
		volumeButton = (ImageButton)findViewById(R.id.volumButton);
		appointButton = (ImageButton) findViewById(R.id.appointButton);
		functionButton = (ImageButton)findViewById(R.id.function_btn);
		listButton = (ImageButton) findViewById(R.id.listButton);
		positionButton = (ImageButton)findViewById(R.id.positionButton);
		bigButton = (ImageButton)findViewById(R.id.bigButton);
		smallButton = (ImageButton)findViewById(R.id.smallButton);
		statusButton = (ImageButton)findViewById(R.id.statusButton);
		informView = (TextView)findViewById(R.id.InformView);
		answeredPanel = (RelativeLayout)findViewById(R.id.answeredPannel);
		customerNameView = (TextView)findViewById(R.id.customerNameTextView);
		creditImage = (ImageView)findViewById(R.id.creditImage);
		creditText = (TextView)findViewById(R.id.creditTextView);
		distanceView = (TextView)findViewById(R.id.distTextView);
		lengthView = (TextView)findViewById(R.id.lengthTextView);
		callCustomerButton = (ImageButton)findViewById(R.id.callCustomerButton);
		sliderRightButton = (ImageButton)findViewById(R.id.sliderRightButton);
		
		// Each registration routes that button's taps to onClick above.
		volumeButton.setOnClickListener(this);
		inviteButton.setOnClickListener(this);
		appointButton.setOnClickListener(this);
		functionButton.setOnClickListener(this);// 绑定参数、监听事件
		listButton.setOnClickListener(this);
		positionButton.setOnClickListener(this);
		bigButton.setOnClickListener(this);
		smallButton.setOnClickListener(this);
		statusButton.setOnClickListener(this);
		sliderRightButton.setOnClickListener(this);
		sysMsgButton.setOnClickListener(this);
		
		blueCar0 = getResources().getDrawable(R.drawable.bluecarpic0);// 设置图片
		blueCar1 = getResources().getDrawable(R.drawable.bluecarpic1);// 设置图片
		blueMan0 = getResources().getDrawable(R.drawable.bluemanpic0);// 设置图片
		redMan = getResources().getDrawable(R.drawable.vipbluemanpic0);
		greenMan = getResources().getDrawable(R.drawable.greenmanpic1);// 设置图片
		vipGreenMan = getResources().getDrawable(R.drawable.vipgreenmanpic1);
		// Set last so that installUpdate acts only on a fully built activity; onDestroy clears it.
		isSetup = true;
	}
	
	@Override
	protected Dialog onCreateDialog(int id){
		// Each case builds inside its own try, so a failure or an unknown id returns null and no
		// dialog is created.
		Dialog dialog = null;
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		LayoutInflater inflater = this.getLayoutInflater();
		
		switch(id) {		
		case 1:
			try{
				builder.setTitle(R.string.prompt);
				builder.setIcon(R.drawable.exitpic);
				
				View view = inflater.inflate(R.layout.exitviewlayout, null);
				// The "don't remind" checkbox row is shown only once the service reports it is
				// ready.
				if(this.taxiService.isReady()){
					LinearLayout promptLayout = (LinearLayout)view.findViewById(R.id.promptLayout);
					CheckBox checkBox = (CheckBox)view.findViewById(R.id.promptCheckBox);
					promptLayout.setVisibility(View.VISIBLE);
					checkBox.setOnCheckedChangeListener(new SwitchCheckedListener(this, (byte) 0));// 提示框状态监听
				}
				// The exit dialog offers three choices: keep running in the background, exit
				// through ExitListener, or cancel.
				builder.setPositiveButton(R.string.backGroundRunningStr, new BackgroundRunListener(this));// 注册监听
				
				builder.setView(view);						
				builder.setNeutralButton(R.string.ok, new ExitListener(this));
				builder.setNegativeButton(R.string.cancel, null);				
				dialog = builder.create();// 生成dialog
			}catch(Exception e){
				e.printStackTrace();
			}
			break;
		case 2:
			try{
				TextView textView = new TextView(this);
				textView.setText(R.string.networknotavaliabletips);
				builder.setView(textView);
				builder.setTitle(R.string.networknotavaliabletitle);
				builder.setPositiveButton(R.string.ok, new WirelessSettingsListener(this));
				builder.setNegativeButton(R.string.cancel, null);
				dialog = builder.create();
			}catch(Exception e){
				e.printStackTrace();
			}
			break;
		case 3:
			try{
				View view = inflater.inflate(R.layout.gpsnotavaliableview, null);
				
				builder.setView(view);
				builder.setTitle(R.string.gpsnotavaliabletitle);
				builder.setPositiveButton(R.string.ok, new LocationSettingsListener(this));
				builder.setNegativeButton(R.string.back, new NetworkTipClickListener(this));
				dialog = builder.create();
			}catch(Exception e){
				e.printStackTrace();
			}
			break;
		case 4:
			try{
				builder.setTitle(R.string.userinformStr);
				builder.setIcon(R.drawable.userinfopic);

				View view = getLayoutInflater().inflate(R.layout.driverinfolayout, null);
				builder.setView(view);						
				EditText nickName = (EditText)view.findViewById(R.id.nickNameEditText);
				EditText phoneNumber = (EditText)view.findViewById(R.id.phoneNumberEditText);
				RadioButton sharePhoneButton = (RadioButton)view.findViewById(R.id.sharePhoneButton);
				RadioButton notSharePhoneButton = (RadioButton)view.findViewById(R.id.notSharePhoneButton);
				EditText plateNumber = (EditText)view.findViewById(R.id.carNumberEditText);
				EditText carColor = (EditText)view.findViewById(R.id.colorEditText);
				EditText appointDistanceEditText = (EditText)view.findViewById(R.id.arrangeEditText);
				TextView appointDistanceTextView = (TextView)view.findViewById(R.id.arrangeTextView);
				EditText voiceIntervalEditText = (EditText)view.findViewById(R.id.voiceSpeekEditText);

				// Restricted accounts cannot edit the pickup distance; the edit box is hidden and
				// the value is shown read-only with a "  KM" suffix.
				if(!taxiService.getLocalManager().isRestricted()){
					appointDistanceEditText.setOnTouchListener(new DistanceChoiceTouchListener(this, appointDistanceEditText));
				}else{
					appointDistanceEditText.setVisibility(View.GONE);
				}
				voiceIntervalEditText.setOnTouchListener(new IntervalChoiceTouchListener(this, voiceIntervalEditText));

				final DriverInfo driverInfo = this.taxiService.getLocalManager().getConfig();
				nickName.setText(driverInfo.getTitle() != null ? driverInfo.getTitle() : "");
				phoneNumber.setText(driverInfo.getPhone() != null ? driverInfo.getPhone() : "");
				plateNumber.setText(driverInfo.getAddress() != null ? driverInfo.getAddress() : "");
				carColor.setText(driverInfo.getCarColor() != null ? driverInfo.getCarColor() : "");
				
				if(this.taxiService.isDriving()){
					phoneNumber.setEnabled(false);
					phoneNumber.setFocusable(false);
				}
				// Share is checked only for the trimmed value "1"; null or any other value checks
				// the not-share option.
				if(driverInfo.getSharePhone() != null && driverInfo.getSharePhone().trim().equals("1")){
					sharePhoneButton.setChecked(true);
				}else{
					notSharePhoneButton.setChecked(true);
				}
				if(!taxiService.getLocalManager().isRestricted()){
					appointDistanceEditText.setText((driverInfo.getAppointDistance() != null) ? driverInfo.getAppointDistance() : "");
				}else{
					appointDistanceEditText.setText((driverInfo.getAppointDistance() != null) ? driverInfo.getAppointDistance() : "");
					appointDistanceTextView.setText((driverInfo.getAppointDistance() != null) ? driverInfo.getAppointDistance() : "");
					appointDistanceTextView.append("  KM");
				}
				// The voice interval is fixed at "5" and disabled, so its touch listener cannot
				// change it.
				voiceIntervalEditText.setText("5");
				voiceIntervalEditText.setEnabled(false);
				
				if((taxiService != null) && taxiService.isDriving()){
					phoneNumber.setEnabled(false);
				}
				// Once the service state is above 1, the plate and colour fields are locked.
				if((taxiService != null) && (taxiService.getState() > 1)){
					plateNumber.setEnabled(false);
					carColor.setEnabled(false);
					plateNumber.setFocusable(false);
					carColor.setFocusable(false);
				}
				builder.setPositiveButton(R.string.ok,new SubmitOrderClickListener(this, nickName, phoneNumber, plateNumber, carColor, 
						appointDistanceEditText, voiceIntervalEditText));
				
				builder.setNegativeButton(R.string.backStr, new OpenFunctionListener(this));
				dialog = builder.create();
			}catch(Exception e){
				e.printStackTrace();
			}
			break;
		case 5:
			try{
				builder.setTitle(R.string.optionsTitleStr);
				builder.setIcon(R.drawable.optionpic);
				
				View view = getLayoutInflater().inflate(R.layout.optionslayout, null);
				builder.setView(view);						
				EditText editText = (EditText)view.findViewById(R.id.optionsEditText);
				builder.setPositiveButton(R.string.ok, new OpinionSubmitListener(this, editText));
				builder.setNegativeButton(R.string.backStr, new DismissDialogListener(this));
				dialog = builder.create();
			}catch(Exception e){
				e.printStackTrace();
			}
			break;

		case 6:
			try{
				// A spinner with no buttons, shown by the status button while the state request is
				// pending.
				ProgressDialog progressDialog = new ProgressDialog(this);
				dialog = progressDialog;
				progressDialog.setTitle("处理中，请稍后。。。");
				progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
			}catch(Exception e){
				e.printStackTrace();
			}
			break;
		case 7:
			try{
				builder.setTitle(R.string.updateAppDialogTitle);
				
				StringBuilder stringBuilder = new StringBuilder();
				final ArrayList<String> contentList = this.taxiService.getLocalManager().getUpdateMessages();
				// Each update note goes on its own line.
				for(String content : contentList){
					stringBuilder.append(content);
					stringBuilder.append("\n");
				}
				builder.setMessage(stringBuilder);
				builder.setPositiveButton(R.string.updateAppDialogSubmitStr, new UpdateClickListener(this));
				// The neutral button lets the driver opt out of future reminders for this update.
				builder.setNeutralButton(R.string.not_remind_again, new DriverRetryListener(this));
				builder.setNegativeButton(R.string.updateAppDialogNoStr, null);
				dialog = builder.create();
			}catch(Exception e){
				e.printStackTrace();
			}
			break;
		case 13:
			try{
				builder.setTitle("邀请乘客");
				builder.setIcon(R.drawable.optionpic);
				
				View view = getLayoutInflater().inflate(R.layout.invitepassengerlayout, null);
				builder.setView(view);						
				EditText editText = (EditText)view.findViewById(R.id.inviteEditText);
				builder.setPositiveButton(R.string.ok, new PhoneNumberSubmitListener(this, editText));
				builder.setNegativeButton(R.string.backStr, null);
				dialog = builder.create();
			}catch(Exception e){
				e.printStackTrace();
			}
			break;
		case 8:
			try{
				builder.setTitle(R.string.boundPhoneDialogTitle);
				builder.setMessage(R.string.boundPhoneDialogContent);
				builder.setPositiveButton(R.string.regist, new RegisterClickListener2(this, (byte) 0));
				builder.setNegativeButton(R.string.cancel, null);
				dialog = builder.create();
			}catch(Exception e){
				e.printStackTrace();
			}
			break;
		case 9:
			try{
				builder.setTitle(R.string.warnDialogTitle);
				builder.setMessage(R.string.warnDialogContent);
				builder.setPositiveButton(R.string.ok, null);
				dialog = builder.create();
			}catch(Exception e){
				e.printStackTrace();
			}
			break;
		case 10:
			try{
				// The dialog is built only when the system message carries text; otherwise null is
				// returned.
				if(taxiService.getLocalManager().getSystemMessage().getPhone() != null){
					builder.setTitle(R.string.serverBroadCastDialogTitle);
					builder.setMessage(taxiService.getLocalManager().getSystemMessage().getPhone().trim());
					builder.setPositiveButton(R.string.ok, null);
					dialog = builder.create();
				}
			}catch(Exception e){
				e.printStackTrace();
			}
			break;
		case 11:// 点击上下线的状态
			try{
				builder.setTitle(R.string.updateStatusDialogTitle);
				// The message includes countdownSeconds as it was at build time, for example
				// "(10s)" when it holds 10.
				builder.setMessage(getString(R.string.updateStatusDialogContents) + "(" + countdownSeconds + "s)");
				builder.setPositiveButton(R.string.updateStatusDialogBusy, new DutyOffClickListener(this));
				builder.setNegativeButton(R.string.updateStatusDialogFree, new DutyOnClickListener(this));
				dialog = builder.create();
				// Keeps a reference to this dialog, and posts message 112 one second later.
				statusDialog = (AlertDialog)dialog;
				mainHandler.sendEmptyMessageDelayed(112, 1000);
			}catch(Exception e){
				e.printStackTrace();
			}
			break;
		case 12:
			try{
				builder.setTitle("是否立即认证");
				builder.setMessage(R.string.prompt_verify);
				builder.setPositiveButton(R.string.ok, new PhotoClickListener(this));
				builder.setNegativeButton(R.string.backStr, null);
				dialog = builder.create();
			}catch(Exception e){
				e.printStackTrace();
			}
			break;
		case 15:
			try{
				builder.setTitle("是否重新认证");
				builder.setMessage(R.string.prompt_verify_again);
				builder.setPositiveButton(R.string.ok, new PhotoClickListener(this));
				builder.setNegativeButton(R.string.backStr, null);
				dialog = builder.create();
			}catch(Exception e){
				e.printStackTrace();
			}
			break;
		case 16:// 系统更新
			try{
				builder.setTitle(R.string.updateAppDialogTitle);
				
				StringBuilder stringBuilder = new StringBuilder();
				final ArrayList<String> contentList = this.taxiService.getLocalManager().getUpdateMessages();
				for(String content : contentList){
					stringBuilder.append(content);
					stringBuilder.append("\n");
				}
				// Unlike dialog 7, this forced-update dialog appends the must-update notice, and
				// its only alternative to updating is to exit.
				stringBuilder.append(getString(R.string.must_update_app));
				builder.setMessage(stringBuilder);
				builder.setPositiveButton(R.string.updateAppDialogSubmitStr, new UpdateClickListener(this));
				builder.setNegativeButton(R.string.exitStr, new FinishActivityListener(this));
				dialog = builder.create();
			}catch(Exception e){
				e.printStackTrace();
			}
			break;
		case 14:
			try{
				builder.setTitle("确定取消");
				// The customer rank is parsed as an integer; non-numeric text throws, the catch
				// runs and no dialog is created.
				final int num = Integer.parseInt(taxiService.getLocalManager().getCurrentCustomer().getRank());
				// A rank of 0 or less gives a plain confirmation. A rank of 3, for example, gives
				// a warning naming 3 beans that the driver would lose by cancelling.
				if(num <= 0){
					builder.setMessage("请确认是否取消当前订单。");
				}else{
					String message = "乘客选择支付打车豆：" +  num + "进行打车，取消订单，您将无法获得本订单打车豆奖励，" +
							"且有可能造成乘客的投诉，对您的信用度产生影响，建议您先行与乘客进行电话沟通后再确认是否取消。";
					builder.setMessage(message);
				}
				builder.setPositiveButton("确定取消", new StopWorkListener(this));
				builder.setNegativeButton("我按错了", null);
				dialog = builder.create();
			}catch(Exception e){
				e.printStackTrace();
			}
			break;
		default:
			break;
		}		
		return dialog;
	}
	
	@Override
	protected void onDestroy() {
		// All teardown steps share one try, so a throw from an early step skips the ones after it.
		try{
			if(mapManager != null){// 销毁百度地图
				mapManager.destroy();
				mapManager = null;
			}
			unbindService(taxiConn);
			if(taxiConn != null){
				taxiConn = null;
			}
			unregisterReceiver(taxiReceiver);
			if(taxiReceiver != null){
				taxiReceiver = null;
			}
			isSetup = false;// 标志
		}catch(Exception e){
			Log.e(this.logTag, "退出PassengerActivity异常");
			e.printStackTrace();
		}
		// Called outside the try so the superclass cleanup runs even when teardown fails.
		super.onDestroy();
	}
	
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is consumed and opens exit dialog 1, which decides whether to quit or keep running
        // in the background.
        if (keyCode == KeyEvent.KEYCODE_BACK) {// 判断按钮
            removeDialog(1);
            showDialog(1);// 显示提示框
            return true;// 由提示框决定退出或后台运行
        }
        return super.onKeyDown(keyCode, event);
    }
	
	@Override
	public void onNewIntent(Intent intent){
		super.onNewIntent(intent); 
		// An "exit" extra finishes the activity, but the OPS handling below still runs.
		if(intent.hasExtra("exit")){
			finish();// 退出应用
		}
		// -1 means no operation was sent; OPS 1 shows the server broadcast dialog 10.
		int ops = intent.getIntExtra("OPS", -1);
		if(ops != -1){
			switch(ops){
			case 1:
				removeDialog(10);
				showDialog(10);
				break;
			default:
				break;
			}
		}
	}
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		menu.add(0, 1, 1, R.string.userinformStr);
		menu.add(0, 2, 2, R.string.optionsTitleStr);
		menu.add(0, 3, 3, "关于");
		menu.add(0, 4, 4, R.string.exitStr);
		menu.add(0, 6, 6, "财富管理");
		return super.onCreateOptionsMenu(menu);
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch(item.getItemId()){
		case 1://司机中心
			// The driver dialog needs a completed login.
			if(!taxiService.isLoggedIn()){
				Toast.makeText(this, "系统登录中 请稍后操作...", Toast.LENGTH_SHORT).show();
				return super.onOptionsItemSelected(item);
			}
			// If driver state is not loaded yet, this asks the service for it and shows nothing,
			// so the driver must select the item again.
			if(!taxiService.isDriverStateLoaded()){
				taxiService.getControlManager().requestDriverState();
				return super.onOptionsItemSelected(item);
			}
			removeDialog(4);
			showDialog(4);
			break;
		case 2:// 反馈意见
			// Feedback also requires a completed login.
			if(!taxiService.isLoggedIn()){
				Toast.makeText(this, "系统登录中 请稍后操作...", Toast.LENGTH_SHORT).show();
				return super.onOptionsItemSelected(item);
			}
			removeDialog(5);
			showDialog(5);
			break;
		case 3:
			Intent intent = new Intent(this, AboutActivity.class);
			startActivity(intent);
			break;
		case 4:
			removeDialog(1);
			showDialog(1);
			break;
		case 5:
			ArrayList<Trip> msgList = new ArrayList<Trip>();
			for (int i = 300; i < 309; i++) {
				Trip notice = new Trip(""+i, i+"_title_aaaaaabbbbbbbcccccccddddddddeeeeefffff", 
						(i%2!=0)?"content_"+i:"http://www.baidu.com", ""+i%2, 
						"2013-01-06,12:00", "2013-02-06,12:00", System.currentTimeMillis());
				msgList.add(notice);
			}
			sysMessageManager.addSysMessages(msgList);
			break;
		case 6://钱包
			Intent walletIntent = new Intent(this, WealthManagementActivity.class);
			startActivity(walletIntent);
			break;
		default:
			break;
		}
		return super.onOptionsItemSelected(item);
	}
	
	@Override
	protected void onPause(){
		super.onPause();

		// Releases what onResume acquired, undoing each step of onResume in turn.
		if(wakeLock != null){
			wakeLock.release();
		}
		if(keyguardLock != null){
			keyguardLock.reenableKeyguard();
		}
		
		if(taxiService != null){
			// Tells the service the screen is no longer in front; onResume clears this again.
			taxiService.setInBackground(true);
		}
		if(sensorManager != null){
			sensorManager.unregisterListener(orientationListener);
		}
	}
	
	@Override
	protected void onPostCreate(Bundle savedInstanceState) {
		super.onPostCreate(savedInstanceState);
	}
	
	@Override
	protected void onResume(){
		super.onResume();
				
		// onResume can run before the service is bound, hence the null check on taxiService below.
		if(keyguardLock != null){
			keyguardLock.disableKeyguard();
		}
		if(wakeLock != null){
			wakeLock.acquire();
		}
		if(taxiService != null){
			taxiService.setInBackground(false);
		}
		if(sensorManager != null){
			// Uses the legacy orientation sensor at game-rate delivery; onPause unregisters it.
			sensorManager.registerListener(orientationListener, SensorManager.SENSOR_ORIENTATION, SensorManager.SENSOR_DELAY_GAME);
		}
		
		// Shows the new-message icon while any system message is unread and the plain icon
		// otherwise, refreshed on every resume.
		if(sysMessageManager.getUnreadCount() > 0) {
			sysMsgButton.setBackgroundResource(R.drawable.info_btn_new);
		} else {
			sysMsgButton.setBackgroundResource(R.drawable.info_btn);
		}
	}
	
}
