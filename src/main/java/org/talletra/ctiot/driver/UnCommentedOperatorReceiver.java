/*
 * Reacts to broadcasts whose OPERATOR extra reports the outcome of the activity's list-refresh and
 * comment requests, and only while activity.isActive is set. Refresh outcomes 110, 96, 98 and 97
 * end the pull-to-refresh. Comment outcomes 102, 103 and 104 remove dialog 1, which the comment
 * confirm listeners showed. Unlisted codes do nothing.
 */
package org.talletra.ctiot.driver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

final class UnCommentedOperatorReceiver extends BroadcastReceiver {
  UnCommentedOperatorReceiver(UnCommentedActivity activity) {
    this.activity = activity;
  }

  public void onReceive(Context context, Intent intent) {
    if (activity.isActive)
      switch (intent.getExtras().getInt("OPERATOR")) {
        case 110:
          Toast.makeText(activity, "没有新的未评价订单", Toast.LENGTH_SHORT).show();
          activity.listView.onRefreshComplete();
          break;

        case 96:
          // Only a successful load advances page, so UnCommentedRefreshCallback requests the next
          // page on the following refresh. After no new orders, a timeout or a failure, the same
          // page is requested again.
          activity.page += 1;
          // The list is reloaded from the local manager rather than from the broadcast, so it also
          // includes orders loaded earlier.
          activity.orderAdapter.setItems(activity.driverService.getLocalManager().getUnCommentedOrders());
          activity.orderAdapter.notifyDataSetChanged();
          activity.listView.onRefreshComplete();
          // The count in the title comes from the adapter after the reload, so it matches the rows
          // on screen.
          activity.titleView.setText("未评价订单 总数" + activity.orderAdapter.getCount() + "条记录");
          break;

        case 98:
          Toast.makeText(activity, "更新列表超时", Toast.LENGTH_SHORT).show();
          activity.listView.onRefreshComplete();
          break;

        case 97:
          Toast.makeText(activity, "更新列表失败", Toast.LENGTH_SHORT).show();
          activity.listView.onRefreshComplete();
          break;

        case 102:
          activity.removeDialog(1);
          Toast.makeText(activity, "评价成功  谢谢~~", Toast.LENGTH_SHORT).show();
          activity.orderAdapter.setItems(activity.driverService.getLocalManager().getUnCommentedOrders());
          activity.orderAdapter.notifyDataSetChanged();
          // The list is reloaded before onCommentSuccess runs, so that call sees the order set
          // without the one just commented on.
          UnCommentedActivity.onCommentSuccess(activity);
          break;

        case 103:
          activity.removeDialog(1);
          Toast.makeText(activity, "评价失败  请重试...", Toast.LENGTH_SHORT).show();
          break;

        case 104:
          activity.removeDialog(1);
          Toast.makeText(activity, "评价超时  请重试...", Toast.LENGTH_SHORT).show();
          break;
      }
  }

  final UnCommentedActivity activity;
}
