/*
 * Collects driver certification. Two camera buttons, each with its own index, take photos into a
 * folder on external storage. Submit uploads the files with the subscriber id, name and phone as
 * form fields, through a task that posts a multipart request to the server's verify URL. Numbered
 * dialogs report input errors, success (which finishes the screen) and failure (which offers a
 * retry).
 */
package org.talletra.ctiot.driver;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.Window;
import android.widget.EditText;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import org.talletra.ctiot.driver.service.DriverService;

/*
 * 司机认证界面: 拍摄两张证件照片, 填写姓名和手机号后上传
 */
public class PhotoActivity extends Activity {
	final String logTag = "PhotoActivity";
	/**
	 * Indexed by dialog id; index 0 is unused because the ids start at 1.
	 */
	private static final String[] DIALOG_TEXTS = { null, "请输入手机号", "请输入11位手机号", "上传成功，请等待审核。",
			"上传失败，是否重新上传?", "请输入姓名" };

	DriverService driverService;
	int sourceType;                      // 打开本界面的界面, 4为排行榜
	String saveDir = "/sdcard/ETaxi";    // 照片保存目录
	File currentFile;                    // 正在拍摄的照片
	boolean photoTaken;
	EditText nameInput;
	EditText phoneInput;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.photoactivitylayout);
		sourceType = getIntent().getIntExtra("from_activity", 0);
		// Creates the photo folder up front; an existing folder is left as it is.
		new File(saveDir).mkdirs();
		driverService = ((DriverApplication) getApplication()).getDriverService();

		nameInput = (EditText) findViewById(R.id.nameEditText);
		phoneInput = (EditText) findViewById(R.id.phoneEditText);
		findViewById(R.id.photoButton1).setOnClickListener(new CameraCaptureClickListener(this, 0));
		findViewById(R.id.photoButton2).setOnClickListener(new CameraCaptureClickListener(this, 1));
		findViewById(R.id.submitButton).setOnClickListener(new PhotoSubmitClickListener(this, (byte) 0));
		findViewById(R.id.backButton).setOnClickListener(new NavigateClickListener(this));
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Any successful camera return sets the flag, whichever of the two photos it was; a
		// cancelled capture leaves the flag unchanged.
		if (resultCode == RESULT_OK) {
			photoTaken = true;
		}
	}

	@Override
	protected Dialog onCreateDialog(int id) {
		AlertDialog.Builder builder = new AlertDialog.Builder(this).setTitle(R.string.pls_note_str)
				.setMessage(DIALOG_TEXTS[id]);
		if (id == 3) {
			builder.setPositiveButton(R.string.ok, new FinishClickListener(this));
		} else if (id == 4) {
			builder.setPositiveButton(R.string.ok, new PhotoDialogClickListener(this)).setNegativeButton(R.string.cancel, null);
		} else {
			builder.setPositiveButton(R.string.ok, null);
		}
		return builder.create();
	}

	// 上传照片和认证信息
	final void uploadPhotos(File[] files) {
		// The keys are the server's form field names; name and phone are trimmed of surrounding
		// spaces.
		Map<String, String> fields = new HashMap<String, String>();
		fields.put("IMSI", driverService.getLocalManager().getSubscriberId());
		fields.put("NAME", nameInput.getText().toString().trim());
		fields.put("TELEPHONENO", phoneInput.getText().toString().trim());
		new PhotoUploadTask(this, files, driverService.getLocalManager().getVerifyUploadUrl(), fields).execute();
	}
}
