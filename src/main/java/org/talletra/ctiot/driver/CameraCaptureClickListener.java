/*
 * Starts the camera for one photo slot of PhotoActivity when external storage is mounted. It
 * recreates an empty file under saveDir named by TempImagePaths.paths[requestCode] and has the
 * capture activity write the picture there.
 */
package org.talletra.ctiot.driver;

import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import java.io.File;
import java.io.IOException;

import org.talletra.ctiot.driver.model.TempImagePaths;

final class CameraCaptureClickListener implements View.OnClickListener {
	final PhotoActivity activity;

	/**
	 * Used both as the index into TempImagePaths.paths and as the code the activity gets back, so
	 * it must be a valid index.
	 */
	private int requestCode;

	public CameraCaptureClickListener(PhotoActivity photoActivity, int requestCode) {
		activity = photoActivity;
		this.requestCode = requestCode;
	}

	public final void onClick(View view) {
		if (Environment.getExternalStorageState().equals("mounted")) {
			activity.currentFile = new File(activity.saveDir, TempImagePaths.paths[requestCode]);
			Log.e(activity.logTag, "saveDir的值是" + activity.saveDir);
			// Deleting first drops any earlier photo in this slot before an empty file is
			// recreated.
			activity.currentFile.delete();
			if (!activity.currentFile.exists())
				try {
					activity.currentFile.createNewFile();
				} catch (IOException e) {
					e.printStackTrace();
					Toast.makeText(activity, "照片创建失败!", Toast.LENGTH_LONG).show();
					// On failure the camera is not started.
					return;
				}
			Intent intent = new Intent("android.media.action.IMAGE_CAPTURE");
			Uri uri = Uri.fromFile(activity.currentFile);
			// "output" is the capture intent's output extra, so the camera writes the full image
			// to this Uri.
			intent.putExtra("output", uri);
			activity.startActivityForResult(intent, requestCode);
			return;
		}
		Toast.makeText(activity, "sdcard无效或没有插入!", Toast.LENGTH_SHORT).show();
	}
}
