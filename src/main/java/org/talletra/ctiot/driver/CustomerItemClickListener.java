/*
 * Shows a read-only dialog with the name and phone of the tapped customer row. The row is fetched
 * by its list position from the activity adapter's customer list, so the position must still match
 * that list. The two text views of the dialog layout get trimmed values, and the only button just
 * closes the dialog.
 */
package org.talletra.ctiot.driver;

import android.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import org.talletra.ctiot.driver.model.SessionInfo;

/**
 * 功能描述：列表项目点击事件
 * 1、点击项，显示老顾客信息列
 */
final class CustomerItemClickListener implements AdapterView.OnItemClickListener {
	
	//外部类引用
	final OldCustomersActivity outerActivity;
	
	// 构造
    CustomerItemClickListener(OldCustomersActivity outerActivity) {
    	this.outerActivity = outerActivity;
    }
	
	/**
	 * 显示老顾客信息列 
	 */
	@Override
	public final void onItemClick(AdapterView parent, View view, int position,
			long id) {
		// 当前行信息
		SessionInfo info = (SessionInfo) outerActivity.customerAdapter.getCustomers().get(position);
        // 顾客详细信息对话框
        AlertDialog.Builder builder = new AlertDialog.Builder(outerActivity);
        LayoutInflater factory = LayoutInflater.from(outerActivity);
        View customerDialog = factory.inflate(
                R.layout.oldcustomersdialog, null);
        // 获取对话框数据
        TextView nameText = (TextView) customerDialog
                .findViewById(R.id.oldCustomerNameTextView);
        TextView phoneText = (TextView) customerDialog
                .findViewById(R.id.oldCustomerPhoneTextView);
        // Both fields are trimmed without a null check, so every listed customer must have a name
        // and a phone set.
        nameText.setText(info.getName().trim());
        phoneText.setText(info.getValue().trim());
        builder.setTitle("老顾客信息");
        builder.setView(customerDialog);
        builder.setNegativeButton("返回", null);
        builder.create().show();
	}
}
