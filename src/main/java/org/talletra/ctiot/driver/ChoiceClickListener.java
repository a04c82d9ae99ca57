/*
 * Writes the picked radius choice into the bound input field and closes the list dialog;
 * DistanceChoiceTouchListener attaches it to its single-choice list.
 */
package org.talletra.ctiot.driver;

import android.content.DialogInterface;
import android.widget.EditText;

final class ChoiceClickListener implements DialogInterface.OnClickListener{
    final DriverActivity activity;

    private EditText editText = null;
    public ChoiceClickListener(DriverActivity activity,EditText editText){
        this.activity = activity;
        this.editText = editText;
    }

    /**
     * Choice positions start at 0 while the labels start at 1 km, so position 10 ("11公里") writes
     * "11" into the field.
     */
    public final void onClick(DialogInterface dialog, int which) {
        //按照选择的item序号插值到点击框中
        editText.setText(which+1+"");
        dialog.dismiss();
    }
}
