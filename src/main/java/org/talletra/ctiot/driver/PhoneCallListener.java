/*
 * Places a call to a passenger. The click starts an ACTION_CALL intent for the number fixed at
 * construction, which dials directly, and a null number only shows a short toast. MyOrderAdapter
 * passes in the order's trimmed phone number.
 */
package org.talletra.ctiot.driver;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.Toast;

//定义拨打电话的监听类
final class PhoneCallListener implements View.OnClickListener
{
    final CustomerListActivity activity;//上下文引用
    private String phoneNumber;//定义电话号码

    public PhoneCallListener(CustomerListActivity activity, String phoneNumber)
    {
        this.activity = activity;//上下文赋值
        this.phoneNumber = phoneNumber;//电话号码赋值
    }

    @Override
    public final void onClick(View view)//启动电话
    {
        //发出拨号动作
        if (phoneNumber!=null) {
            Intent intent = new Intent("android.intent.action.CALL",
                    Uri.parse("tel:" + phoneNumber));
            activity.startActivity(intent);
        }else{
            Toast.makeText(activity, "电话号码为空", Toast.LENGTH_SHORT).show();
        }
    }
}
