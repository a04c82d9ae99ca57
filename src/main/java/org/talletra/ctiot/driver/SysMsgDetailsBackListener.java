/*
 * Returns from a message's details to the message list and finishes the details screen.
 */
package org.talletra.ctiot.driver;

import android.content.Intent;
import android.view.View;

final class SysMsgDetailsBackListener implements View.OnClickListener {
  SysMsgDetailsBackListener(SysMsgDetailsActivity activity) {
    this.activity = activity;
  }

  public void onClick(View view) {
    // FLAG_ACTIVITY_CLEAR_TOP reuses an existing list instance in the task and clears the
    // activities above it, instead of stacking a new copy.
    Intent intent = new Intent(activity, SysMessageListActivity.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
    activity.startActivity(intent);

    activity.finish();
  }

  final SysMsgDetailsActivity activity;
}
