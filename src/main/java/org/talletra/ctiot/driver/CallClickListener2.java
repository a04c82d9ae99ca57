/*
 * Button listener that starts an ACTION_CALL intent for its stored number. It then sends its
 * action code with the value 60 through the control manager. When the number is null, it only
 * shows a toast.
 */
package org.talletra.ctiot.driver;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.Toast;

final class CallClickListener2 implements View.OnClickListener {
    final MyActivity activity;
    private String phone;
    private String action;

    public CallClickListener2(MyActivity activity, String phone, String action) {
        this.activity = activity;
        this.phone = phone;
        this.action = action;
    }

    @Override
    public final void onClick(View v) {
        if (phone != null) {
            Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:"
                    + phone));
            activity.startActivity(intent);
            // The request is sent right after the call activity starts. It does not wait to learn
            // whether the call connects.
            activity.driverService.getControlManager().sendRequest(action, 60L);
        } else {
            Toast.makeText(activity, "电话号码为空", Toast.LENGTH_SHORT).show();
        }
    }

}
