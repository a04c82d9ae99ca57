/*
 * Validates PhotoActivity's form and starts a photo upload. The checks run in order: login,
 * photoTaken, every photo file present, non-empty name, non-empty phone, phone of at least 11
 * characters. The first failure shows a toast or dialog and stops; only when all pass is the phone
 * bound and the files uploaded.
 */
package org.talletra.ctiot.driver;

import android.util.Log;
import android.view.View;
import android.widget.Toast;

import java.io.File;

import org.talletra.ctiot.driver.model.TempImagePaths;

final class PhotoSubmitClickListener implements View.OnClickListener {
	final PhotoActivity activity;

	/**
	 * Sized to TempImagePaths.paths and rebuilt on each click that passes the photoTaken check.
	 */
	private File[] photoFiles;

	private PhotoSubmitClickListener(PhotoActivity photoActivity) {
		activity = photoActivity;
		this.photoFiles = new File[TempImagePaths.paths.length];
	}

	PhotoSubmitClickListener(PhotoActivity photoActivity, byte ignored) {
		this(photoActivity);
	}

	public final void onClick(View view) {
		if (activity.driverService.isLoggedIn() == false) {
			Toast.makeText(activity, "您尚未登录，请登录后再上传照片。", Toast.LENGTH_LONG).show();
			return;
		}
		Log.e(activity.logTag,"isPhotoed="+ activity.photoTaken);
		if (activity.photoTaken) {
			int i = 0;
			for (int j = 0; j < TempImagePaths.paths.length; j++) {
				this.photoFiles[j] = new File(activity.saveDir + TempImagePaths.paths[j]);
				String str1 = activity.logTag;
				String str2 = "photoFiles[i]=" + this.photoFiles[j];
			}
			// Stops at the first index whose file is missing, so one absent photo blocks the whole
			// upload.
			while (i < this.photoFiles.length) {
				if (this.photoFiles[i] != null && !this.photoFiles[i].exists()) {
					Log.e(activity.logTag, "i=" + i + "; photoFiles[i].exists()=" + this.photoFiles[i].exists());
					Toast.makeText(activity, "请把全部相关证件拍照完成再点击上传", Toast.LENGTH_LONG).show();
					return;
				}
				i++;
			}

			String name = activity.nameInput.getText().toString().trim();
			String phone = activity.phoneInput.getText().toString().trim();
			if (name.length() == 0) {
				activity.showDialog(5);
				return;
			}

			if (phone.length() == 0) {
				activity.showDialog(1);
				return;
			}

			// Only the length is checked: "1380013800" (10 chars) shows dialog 2, while any string
			// of 11 or more characters passes.
			if (phone.length() < 11) {
				activity.showDialog(2);
				return;
			}

			// Phone binding is requested before the upload starts.
			activity.driverService.getControlManager().bindPhone(phone);

			activity.uploadPhotos(photoFiles);
			return;
		} else {
			Toast.makeText(activity, "请先把相关证件拍照完成再点击上传", Toast.LENGTH_LONG).show();
		}
	}
}
