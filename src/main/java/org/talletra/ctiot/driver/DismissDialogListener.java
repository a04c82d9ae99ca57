package org.talletra.ctiot.driver;

import android.content.DialogInterface;

final class DismissDialogListener implements DialogInterface.OnClickListener{
    final DriverActivity activity;

    DismissDialogListener(DriverActivity activity){
        this.activity = activity;
    }
    public final void onClick(DialogInterface dialog, int which) {
        //显示一个dialog 点击其中的按钮 就有相应的反应 可看出 dialog.dismiss()只是关闭对话框 并不销毁 dialog
        //移除dialog 可连续显示多个不同的dialog 否则 对话框再打开无反应 
        activity.removeDialog(5);
    }
}
