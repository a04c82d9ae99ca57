/*
 * Click handler that opens DriverActivity from the system-message list and finishes the list, so
 * it is dropped from the back stack.
 */
package org.talletra.ctiot.driver;

import android.content.Intent;
import android.view.View;

final class DriverNavigationListener implements View.OnClickListener {

  DriverNavigationListener(SysMessageListActivity activity) {
    this.activity = activity;
  }

  public void onClick(View view) {
    Intent intent = new Intent(activity, DriverActivity.class);
    activity.startActivity(intent);
    activity.finish();
  }

  final SysMessageListActivity activity;

}
