/*
 * Removes dialog 4 and opens FunctionActivity from any button. Removing rather than dismissing
 * makes the next showDialog(4) build a fresh dialog.
 */
package org.talletra.ctiot.driver;

import android.content.DialogInterface;
import android.content.Intent;

final class OpenFunctionListener implements DialogInterface.OnClickListener{
    final DriverActivity activity;

    OpenFunctionListener(DriverActivity activity){
        this.activity = activity;
    }
    public final void onClick(DialogInterface dialog, int which) {          	
        activity.removeDialog(4);
        Intent intent = new Intent(activity,FunctionActivity.class);
        activity.startActivity(intent);
    }
}
