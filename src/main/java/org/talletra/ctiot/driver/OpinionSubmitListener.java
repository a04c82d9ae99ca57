/*
 * Sends the trimmed feedback text from the opinion dialog through the control manager once it has
 * at least 5 characters, then thanks the user and removes dialog 5. Shorter text only gets a toast
 * asking for more.
 */
package org.talletra.ctiot.driver;

import android.content.DialogInterface;
import android.util.Log;
import android.widget.EditText;
import android.widget.Toast;

final class OpinionSubmitListener implements DialogInterface.OnClickListener{
    final DriverActivity activity;

    private EditText editText = null;
    public OpinionSubmitListener(DriverActivity activity, EditText editText){
        this.activity = activity;
        this.editText = null;
        this.editText = editText;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        try{
            String newOpinionText = editText.getText().toString().trim();
            String newOpinionInfoText = "意见内容为：" + newOpinionText;
            // For example, "good" (4 characters) is refused while "great" (5) is sent.
            if(newOpinionText.equals("") || newOpinionText.length() < 5) {
                Toast.makeText(activity, "请多给点建议，字数大于五位，谢谢...", Toast.LENGTH_LONG).show();
                return;
            }
            else {
                activity.taxiService.getControlManager().submitOpinion(newOpinionText);   
                Toast.makeText(activity, "您的意见已经发送成功，谢谢您的宝贵意见", Toast.LENGTH_SHORT).show();
                activity.removeDialog(5);//提交建议完毕
            }
        }
        catch(Exception e) {
            // Any failure, such as taxiService not being set yet, is logged here instead of
            // leaving this method.
            Log.e("DriverActivity", "OptionSubmitButtonListenner异常");
            e.printStackTrace();
        }

    }
}
