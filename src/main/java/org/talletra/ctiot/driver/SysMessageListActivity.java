/*
 * Lists stored system messages, each held as a Trip, and lets the user open or delete them.
 * onCreate sets up the adapter, takes the TaxiDatabaseHelper from the application and starts a
 * SysMessageLoaderThread for this activity. The handler field, a SysMessageListHandler, is built
 * during construction, so it already exists when that thread starts. A long press offers delete or
 * cancel, and delete removes the message from both the database and the adapter. Tapping a message
 * opens SysMsgDetailsActivity, marks the message read and finishes this screen.
 */
package org.talletra.ctiot.driver;

import android.app.ListActivity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.ContextMenu;
import android.view.ContextMenu.ContextMenuInfo;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.view.View.OnCreateContextMenuListener;
import android.view.Window;
import android.widget.AdapterView.AdapterContextMenuInfo;
import android.widget.ImageButton;
import android.widget.ListView;

import java.util.List;

import org.talletra.ctiot.driver.model.Trip;

/*
 * 系统消息列表界面
 */
public class SysMessageListActivity extends ListActivity implements OnCreateContextMenuListener{
	ListView listView = null;
	SysMessageListAdapter messageAdapter = null;         // 系统消息适配器
	TaxiDatabaseHelper messageDb;
	List messages = null;  
	private ImageButton backButton;  // 返回按钮
	private final int contextMenuFlag = 1;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.sys_msg_list_layout);
		
		backButton = (ImageButton)findViewById(R.id.backButton);
		// 添加监听
		backButton.setOnClickListener(new DriverNavigationListener(this));
		
		listView = getListView();
		messageAdapter = new SysMessageListAdapter(this);
		// 获取数据服务
		messageDb = ((DriverApplication)this.getApplication()).getDataManager();
		new SysMessageLoaderThread(this).start();
		
		// 将适配器加到列表中
		listView.setAdapter(messageAdapter);		
		/*为列表项加入上下文菜单*/
		listView.setOnCreateContextMenuListener(this);
	}
	
	/* 创建上下文菜单项 */
	@Override
	public void onCreateContextMenu(ContextMenu menu,View v, ContextMenuInfo menuInfoIn){
		// If the menu info is not an AdapterContextMenuInfo, the method returns before any items
		// are added.
		AdapterContextMenuInfo menuInfo;
		try{
			menuInfo = (AdapterContextMenuInfo)menuInfoIn;
		}catch(ClassCastException e){
			Log.e("123lb", "bad menuInfoIn", e);
			return;
		}
		//删除和取消 
		menu.add(0,2,0,R.string.del_str);				
		// Item id 2 is delete and 3 is cancel; onContextItemSelected dispatches on these ids.
		menu.add(0,3,1,R.string.diagCancel);
		Log.w("123lb", "onCreateContextMenu, menuInfo.position="+menuInfo.position);
	}
	
	/* 处理上下文菜单项被点击的事件 */
	@Override
	public boolean onContextItemSelected(MenuItem item){
		// 取消菜单项
		if(item.getItemId() == 3)
		{
			return true;
		}
		AdapterContextMenuInfo menuInfo;
		try
		{
			menuInfo = (AdapterContextMenuInfo)item.getMenuInfo();
		}
		catch(ClassCastException e)
		{
			Log.e("SysMessageListActivity", "bad menuInfoIn", e);
			return false;
		}		
		// menuInfo.position indexes the adapter's list. The database row is deleted first, by the
		// Trip's id, and then the same position is removed in memory and the list is redrawn.
		List list = messageAdapter.getItems();
		Trip message = (Trip)list.get(menuInfo.position);
		Log.e("123lb", "menuInfo.position="+menuInfo.position+"; id="+message.getTripId());
		switch(item.getItemId()){
			case 2:
				//删除当前消息
				messageDb.deleteSysMessage(message.getTripId());
				list.remove(menuInfo.position);
				messageAdapter.setItems(list);
				messageAdapter.notifyDataSetChanged();
				break;
		}
		return true;		
	}
	
	// 响应返回键
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// 不做任何操作
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// Returning false without calling super for the back key skips Activity's default back
			// handling, so the key does nothing on this screen.
			return false;
		}			
	
		return super.onKeyDown(keyCode, event);
	}
	
	/* 显示系统消息详情 */
	@Override
	protected void onListItemClick(ListView list, View view, int position, long id) {
		List items = messageAdapter.getItems();
		if(items != null){
			// 获取当前位置的Item
			Trip message = (Trip)items.get(position);
			// 跳转到消息详细界面
			Intent msgIntent = new Intent(this, SysMsgDetailsActivity.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			// The details screen reads these extras as title, date, content and content type. Here
			// the Trip's end address, pickup time, phone and pay type carry them, and a content
			// type of "0" makes that screen load the content as a web address.
			msgIntent.putExtra("sys_msg_title", message.getEndAddress());
			msgIntent.putExtra("sys_msg_date", message.getPickupTime());
			msgIntent.putExtra("sys_msg_content", message.getPhone());
			msgIntent.putExtra("content_type", message.getPayType());
			// After the details screen is started, the message is marked read in the database, its
			// in-memory Trip is reset, and this screen then finishes.
			startActivity(msgIntent);
			
			/*设置消息已读*/
			messageDb.markSysMessageRead(message.getTripId());
			/*消息状态复位*/
			message.resetStatus();
			/*对消息项赋值*/
			items.set(position,message);			
			/*在写有消息的位置重新赋值*/
			messageAdapter.setItems(items);
			
			this.finish();
		}
	}
	
	/*
	 * 加载系统消息内容的handler
	 */
	Handler handler = new SysMessageListHandler(this);

}
