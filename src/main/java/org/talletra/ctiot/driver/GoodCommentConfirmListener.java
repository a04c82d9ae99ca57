/*
 * Records a positive comment. Unlike the negative path, empty text is accepted: the comment
 * becomes null, status "1" is set, and the order is submitted either way.
 */
package org.talletra.ctiot.driver;

import android.content.DialogInterface;
import android.widget.EditText;

import org.talletra.ctiot.driver.model.Detail;

final class GoodCommentConfirmListener implements DialogInterface.OnClickListener {

  public GoodCommentConfirmListener(UnCommentedActivity activity, Detail order, EditText commentInput) {
    this.activity = activity;
    this.order = order;
    this.commentInput = commentInput;
  }

  public void onClick(DialogInterface dialogInterface, int i) {
    // Dialog 1 is shown before the order is changed, and UnCommentedOperatorReceiver removes it
    // when the result broadcast arrives.
    activity.showDialog(1);
    // Only zero-length text becomes null. Whitespace-only text passes this untrimmed check and is
    // stored trimmed, as an empty string.
    if (commentInput.getText() != null && commentInput.getText().toString().length() > 0)
      order.setDriverComment(commentInput.getText().toString().trim());
    else
      order.setDriverComment(null);

    order.setDriverCommentStatus("1");
    activity.driverService.getControlManager().submitComment(order);
  }

  private Detail order;
  private EditText commentInput;

  final UnCommentedActivity activity;
}
