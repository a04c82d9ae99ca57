/*
 * Click handler that starts a phone call to a stored number through the owning history screen, or
 * shows a short toast when the number is null.
 */
package org.talletra.ctiot.driver;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.Toast;

final class CallPhoneListener implements View.OnClickListener {
	
	final HistoryActivity activity;
    private String phone;

    public CallPhoneListener(HistoryActivity activity, String phone){
        this.activity = activity;
    	this.phone = phone;
    }

    @Override
    public final void onClick(View v){     
        if(phone != null) {
            // ACTION_CALL places the call directly instead of opening the dialer with the number
            // filled in.
            Intent intent = new Intent(Intent.ACTION_CALL,Uri.parse("tel:" + phone));
            activity.startActivity(intent);
        } else {
        	Toast.makeText(activity, "电话号码为空", Toast.LENGTH_SHORT).show();
        }  
    }        
}
