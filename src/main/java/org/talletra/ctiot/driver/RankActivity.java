/*
 * Shows one web page in a full-screen screen, chosen by the int extra "record_type", which holds a
 * string resource id and also becomes the title. onCreate looks up the views, registers
 * rankReceiver for this activity's own action, attaches the back listener and the three tab
 * listeners, and then calls loadRankPage. loadRankPage builds the address from recordType and
 * tabIndex and loads it into the WebView. For the ranking type, onCreate may also open dialog 1,
 * whose confirm button goes to RankDialogClickListener, and onDestroy unregisters the receiver.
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
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import org.talletra.ctiot.driver.service.DriverService;

/*
 * 排行榜和热门活动界面
 */
public class RankActivity extends Activity {
	private final String logTag = "CoinRecordActivity";
	
	WebView webView = null;                // 风采界面的WebView
	private RankOperatorReceiver rankReceiver;  // 接收系统消息处理的BroadcastReceiver
	
	int recordType;            // 界面类型(字符串资源id)
	Button leftTabButton;
	Button middleTabButton;
	Button rightTabButton;	
	/**
	 * loadRankPage turns this into the type query value: 0 gives type=0, 1 gives type=1, and any
	 * other value, such as 2, falls to the last branch and gives type=2.
	 */
	int tabIndex = 0;          // 排行榜tab索引: 0-左, 2-中, 1-右
	private TextView titleView;      // 界面的title
	private RelativeLayout tabLayout;       // 排行榜的时间tab布局
	DriverService driverService;	
	
	/**
	 * 
	 * 						  重    载   函   数
	 * 							
	 */
	@Override
	public void onCreate(Bundle savedInstanceState){
		Log.e(logTag, "RankActivity::onCreate()");
		super.onCreate(savedInstanceState);
		// 设置窗口
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
								
		setContentView(R.layout.rankactivitylayout);		
		// 获取WebView等容器
		webView = (WebView)findViewById(R.id.rank);
		ImageButton backButton = (ImageButton)findViewById(R.id.backButton);	
		
		// 获取时间tab布局
		leftTabButton = (Button)findViewById(R.id.left_button);
		middleTabButton = (Button)findViewById(R.id.middle_button);
		rightTabButton = (Button)findViewById(R.id.right_button);
		// These starting backgrounds go with tabIndex 0, the value loadRankPage reads on the first
		// load.
		leftTabButton.setBackgroundResource(R.drawable.tab_left1);
		middleTabButton.setBackgroundResource(R.drawable.tab_middle0);
		rightTabButton.setBackgroundResource(R.drawable.tab_right0);
		tabLayout = (RelativeLayout)findViewById(R.id.tabButton);
		
		titleView = (TextView)this.findViewById(R.id.title);
		
		Intent it = this.getIntent();
		// setText(int) reads this value as a resource id, so callers must pass a string resource;
		// loadRankPage only acts on popular_event and order_rank_str.
		recordType = it.getIntExtra("record_type", R.string.obtain_record_str);  // 记录的类型,默认为获取记录
		titleView.setText(recordType);
		
		driverService = ((DriverApplication) getApplication()).getDriverService();
	    rankReceiver = new RankOperatorReceiver(this, (byte) 0);
	    IntentFilter filter = new IntentFilter();
	    filter.addAction("org.talletra.ctiot.driver.RankActivity");
	    // Registered here and removed in onDestroy, so the receiver only hears this action while
	    // the activity exists.
	    registerReceiver(rankReceiver, filter);
      
        // 设置监听器
        backButton.setOnClickListener(new RankBackClickListener(this, (byte) 0));        
        leftTabButton.setOnClickListener(new RankTabFirstClickListener(this, (byte) 0));
        middleTabButton.setOnClickListener(new RankTabSecondClickListener(this, (byte) 0));
        rightTabButton.setOnClickListener(new RankTabThirdClickListener(this, (byte) 0));
        
        loadRankPage();
        
        // The verification prompt appears only for the ranking type, when the local manager's
        // state is -1, the service is ready and the driver is not verified; showDialog(1) builds
        // it through onCreateDialog.
        if (recordType == R.string.order_rank_str) {
			if (driverService.getLocalManager()
					.getState() == -1) {
				if (driverService.isReady() && !driverService.getLocalManager().isVerified()) {
					showDialog(1);//加载对话框
				}
			}
        }
	}	
	
