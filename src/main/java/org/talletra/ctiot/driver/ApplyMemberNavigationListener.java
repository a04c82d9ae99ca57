/*
 * Click handler that leaves the member-application screen for the screen named by the activity's
 * fromActivity code, then finishes the application screen.
 */
package org.talletra.ctiot.driver;

import android.content.Intent;
import android.view.View;

final class ApplyMemberNavigationListener implements View.OnClickListener {
  ApplyMemberNavigationListener(ApplyMemberActivity activity) {
    this.activity = activity;
  }

  public void onClick(View view) {
      Intent intent;
      // Codes 1, 2 and 3 each pick their own destination; 0 and any other value fall back to
      // DriverActivity, so intent is always assigned before use.
      switch (activity.fromActivity) {
        case 1: 
            intent = new Intent(activity, WealthManagementActivity.class);
            break;
        case 2:
            intent = new Intent(activity, AppointActivity.class);
            break;
        case 3:
            intent = new Intent(activity, CustomerListActivity.class);
            break;
        case 0:
        default:
            intent = new Intent(activity, DriverActivity.class);
            break;
        
      }
      activity.startActivity(intent);
      // Finishing right after starting removes the application screen from the back stack, so Back
      // does not return to it.
      activity.finish();
  }

  final ApplyMemberActivity activity;
}
