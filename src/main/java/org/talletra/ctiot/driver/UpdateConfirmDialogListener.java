/*
 * On confirming the update dialog, marks the activity as downloading and removes dialog 3. It then
 * starts ApkDownloadTask with the server's download URL and a fixed save path under
 * /sdcard/ETaxi/.
 */
package org.talletra.ctiot.driver;

import android.app.Dialog;
import android.content.DialogInterface;

public final class UpdateConfirmDialogListener implements
		DialogInterface.OnClickListener {
	final WelcomeActivity activity;
	Dialog dialog = null;

	public UpdateConfirmDialogListener(WelcomeActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		try {
			// 开始下载文件
			activity.downloading = true;
			final String apkUrl = activity.driverService.getLocalManager().getDownloadUrl()
					.trim();
			// 移除更新确认对话框
			activity.removeDialog(3);
			activity.driverService.getLocalManager();
			activity.driverService.getLocalManager();
			ApkDownloadTask task = new ApkDownloadTask(activity, apkUrl,
					"/sdcard/ETaxi/", "/sdcard/ETaxi/DriverUpdate.apk");
			// doInBackground does not read the Integer argument.
			task.execute(new Integer[]{100});

		} catch (Exception ex) {
			ex.printStackTrace();
		}

	}
}
