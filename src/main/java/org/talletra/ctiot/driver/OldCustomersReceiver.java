/*
 * Handles broadcasts for the old-customers screen by their OPERATOR extra, and ignores them while
 * the activity is not in the foreground. Code 37 inserts into the database the customers held by
 * the local manager that the list lacks, then reloads the list from the database. Codes 35, 36, 38
 * and 39 only show toasts, and other codes are ignored.
 */
package org.talletra.ctiot.driver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.widget.Toast;

import java.util.List;

import org.talletra.ctiot.driver.model.SessionInfo;

/**
 * 功能描述：老客户界面 广播接收器
 */
final class OldCustomersReceiver extends BroadcastReceiver {
	
	//外部类引用
	final OldCustomersActivity outerActivity;
	
    // 构造
    OldCustomersReceiver(OldCustomersActivity outerActivity) {
    	this.outerActivity = outerActivity;
    }
    
	@Override
	public final void onReceive(Context context, Intent intent) {
		//判断界面是否当前，如果是，就做下面事情；否则直接返回
		if(!outerActivity.isForeground){
			return;
		}
		
		// Each broadcast must carry extras; a missing OPERATOR key reads as 0 and matches no case.
		int operator = intent.getExtras().getInt("OPERATOR");

		switch(operator)
		{
		case 37:
			try {
				List<SessionInfo> serverList = outerActivity.driverService.getLocalManager().getOldCustomers();
				List<SessionInfo> oldList = outerActivity.customerAdapter.getCustomers();
				// 标记集合是否有改变
				boolean[] marks = new boolean[serverList.size()];
				for (int i = 0; i < marks.length; i++) {
					marks[i] = false;
				}
				// 标记新增项
				for (int i = 0; i < serverList.size(); i++) {
					SessionInfo info = serverList.get(i);
					boolean found = false;
					for (int j = 0; j < oldList.size(); j++) {
						SessionInfo oldInfo = oldList.get(j);
						if (info.getName().equals(oldInfo.getName())
								&& info.getValue().equals(oldInfo.getValue())) {
							found = true;
							break;
						}
					}
					if (!found) {
						marks[i] = true;
					}
				}
				// 保存更改记录到数据库
				for (int i = 0; i < marks.length; i++) {
					if (marks[i]) {
						// Only -1 aborts, which leaves this pass's earlier inserts in place and
						// the list not reloaded; any other result, such as -2, is passed over.
						if (outerActivity.customerDb.insertCustomer(serverList.get(i)) == -1) {
							Toast.makeText(outerActivity, "保存进数据库失败",
									Toast.LENGTH_SHORT).show();
							return;
						}
					}
				}
				// 更新顾客集合
				outerActivity.customerAdapter.getCustomers().clear();
				outerActivity.customerAdapter.setCustomers(outerActivity.customerDb.getCustomers());
				// 更新列表
				outerActivity.customerAdapter.notifyDataSetChanged();
				Toast.makeText(outerActivity, "成功获取老顾客列表",
						Toast.LENGTH_LONG).show();
			} catch (Exception ex) {
				ex.printStackTrace();
				Log.e("OldCustomersActivity", "获取老顾客列表异常");
				Toast.makeText(outerActivity, "获取老顾客列表失败，请重新获取",
						Toast.LENGTH_LONG).show();
			}
			break;
		case 39:
			Toast.makeText(outerActivity, "获取老顾客列表失败，请重新获取",
					Toast.LENGTH_LONG).show();
			break;
		case 35:
			Toast.makeText(outerActivity, "成功上传老顾客列表",
					Toast.LENGTH_LONG).show();
			break;
		case 36:
			Toast.makeText(outerActivity, "上传老顾客列表失败，请重新上传",
					Toast.LENGTH_LONG).show();
			break;
		case 38:
			Toast.makeText(outerActivity, "您还没有上传过老顾客  上传后可以使用该功能",
					Toast.LENGTH_LONG).show();
			break;
		}
    }
}
