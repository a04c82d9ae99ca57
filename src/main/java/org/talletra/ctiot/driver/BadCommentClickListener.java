/*
 * Opens a dialog for writing a negative comment on one order. The text field from the inflated
 * layout goes to BadCommentConfirmListener, which reads it only when the positive button is
 * pressed.
 */
package org.talletra.ctiot.driver;

import android.app.AlertDialog;
import android.view.View;
import android.widget.EditText;

import org.talletra.ctiot.driver.model.Detail;

final class BadCommentClickListener implements View.OnClickListener {

  public BadCommentClickListener(UnCommentedActivity activity, Detail order) {
    this.activity = activity;
    this.order = order;
  }

  public void onClick(View view) {
    AlertDialog.Builder builder = new AlertDialog.Builder(activity);
    builder.setTitle(R.string.badCommentDialogTitle);

    // The parent is null because the dialog, not a view group in the activity, hosts this layout.
    View dialogContentView = activity.getLayoutInflater().inflate(R.layout.badcommentdialoglayout, null);
    EditText editText = (EditText)dialogContentView.findViewById(R.id.badCommentEditText);
    builder.setView(dialogContentView);
    builder.setPositiveButton(R.string.badCommentOk, new BadCommentConfirmListener(activity, order, editText));
    // A null listener makes the cancel button only dismiss the dialog, leaving the order
    // unchanged.
    builder.setNegativeButton(R.string.badCommentCancel, null);
    builder.create().show();
  }

  private Detail order;

  final UnCommentedActivity activity;
}
