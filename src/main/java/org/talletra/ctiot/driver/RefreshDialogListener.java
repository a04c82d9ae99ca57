/*
 * Rebuilds and shows dialog 14 from any button; removing it first makes showDialog create it anew
 * instead of reusing the cached instance.
 */
package org.talletra.ctiot.driver;

import android.content.DialogInterface;

final class RefreshDialogListener implements DialogInterface.OnClickListener{
    final DriverActivity activity;

    RefreshDialogListener(DriverActivity activity){
        this.activity = activity;
    }
    @Override
    public final void onClick(DialogInterface dialog, int which) {                                       
        activity.removeDialog(14);
        activity.showDialog(14);
    }
}
