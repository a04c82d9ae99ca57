/*
 * Shows the paged list of orders still waiting for a rating. onCreate binds
 * UnCommentedOrderAdapter and the load-more callback to the PullListView, registers
 * unCommentedReceiver for this activity's action and starts at page 1. Each time the screen
 * resumes with a logged-in driver, onPostResume asks the control manager for the current page and
 * puts the list into its refreshing state. onPause and onResume tell the service whether the app
 * is in the background.
 */
package org.talletra.ctiot.driver;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.IntentFilter;
import android.os.Bundle;
import android.util.Log;
import android.widget.TextView;

import org.talletra.ctiot.driver.service.DriverService;

public class UnCommentedActivity extends Activity {
	
	PullListView listView;                // 未评论订单列表listview
	UnCommentedOrderAdapter orderAdapter;         // 未评价订单列表的适配器
	private UnCommentedRefreshCallback loadMoreListener;  // 加载更多时的回调函数
	int page = 1;          // 当前页数
	boolean isActive = false;  // activity是否已创建
	
	TextView titleView;                    // 界面的title

	DriverService driverService;           // 后台
	private UnCommentedOperatorReceiver unCommentedReceiver;  // 接收系统消息处理的BroadcastReceiver
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.uncommentedactivitylayout);
		
		// 获取列表
		listView = (PullListView)findViewById(R.id.unCommentedList);
		// 获取titile文本
		titleView = (TextView)this.findViewById(R.id.titleTextView);
        //构造监听器
        orderAdapter = new UnCommentedOrderAdapter(this);
        loadMoreListener = new UnCommentedRefreshCallback(this);
        //事件中加使它们生效
        listView.setAdapter(orderAdapter);
        listView.setOnLoadMoreListener(loadMoreListener);
        // 禁止item可点击
        listView.setOnItemClickListener(null);
        
        driverService = ((DriverApplication) getApplication()).getDriverService();
	    
	    unCommentedReceiver = new UnCommentedOperatorReceiver(this);
	    IntentFilter filter = new IntentFilter();
	    filter.addAction("org.talletra.ctiot.driver.UnCommentedActivity");
	    registerReceiver(unCommentedReceiver, filter);
	    
	    // 初始化数据
	    page = 1;
	    isActive = true;
	}
	
	
	
	/*
	 * 创建对话框
	 */
	@Override
	protected Dialog onCreateDialog(int id) {
		Dialog dialog = null;
		
		// Only id 1 yields a spinner ProgressDialog; any other id returns null.
		switch (id) {
			case 1:{
				dialog = new ProgressDialog(this);
				((ProgressDialog)dialog).setTitle("处理中，请稍后!");
				((ProgressDialog)dialog).setProgressStyle(ProgressDialog.STYLE_SPINNER);
			}
			break;
		}
		
		return dialog;
		
	} 
	
	
	
	/*
	 * 释放资源
	 */
	@Override
	protected void onDestroy() {
		try {
			// unregisterReceiver throws for a receiver that is not registered; the catch keeps
			// super.onDestroy running.
			unregisterReceiver(unCommentedReceiver);
			if(unCommentedReceiver != null){
				unCommentedReceiver = null;
			}
			isActive = false;

		} catch (Exception e) {
			e.printStackTrace();
			
			Log.e("UnCommentedActivity", "onDestroy异常");
		} 
		super.onDestroy();
	}
	
	
	/*
	 * 响应暂停
	 */
	 @Override
	 protected void onPause(){
	    	super.onPause();
	    	if (driverService != null)
	    		driverService.setInBackground(true);
	    }
	    
	    /**
	     * 响应重启操作
	     */
	    @Override
	    protected void onPostResume(){
	    	super.onPostResume();
	    	// Android calls onResume before onPostResume, so setInBackground(false) has already
	    	// run when this request goes out. Without a login nothing is requested and the list is
	    	// left as it is.
	    	if (driverService != null && driverService.isLoggedIn()){
				driverService.getControlManager().requestUnCommentedOrders(page);
				
				listView.state = 2;
       			listView.refresh();
	    	}
	    }
	    
	    /* 响应回复 */
	    @Override
	    protected void onResume() {
	    	super.onResume();
	    	if (driverService != null)
	    		driverService.setInBackground(false);
	    	
	    }

	    /** A rating went through: the title counts the orders left. */
	    static void onCommentSuccess(UnCommentedActivity activity) {
	    	// Reads the adapter's current count: with 3 orders left, the title reads "未评价订单
	    	// 总数3条记录". It depends on titleView and orderAdapter having been set in onCreate.
	    	activity.titleView.setText("未评价订单 总数" + activity.orderAdapter.getCount() + "条记录");
	    }
	    
	    
	 
}
