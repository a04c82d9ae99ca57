/*
 * Writes the chosen position into the given EditText as a one-based number, then dismisses the
 * dialog. Picking the first entry (which is 0) writes "1".
 */
package org.talletra.ctiot.driver;

import android.content.DialogInterface;
import android.widget.EditText;

/**
 * 将选中项的序号（从1开始）填入输入框
 */
final class EditTextIndexClickListener implements DialogInterface.OnClickListener {

	final DriverActivity activity;
	private EditText editText;
	public EditTextIndexClickListener(DriverActivity activity,EditText editText){
		this.activity = activity;
		this.editText = editText;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		editText.setText(which+1+"");
		dialog.dismiss();
	}

}
