/*
 * Checks the number typed in dialog 13 and sends it through the control manager, or reopens the
 * dialog when it is too short.
 */
package org.talletra.ctiot.driver;

import android.content.DialogInterface;
import android.widget.EditText;
import android.widget.Toast;

/**
 * 提交手机号码对话框中提交事件 提交号码
 */
final class PhoneNumberSubmitListener implements DialogInterface.OnClickListener{
    final DriverActivity activity;

    private EditText editText = null;
    public PhoneNumberSubmitListener(DriverActivity activity, EditText editText){
        this.activity = activity;
        this.editText = editText;
    }

    public final void onClick(DialogInterface dialog, int which) {
        if(editText != null && editText.getText().toString().trim() != null){
            String phoneNumString = editText.getText().toString().trim();
            // Only the trimmed length is checked: "1380013" (7 characters) reopens the dialog,
            // while any text of 11 or more characters is sent as typed.
            if(phoneNumString.length() < 11) {
                Toast.makeText(activity, "请输入正确的手机号码", Toast.LENGTH_SHORT).show();;
                // Removing before showing makes showDialog build a fresh dialog 13 rather than
                // reuse the old one.
                activity.removeDialog(13);
                activity.showDialog(13);
            }
            else {
                activity.taxiService.getControlManager().submitPhoneNumber(phoneNumString); 
            }
        }
    }
}
