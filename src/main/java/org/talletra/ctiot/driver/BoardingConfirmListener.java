package org.talletra.ctiot.driver;

import android.content.DialogInterface;
import android.text.TextUtils;
import android.util.Log;
import android.widget.EditText;
import android.widget.Toast;

//确认上车监听类
public final class BoardingConfirmListener implements DialogInterface.OnClickListener
{
    final CustomerListActivity activity;//定义变量
    int checkNumber;
    String checkNo;
    EditText checkNoText;
    public BoardingConfirmListener(CustomerListActivity activity
            , EditText checkNoText)
    {
        this.activity = activity;//参数传入activity对象
        this.checkNoText = checkNoText;//验证码输入框
    }

    /**
     * Sends the typed check number when orderBeanAmount is above 0, or the fixed value 8888 when it is 0.
     * A negative orderBeanAmount sends nothing.
     */
    @Override
    public final void onClick(DialogInterface dialog, int which)
    {
        //若验证码输入框不为空
        if(checkNoText != null && checkNoText.getText().toString().trim()
                != null)
        {
            checkNo = checkNoText.getText().toString().trim();//获取用户输入的验证码
            // orderBeanAmount was set from this order's rank in MyOrderDetailListener just before the
            // dialog opened.
            if (activity.orderBeanAmount>0) {//若打车豆大于0
                // Input shorter than 4 or with a non-digit is rejected. Longer input is sent.
                if (checkNo.length()<4 || !TextUtils.isDigitsOnly(checkNo)) {//如果验证码位数小于4
                    Toast.makeText(activity, "请输入4位验证码",
                            Toast.LENGTH_LONG).show();//长时间显示吐司
                }else{
                    checkNumber=Integer.parseInt(checkNo);//否则将验证码转换为int
                    activity.driverService.getControlManager().sendCheckNumber(checkNumber);//发送确认上车
                    activity.showDialog(1);//显示1号dialog
                }
                Log.e("CustomerListActivity", "checkNoText的值是"+checkNoText.getText().toString());
                Log.e("CustomerListActivity", "Str的值是"+checkNo);
            }else if (activity.orderBeanAmount==0) {
                activity.driverService.getControlManager().sendCheckNumber(8888);
            }
        }
    }
}
