/*
 * On a dialog click, builds one File per TempImagePaths.paths entry by appending it to saveDir,
 * then uploads them all through PhotoActivity.uploadPhotos without the checks of the submit
 * button.
 */
package org.talletra.ctiot.driver;

import android.content.DialogInterface;

import java.io.File;

import org.talletra.ctiot.driver.model.TempImagePaths;

final class PhotoDialogClickListener implements DialogInterface.OnClickListener {
	final PhotoActivity activity;

	PhotoDialogClickListener(PhotoActivity photoActivity) {
		activity = photoActivity;
	}

	public final void onClick(DialogInterface dialog, int which) {
		File[] files = new File[TempImagePaths.paths.length];
		for (int k = 0; k < TempImagePaths.paths.length; k++)
			files[k] = new File(activity.saveDir + TempImagePaths.paths[k]);
		activity.uploadPhotos(files);
	}
}
