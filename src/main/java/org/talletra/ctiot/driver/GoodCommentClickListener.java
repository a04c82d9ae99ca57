/*
 * Opens a dialog for writing an optional positive comment on one order. The dialog's text field
 * goes to GoodCommentConfirmListener, which reads it when the positive button is pressed.
 */
package org.talletra.ctiot.driver;

import android.app.AlertDialog;
import android.view.View;
import android.widget.EditText;

import org.talletra.ctiot.driver.model.Detail;

final class GoodCommentClickListener implements View.OnClickListener {

  public GoodCommentClickListener(UnCommentedActivity activity, Detail order) {
    this.activity = activity;
    this.order = order;
  }

  public void onClick(View view) {
    AlertDialog.Builder builder = new AlertDialog.Builder(activity);
    builder.setTitle(R.string.goodCommentDialogTitle);
    // A null parent is passed because the AlertDialog, not an activity view group, hosts the
    // inflated view.
    View dialogContentView = activity.getLayoutInflater().inflate(R.layout.goodcommentdialoglayout, null);
    EditText editText = (EditText)dialogContentView.findViewById(R.id.goodCommentEditText);
    builder.setView(dialogContentView);
    builder.setPositiveButton(R.string.goodCommentOk, new GoodCommentConfirmListener(activity, order, editText));
    // With a null listener, cancelling only closes the dialog and leaves the order unchanged.
    builder.setNegativeButton(R.string.goodCommentCancel, null);
    builder.create().show();
  }

  private Detail order;

  final UnCommentedActivity activity;
}
