/*
 * When the list asks for more, requests the activity's current page of uncommented orders. The
 * page advances only in UnCommentedOperatorReceiver, on a successful load.
 */
package org.talletra.ctiot.driver;

final class UnCommentedRefreshCallback implements UploadCallback {

  UnCommentedRefreshCallback(UnCommentedActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onLoadMore() {
    activity.driverService.getControlManager().requestUnCommentedOrders(activity.page);
  }

  final UnCommentedActivity activity;

}
