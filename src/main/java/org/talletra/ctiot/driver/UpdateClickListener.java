/*
 * Starts downloading an update from the local manager's download URL. It trims the URL, removes
 * dialog 7, and runs a DownloadTask that targets /sdcard/ETaxi/DriverUpdate.apk with the argument
 * 100. If the URL is null, trim throws, the exception is printed, and no download starts.
 */
package org.talletra.ctiot.driver;

import android.content.DialogInterface;

/**
 * 检查新版本的下载按钮点击监听器
 */
public final class UpdateClickListener implements DialogInterface.OnClickListener {

	final DriverActivity activity;
	
	public UpdateClickListener(DriverActivity activity){
		this.activity = activity;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		try {
			final String urlStr = activity.taxiService.getLocalManager().getDownloadUrl().trim();
		
		//直接开始下载
		activity.removeDialog(7);
		activity.taxiService.getLocalManager();
		activity.taxiService.getLocalManager();
		
		new DownloadTask(activity,urlStr,"/sdcard/ETaxi/","/sdcard/ETaxi/DriverUpdate.apk").execute(100);
			
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

}
