/*
 * Opens FromToDetailActivity for one order's route, passing routeType as FROMTO. The start and
 * destination coordinates are added only when they parse as positive floats. The current activity
 * is then finished.
 */
package org.talletra.ctiot.driver;

import android.content.Intent;
import android.view.View;

import org.talletra.ctiot.driver.model.Detail;

final class RouteDetailClickListener2 implements View.OnClickListener {

  public RouteDetailClickListener2(UnCommentedActivity activity, Detail order, int routeType) {
    this.activity = activity;
    this.order = order;
    this.routeType = routeType;
  }

  public void onClick(View view) {
    // -1 marks a coordinate as not parsed. Since only values above zero are forwarded, a missing
    // or failed parse leaves that pair out of the intent.
    float fromLon = -1F;
    float fromLat = -1F;
    float toLat = -1F;
    float toLon = -1F;
    Intent intent = new Intent(activity, FromToDetailActivity.class);
    intent.putExtra("FROM", 1);
    intent.putExtra("FROMTO", routeType);
    // Any exception while parsing is swallowed. If the latitude parses but the longitude does not,
    // fromLon stays -1 and the start pair is not sent.
    if (order.getLat() != null && order.getLng() != null)
      try {
        fromLat = Float.parseFloat(order.getLat().trim());
        fromLon = Float.parseFloat(order.getLng().trim());

        String llout = "发送  fromLat=" + fromLat + "  fromLon=" + fromLon;
      } catch (Exception e) { }

    // Both values must be positive. For example, 31.2 and 121.5 are sent, while a 0 or any
    // negative value drops both FROMLAT and FROMLON.
    if (fromLat > 0.0F && fromLon > 0.0F) {
      intent.putExtra("FROMLAT", fromLat);
      intent.putExtra("FROMLON", fromLon);
    }

    String llout = "原始  ToLat=" + order.getToLat() + " ToLon=" +order.getToLon();

    // The destination follows the same positive-only rule, but it is checked only when both
    // strings are non-null.
    if (order.getToLat() != null && order.getToLon() != null) {
      try {
        toLat = Float.parseFloat(order.getToLat().trim());
        toLon = Float.parseFloat(order.getToLon().trim());
        llout = "发送  toLat=" + toLat + "  toLon=" + toLon;

      } catch (Exception e) { }

      if (toLat > 0.0F && toLon > 0.0F) {
        intent.putExtra("TOLAT", toLat);
        intent.putExtra("TOLON", toLon);
      }
    }

    activity.startActivity(intent);

    // Finishing after startActivity removes this screen from the back stack.
    activity.finish();
  }

  private Detail order;
  private int routeType;

  final UnCommentedActivity activity;

}
