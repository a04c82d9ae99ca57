/*
 * Carries out the edit or delete choice from a customer row's menu. Edit opens a form prefilled
 * with the trimmed name and phone, and its save button passes the form view and position on to a
 * SaveCustomerListener. Delete removes the record from the database first and from the adapter
 * list only after that succeeds.
 */
package org.talletra.ctiot.driver;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import org.talletra.ctiot.driver.model.SessionInfo;

/**
 * 功能描述：老顾客 列点击
 * 可以实现修改/删除操作
 */
final class CustomerMenuListener implements DialogInterface.OnClickListener {
	
	//外部类引用
	final OldCustomersActivity outerActivity;
	
	/**
	 * Index into the adapter's customer list, fixed when the menu was opened.
	 */
	private int position; // 当前项的索引

	/**
     * 菜单操作事件
     */
    public CustomerMenuListener(OldCustomersActivity outerActivity, int position) {
    	this.outerActivity = outerActivity;
        this.position = position;
    }
    
    /**
     * 按钮事件处理实现 
     * 根据用户选择不同的菜单内容，反馈给用户不同的操作界面
     */
    @Override
    public final void onClick(DialogInterface dialog, int which) {
		// Fetched before the switch, so the position must be in range even for a choice that does
		// nothing.
		SessionInfo info = (SessionInfo) outerActivity.customerAdapter.getCustomers().get(position);
    	switch (which) {
        case 0: // 修改
        {
            AlertDialog.Builder builder = new AlertDialog.Builder(outerActivity);
            LayoutInflater factory = LayoutInflater.from(outerActivity);
            View customerView = factory.inflate(
                    R.layout.oldcutomersaddcustomerdialoglayout, null);
            // 设置文本框
            EditText nameEdit = (EditText) customerView
                    .findViewById(R.id.oldCustomerNameEditText);
            EditText phoneEdit = (EditText) customerView
                    .findViewById(R.id.oldCustomerPhoneEditText);
            nameEdit.setText(info.getName().trim());
            phoneEdit.setText(info.getValue().trim());
            // 对话框参数设置
            builder.setTitle("修改客户信息");
            builder.setView(customerView);
            builder.setPositiveButton("保存", new SaveCustomerListener(outerActivity, customerView, position));
            builder.setNegativeButton("取消", null);
            builder.create().show();
            break;
        }
        case 1: // 删除
        	// 删除数据库进行处理
        	if (outerActivity.customerDb.deleteCustomer(info) == 0) {
        		Toast.makeText(outerActivity, "删除数据库失败", Toast.LENGTH_SHORT).show();
        		return;
        	}
        	// 集合操作
            if (outerActivity.customerAdapter.removeCustomer(position)) {
            	outerActivity.customerAdapter.notifyDataSetChanged();
            	Toast.makeText(outerActivity, "成功删除顾客记录", Toast.LENGTH_SHORT).show();
            }
            break;
        default:
            break;
        } // END--switch
    }
}
