/*
 * Shows the detail dialog for one taken order. The row position indexes myCustomerAdapter's order
 * list, and the order fills a layout that also holds a check code field. The order's bean amount
 * is stored on the activity, and the dialog offers cancel, boarding confirm and return buttons.
 */
package org.talletra.ctiot.driver;

import android.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import org.talletra.ctiot.driver.model.DeviceInfo;

final class MyOrderDetailListener implements AdapterView.OnItemClickListener
{
    final CustomerListActivity activity;

    private MyOrderDetailListener(CustomerListActivity activity)
    {

        this.activity = activity;
    }

    MyOrderDetailListener(CustomerListActivity activity, byte b)
    {
        this(activity);
    }

    @Override
    public final void onItemClick(AdapterView adapterView, View v, int position, long id)
    {
        //显示主动申请乘客时详细界面
        AlertDialog.Builder customerDialogBuilder = new AlertDialog.Builder(activity);
        LayoutInflater li = LayoutInflater.from(activity);
        View dialogView = li.inflate(R.layout.customerlistactivitymydialoglayout,
                null);
        //主动申请乘客对话框布局
        TextView nameTextView =
                (TextView) dialogView.findViewById(R.id.nameTextView);
        TextView targetAreaTextView =
                (TextView) dialogView.findViewById(R.id.targetAreaTextView);
        TextView distNearTextView =
                (TextView) dialogView.findViewById(R.id.distNearTextView);
        TextView distTextView =
                (TextView) dialogView.findViewById(R.id.distTextView);
        TextView phoneTextView =
                (TextView) dialogView.findViewById(R.id.phoneTextView);
        TextView creditTextView =
                (TextView) dialogView.findViewById(R.id.creditTextView);

        TextView goodCommentTextView =
                (TextView) dialogView.findViewById(R.id.goodCommentTextView);
        TextView badCommentTextView =
                (TextView) dialogView.findViewById(R.id.badCommentTextView);

        ImageView creditImage = (ImageView) dialogView.findViewById
                (R.id.creditImage);
        //验证码
        final EditText checkNoText = (EditText) dialogView.findViewById(R.id
                .checkNoText);//验证码
        //取出点击的乘客订单
        DeviceInfo order = (DeviceInfo) activity.myCustomerAdapter.getOrders().get(position);

        // A total of "2300" becomes 2 kilometres by integer division and a count of "740" becomes
        // 0.74. Text that is not a number throws NumberFormatException before the dialog appears.
        int dist = 0;
        if(order.getTotal() != null)
            dist = Integer.parseInt(order.getTotal()) / 1000;
        float distNear = 0.0f;
        if(order.getCount() != null)
            distNear = Float.parseFloat(order.getCount()) / 1000.0f;

        nameTextView.setText(order.getName() != null ?
                order.getName() : "无");
        targetAreaTextView.setText(order.getTargetArea() != null ?
                order.getTargetArea() : "无");
        distNearTextView.setText(order.getCount() != null ?
                String.format("%.2f", distNear)+"公里" : "无");
        // This matches the checks in the other views: a missing total, or one under 1000, shows
        // "无".
        distTextView.setText(order.getTotal() != null && dist > 0 ?
                dist + "公里" : "无");
        // Unlike in MyOrderAdapter, the phone number is shown without trimming.
        phoneTextView.setText(order.getPhoneNumber() != null ? order.getPhoneNumber() : "无");
        creditTextView.setText(order.getModel() != null ? order.getModel() :
                "0");
        goodCommentTextView.setText(order.getGoodComments() != null ? order.getGoodComments() : "0");
        badCommentTextView.setText(order.getBadComments() != null ? order.getBadComments() : "0");

        // BoardingConfirmListener decides on orderBeanAmount, so it must be set before the dialog is
        // shown. A null rank counts as no beans (0), and non-numeric text throws
        // NumberFormatException.
        activity.orderBeanAmount = order.getRank() != null ? Integer.parseInt(order.getRank()) : 0;

        int credit = 0;
        try
        {
            // Null or non-numeric model text makes parseInt throw; the catch maps it to 0, so such
            // an order gets rank2pic.
            credit = Integer.parseInt(order.getModel());
        }
        catch (Exception ex)
        {
            credit = 0;
        }

        // Credit 150 picks rank2pic, 4999 picks rank4pic and 5000 picks rank5pic; only negative
        // values get rank1pic.
        if(credit < 0)
            creditImage.setBackgroundResource(R.drawable.rank1pic);
        else if(credit < 200)
            creditImage.setBackgroundResource(R.drawable.rank2pic);
        else if(credit < 1000)
            creditImage.setBackgroundResource(R.drawable.rank3pic);
        else if(credit < 5000)
            creditImage.setBackgroundResource(R.drawable.rank4pic);
        else
            creditImage.setBackgroundResource(R.drawable.rank5pic);

        customerDialogBuilder.setTitle("乘客信息");
        customerDialogBuilder.setView(dialogView);
        // CancelOrderClickListener is given only the activity, not this order.
        customerDialogBuilder.setPositiveButton("取消订单", new CancelOrderClickListener(activity));
        // BoardingConfirmListener keeps the reference to checkNoText and reads the typed code only
        // when the button is pressed, so it sees what the driver entered in this dialog.
        customerDialogBuilder.setNeutralButton("确认上车", new BoardingConfirmListener(activity, checkNoText));
        // The return button has no listener and only dismisses the dialog.
        customerDialogBuilder.setNegativeButton("返回", null);
        customerDialogBuilder.create().show();
    }
}