	/*
	 * 创建"司机认证"提示对话框
	 */			
	@Override
	protected Dialog onCreateDialog(int id) {
		// Only id 1 builds a dialog; any other id, or an exception while building it, returns
		// null.
		Dialog dialog = null;		
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		
		try {		
			switch(id) {
				case 1:
					builder.setTitle(R.string.pls_note_str);					
					builder.setMessage("您尚未进行司机认证，不计入排行。\n是否立即认证?");
					builder.setPositiveButton(R.string.ok, new RankDialogClickListener(this));
					builder.setNegativeButton(R.string.backStr, null);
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
			// unregisterReceiver throws IllegalArgumentException for a receiver that is not
			// registered; the catch logs it so super.onDestroy still runs.
			unregisterReceiver(rankReceiver);
			if(rankReceiver != null){
				rankReceiver = null;
			}

		} catch (Exception e) {
			Log.e(logTag, "退出CoinRecordActivity异常");
			e.printStackTrace();	
		}
		super.onDestroy();
	}
	
	
	/*
	 * 响应恢复
	 */
	@Override
	protected void onResume() {
		super.onResume();
	}
	
	
	/**
	 * 
	 * 	                  自   定    义   的   函   数
	 * 
	 */
	// 加载风采页面
	final void loadRankPage() {
		// 获取风采的url
		String url = null;
		// Popular events: the address carries the map manager's area code and a fixed type=1,
		// whatever tabIndex holds.
		if (recordType == R.string.popular_event) {
			titleView.setVisibility(View.VISIBLE);
			url = "http://m.taxiportal.example/Etaxihelp/default.aspx?areacode="+driverService.getMapManager().getAreaCode()+"&type=1";
		}
		else if (recordType == R.string.order_rank_str) {
			tabLayout.setVisibility(View.VISIBLE);
			String rankURL = "https://m.taxiportal.example/EtaxiRanking/Default.aspx";
	    	// A rank address held by the local manager replaces the built-in default when it is
	    	// non-null.
	    	if(driverService!=null){
	    		String tempRankURL = driverService.getLocalManager().getRankUrl();
	    		if(tempRankURL!=null){
	    			rankURL = tempRankURL;
	    		}
	    	}
	    	
			// The query is appended starting with "?", so the base address is expected to carry no
			// query of its own. With tabIndex 1 the result ends in "?imsi=<trimmed subscriber
			// id>&type=1&areacode=<area code>".
			if (tabIndex == 0) {
				rankURL += "?imsi=" + driverService.getLocalManager().getSubscriberId().trim() + "&type=0&areacode=" + driverService.getMapManager().getAreaCode();	
			} else if (tabIndex == 1) {
				rankURL += "?imsi=" + driverService.getLocalManager().getSubscriberId().trim() + "&type=1&areacode=" + driverService.getMapManager().getAreaCode();
				
			} else {
				rankURL += "?imsi=" + driverService.getLocalManager().getSubscriberId().trim() + "&type=2&areacode=" + driverService.getMapManager().getAreaCode();
				
			}
			
			url = rankURL;
		}
		// Settings are applied on every call before loadUrl, and RankWebViewClient is attached
		// before the load so it receives that page's navigation callbacks.
		webView.getSettings().setJavaScriptEnabled(true);
		webView.getSettings().setSupportZoom(true); 
	    webView.getSettings().setBuiltInZoomControls (true); 
	    //支持多窗口
	    webView.getSettings().setJavaScriptCanOpenWindowsAutomatically (true);
		webView.setWebViewClient(new RankWebViewClient(this));
	    webView.loadUrl(url);
	}
	
	
	
}
