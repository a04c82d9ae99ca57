/*
 * On a long press of a customer row, opens a two-entry menu, edit then delete. The choice is
 * handled by a CustomerMenuListener bound to that row's position.
 */
package org.talletra.ctiot.driver;

import android.app.AlertDialog;
import android.view.View;
import android.widget.AdapterView;

/**
 * 功能描述：列表项目长按事件
 * 弹出修改/删除菜单
 */
final class CustomerItemLongClickListener implements AdapterView.OnItemLongClickListener {
	
	//外部类引用
	final OldCustomersActivity outerActivity;
	
	// 构造
    CustomerItemLongClickListener(OldCustomersActivity outerActivity) {
    	this.outerActivity = outerActivity;
    }
    
    /**
     * 顾客详细信息管理 
     */
	@Override
	public final boolean onItemLongClick(AdapterView parent, View view,
			int position, long id) {
		// 显示修改顾客信息菜单
        AlertDialog.Builder builder = new AlertDialog.Builder(outerActivity);
        
        String[] items = { "修改", "删除" };
        builder.setTitle("修改顾客信息");
        // 添加事件监听器
        builder.setItems(items, new CustomerMenuListener(outerActivity, position));
        builder.create().show();
        // Returning false reports the long press to the list as not consumed.
        return false;
	}
}
