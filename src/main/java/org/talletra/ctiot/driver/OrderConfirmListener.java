package org.talletra.ctiot.driver;

import android.content.DialogInterface;
import android.text.TextUtils;

import org.talletra.ctiot.driver.model.DriverInfo;
import org.talletra.ctiot.driver.model.OrderSnapshot;

/**
 * 功能描述：订单确定(抢单)的时候弹出提示窗口，此出理弹出窗口上确定按钮弹出
 */
final class OrderConfirmListener implements DialogInterface.OnClickListener
{
	//外部类引用
	final NewActivity outerActivity;
	
    private OrderSnapshot order; //被选中的订单记录
    
    /**
     * 订单确认监听器
     * @param activity 所属activity
     * @param order 订单记录
     */
    public OrderConfirmListener(NewActivity activity, OrderSnapshot order) {
    	outerActivity = activity;
        this.order = order;
    }
    
    /**
     * 确认 
     */
    @Override
    public final void onClick(DialogInterface dialog, int which) {
    	// Source "1" requests an appoint order. Source "2" requests a third order unless the
    	// driver's code is 2 or 3; in that case the membership prompt shows and nothing below runs.
    	if (order.getSource().equals("1")){
    		outerActivity.driverService.getControlManager().requestAppointOrder(order);
    	} else if (order.getSource().equals("2")){
    		if(outerActivity.driverService != null && outerActivity.driverService.getLocalManager() != null) {
        		DriverInfo driver = outerActivity.driverService.getLocalManager().getConfig();
    			if (driver != null) {
    				String code = driver.getCode();
    				// 状态码为2或3时不接单
    				if (!TextUtils.isEmpty(code) && (Integer.parseInt(code)>1 && Integer.parseInt(code)<4)) {
    					NewActivity.showApplyMemberDialog(outerActivity);
    					return;
    				}
    			}
        	}
    		outerActivity.driverService.getControlManager().requestThirdOrder(order);
    	}
        
        // A source other than "1" or "2" sends no request but still selects the order and opens
        // dialog 1.
        outerActivity.driverService.getLocalManager().setSelectedOrder(order);
        
        outerActivity.showDialog(1);
    }
}
