/*
 * Saves a new customer from the add dialog. When the trimmed name is non-empty and the trimmed
 * phone has exactly 11 characters, it inserts a SessionInfo into the activity's customer database.
 * Only after the insert succeeds does it add the row to the activity's list adapter and refresh
 * the list.
 */
package org.talletra.ctiot.driver;

import android.content.DialogInterface;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import org.talletra.ctiot.driver.model.SessionInfo;

/**
 * 功能描述：添加老顾客文本框动作监听
 */
final class AddCustomerListener implements DialogInterface.OnClickListener {

    // 文本框
    private EditText nameEdit, phoneEdit;
    private String name, phone;
    
    //外部类引用
 	final OldCustomersActivity outerActivity;

    /**
     * 添加过程监听器 
     */
    public AddCustomerListener(OldCustomersActivity outerActivity, View view) {
    	this.outerActivity = outerActivity;
        // Both boxes are looked up once, in the dialog view passed in, so that view must contain
        // these two ids.
        nameEdit = (EditText) view.findViewById(R.id.oldCustomerNameEditText);
        phoneEdit = (EditText) view.findViewById(R.id.oldCustomerPhoneEditText);
    }

    /**
     * 添加进数据库 
     */
    @Override
    public final void onClick(DialogInterface dialog, int which) {
    	try {
    		// 文本处理
    		name = nameEdit.getText().toString().trim();
    		phone = phoneEdit.getText().toString().trim();
    		// 正确输入处理
    		if (name != null && name.length() > 0 && phone.length() == 11) {
    			// Reached only for a non-empty name and an 11-character phone such as
    			// "12345678901"; no check that the phone is all digits is made.
    			SessionInfo info = new SessionInfo(name, phone);
    			int id = outerActivity.customerDb.insertCustomer(info);
    			// 保存失败
    			if( id == -1){
    				Toast.makeText(outerActivity, "保存进行数据库失败", Toast.LENGTH_SHORT).show();
    				return;
    			} else if (id == -2) {
    				Toast.makeText(outerActivity, "请勿重复保存,谢谢", Toast.LENGTH_SHORT).show();
    				return;
    			} else {
    				// Any other result is taken as the new record id and stored as its version
    				// before the row is appended.
    				info.setVersion(id);
    				// 集合操作
        			outerActivity.customerAdapter.addCustomer(info);
        			outerActivity.customerAdapter.notifyDataSetChanged();
        			Toast.makeText(outerActivity, "成功保存 " + name + " 顾客信息",
                            Toast.LENGTH_SHORT).show();
    			}
    		} else {
    			Toast.makeText(outerActivity, "请输入正确的手机号和用户名",
                        Toast.LENGTH_SHORT).show();
    		}
    	} catch (Exception ex) {
            // Any exception, for example from the database call, is only logged; no toast is
            // shown.
            ex.printStackTrace();
            Log.e("OldCustomersActivity", "保存老顾客异常");
        }
    }
}
