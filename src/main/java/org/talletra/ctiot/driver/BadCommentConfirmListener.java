/*
 * Handles the positive button of the negative-comment dialog. Non-blank text is stored on the
 * order with status "2" and submitted through the service's control manager, and dialog 1 is
 * shown. Blank input only shows a toast, and nothing is submitted.
 */
package org.talletra.ctiot.driver;

import android.content.DialogInterface;
import android.widget.EditText;
import android.widget.Toast;

import org.talletra.ctiot.driver.model.Detail;

final class BadCommentConfirmListener implements DialogInterface.OnClickListener {

  public BadCommentConfirmListener(UnCommentedActivity activity, Detail order, EditText commentInput) {
    this.activity = activity;
    this.order = order;
    this.commentInput = commentInput;
  }

  public void onClick(DialogInterface dialogInterface, int i) {
    // The emptiness check uses the trimmed text, so whitespace-only input counts as empty.
    if (commentInput.getText() != null && commentInput.getText().toString().trim().length() != 0) {
      // The stored text is trimmed as well, so "  late  " is saved as "late".
      order.setDriverComment(commentInput.getText().toString().trim());
      order.setDriverCommentStatus("2");
      activity.driverService.getControlManager().submitComment(order);
      // Dialog 1 stays up until UnCommentedOperatorReceiver removes it when the submit result
      // (102, 103 or 104) arrives.
      activity.showDialog(1);
      return;
    } else {
      Toast.makeText(activity, "差评内容不能为空\uFF0C请重新评价...", Toast.LENGTH_SHORT).show();
      return;
    }
  }

  private Detail order;
  private EditText commentInput;

  final UnCommentedActivity activity;
}
