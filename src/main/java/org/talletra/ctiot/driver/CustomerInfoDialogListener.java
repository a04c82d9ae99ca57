/*
 * Shows a detail dialog for a tapped row of the open-orders list. The row position indexes
 * customerAdapter's order list, and the order's fields fill a freshly inflated layout, with
 * fallbacks for nulls. A credit value picks one of five rank images, and whether an accept button
 * wired to AcceptOrderListener is added depends on driverService.isReady().
 */
package org.talletra.ctiot.driver;

import android.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import org.talletra.ctiot.driver.model.DeviceInfo;

//定义乘客对话框的监听类
final class CustomerInfoDialogListener implements AdapterView.OnItemClickListener
{
    final CustomerListActivity activity;

    private CustomerInfoDialogListener(CustomerListActivity activity)
    {
        this.activity = activity;
    }

    CustomerInfoDialogListener(CustomerListActivity activity, byte b)
    {
        this(activity);
    }

    @Override
    public final void onItemClick(AdapterView adapterView, View v, int position, long id)
    {
        AlertDialog.Builder customerDialogBuilder = new AlertDialog.Builder(activity);
        //定义变量
        LayoutInflater li = LayoutInflater.from(activity);
        View dialogView = li.inflate(R.layout.customerlistactivitynewdialoglayout,
                null);
        //从新对话框布局文件中找到对应的id
        TextView nameTextView =
                (TextView) dialogView.findViewById(R.id.nameTextView);
        TextView targetAreaTextView =
                (TextView) dialogView.findViewById(R.id.targetAreaTextView);
        TextView distNearTextView =
                (TextView) dialogView.findViewById(R.id.distNearTextView);
        TextView distTextView =
                (TextView) dialogView.findViewById(R.id.distTextView);
        TextView creditTextView =
                (TextView) dialogView.findViewById(R.id.creditTextView);
        TextView goodCommentTextView =
                (TextView) dialogView.findViewById(R.id.goodCommentTextView);
        TextView badCommentTextView =
                (TextView) dialogView.findViewById(R.id.badCommentTextView);
        ImageView creditImage = (ImageView) dialogView.findViewById
                (R.id.creditImage);
        //取出点击的乘客订单
        DeviceInfo order = (DeviceInfo) activity.customerAdapter.getOrders().get(position);
        // The position is used directly as an index into customerAdapter.getOrders(), so the list
        // view must be bound to that same list. The total is divided by 1000 with integer
        // division: "12345" gives 12 and "800" gives 0. Non-numeric text throws
        // NumberFormatException.
        int dist = 0;
        if(order.getTotal() != null)
            dist = Integer.parseInt(order.getTotal()) / 1000;

        // The count becomes a float in thousands: "1530" gives 1.53, shown below as "1.53公里".
        // String.format uses the default locale, so the decimal separator can differ.
        float distNear = 0.0f;
        if(order.getCount() != null) //距离处理
            distNear = Float.parseFloat(order.getCount()) / 1000.0f;

        //设置名字
        nameTextView.setText(order.getName() != null ?
                order.getName() : "无");
        targetAreaTextView.setText(order.getTargetArea() != null ?
                order.getTargetArea() : "无");
        distNearTextView.setText(order.getCount() == null ? "无" :
                String.format("%.2f", distNear)+"公里");
        // A whole distance of 0, as from any total under 1000, is shown as "无", the same as a
        // missing total.
        distTextView.setText(order.getTotal() == null || !(dist > 0)
                ?
                "无" : dist + "公里");//设置距离
        creditTextView.setText(order.getModel() != null ? order.getModel() :
                "0");
        goodCommentTextView.setText(order.getGoodComments() != null ?
                order.getGoodComments() : "0");
        badCommentTextView.setText(order.getBadComments() != null ?
                order.getBadComments() : "0");

        // parseInt throws on null or non-numeric model text, and the catch turns both into 0.
        // Thresholds: below 0 gives rank1pic, 0 to 199 rank2pic, 200 to 999 rank3pic, 1000 to 4999
        // rank4pic, and 5000 and up rank5pic. For example, 450 picks rank3pic and unparsable text
        // picks rank2pic.
        int credit = 0;
        try
        {
            credit = Integer.parseInt(order.getModel());
        }
        catch (Exception ex)
        {
            credit = 0;
        }
        //信誉计算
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
        customerDialogBuilder.setView(dialogView);//传入dialogview值
        // The accept button is added only while isReady() returns false; otherwise the dialog
        // offers just the return button.
        if (!activity.driverService.isReady()) {//不可接单时不显示接单按钮
            customerDialogBuilder.setPositiveButton("接单", new AcceptOrderListener(activity, order));


        }

        // With a null listener the return button only dismisses the dialog.
        customerDialogBuilder.setNegativeButton("返回", null);//设置返回按钮
        customerDialogBuilder.create().show();//创建dialog
    }


}
