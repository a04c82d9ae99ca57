/*
 * Saves edits from the customer edit dialog to the row at a fixed adapter position. It writes the
 * new trimmed name and phone into that row's SessionInfo in place and then updates the database.
 * On a 0 result it restores the old values, and it refreshes the list only on success.
 */
package org.talletra.ctiot.driver;

import android.content.DialogInterface;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import org.talletra.ctiot.driver.model.SessionInfo;

/**
 * 功能描述：老顾客、保存列表项管理器
 */
final class SaveCustomerListener implements DialogInterface.OnClickListener {
	
	//外部类引用
	final OldCustomersActivity outerActivity;
	
    /**
     * Taken when the edit menu opened; it must still point at the same row.
     */
    private int position;
    private EditText nameEdit, phoneEdit;
    private String name, phone;

    /**
     * 保存修改的老顾客
     * 只编辑name与phone字段  
     */
    public SaveCustomerListener(OldCustomersActivity outerActivity, View view, int position) {
    	this.outerActivity = outerActivity;
        this.position = position;
        nameEdit = (EditText) view.findViewById(R.id.oldCustomerNameEditText);
        phoneEdit = (EditText) view.findViewById(R.id.oldCustomerPhoneEditText);
    }
    
    @Override
    public final void onClick(DialogInterface dialog, int which) {
		// Fetched before validation, so the position must be valid even when the input is
		// rejected.
		SessionInfo info = (SessionInfo) outerActivity.customerAdapter.getCustomers().get(position);
        // 备份旧纪录
        String oldName = info.getName();
        String oldPhone = info.getValue();
        // 更新新记录
        try {
            name = nameEdit.getText().toString().trim();
            phone = phoneEdit.getText().toString().trim();
            // 正确则处理，否则提示
            if (name != null && name.length() > 0
                    && phone.length() == 11) {
            	// The in-memory row changes before the database write, which is why oldName and
            	// oldPhone are kept for the rollback.
            	info.setName(name);
            	info.setValue(phone);
                // 集合操作
                if (outerActivity.customerDb.updateCustomer(info) == 0) {
                	Toast.makeText(outerActivity, "更新数据库记录失败", Toast.LENGTH_SHORT).show();
                	//还原
                	info.setName(oldName);
                	info.setValue(oldPhone);
                } else {
                	outerActivity.customerAdapter.notifyDataSetChanged();
                }
            } else {
                Toast.makeText(outerActivity, "请输入正确的手机号和用户名", Toast.LENGTH_SHORT)
                        .show();
            }
        } catch (Exception ex) {
            // If an exception comes after the setters, the row keeps the new values, because the
            // rollback runs only on a 0 result.
            ex.printStackTrace();
            Log.e("OldCustomersActivity", "保存老顾客异常");
        }
    }

}
