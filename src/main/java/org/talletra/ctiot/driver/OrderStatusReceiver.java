/*
 * Reacts to broadcasts for CustomerListActivity by reading the OPERATOR int and updating that
 * activity according to its value. Most cases remove dialog 1, the waiting dialog that listeners
 * such as RegisterClickListener and CancelOrderClickListener show, and then display a toast. Other
 * cases refill the nearby list (customerAdapter) or the driver's own order list
 * (myCustomerAdapter) and redraw them. Broadcasts that arrive before initialized is set are
 * dropped, and codes without a case do nothing.
 */
package org.talletra.ctiot.driver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import java.util.ArrayList;

/**
 * 
 *【广播】
 */
final class OrderStatusReceiver extends BroadcastReceiver {

	final CustomerListActivity activity;
	
	OrderStatusReceiver(CustomerListActivity activity){
		super();
		this.activity = activity;
	}
	
	@Override
	public final void onReceive(Context context, Intent intent) {
		
		// Nothing is queued, so a broadcast that arrives before initialization is lost.
		if(!this.activity.initialized) return ;
		
		 // getInt yields 0 when the key is absent, and 0 matches no case.
		 int code = intent.getExtras().getInt("OPERATOR");
		 String showContentStr = "";
		 switch(code){
		 
			 case 8304:
				 //验证码错误
				 this.activity.removeDialog(1);
				 Toast.makeText(this.activity, "验证码错误，请重试...", Toast.LENGTH_SHORT).show();
				 break;
				 
			 case 18:
				 
				 //成功获取周边客户列表
				 showContentStr = "成功获取周边用户列表 长度="+this.activity.driverService.getLocalManager().getOrderList().size();
				 // Replaces the nearby list with the local manager's current order list and
				 // redraws it.
				 this.activity.customerAdapter.setOrders(this.activity.driverService.getLocalManager().getOrderList());
				 this.activity.customerAdapter.notifyDataSetChanged();
				 break;
				 
			 case 24:
				 
				 // A new empty list clears the nearby list without touching the local manager's
				 // list.
				 this.activity.customerAdapter.setOrders(new ArrayList());
				 this.activity.customerAdapter.notifyDataSetChanged();
				 break;
				 
			 case 84:
				 this.activity.removeDialog(1);
				 Toast.makeText(this.activity, "确认乘车上车超时，请重试...", Toast.LENGTH_SHORT).show();
				 break;
				 
			 case 21:
				 
				 this.activity.removeDialog(1);
				 Toast.makeText(this.activity, "接单失败,请重试...", Toast.LENGTH_SHORT).show();
				 break;
				 
			 case 20:
				 
				 this.activity.removeDialog(1);
				 Toast.makeText(this.activity, "接单成功", Toast.LENGTH_SHORT).show();
				 //刷新我的接单
				 if(this.activity.driverService.isReady()){
					 org.talletra.ctiot.driver.model.DeviceInfo order = this.activity.driverService.getLocalManager().getCurrentCustomer();
					 this.activity.myCustomerAdapter.getOrders().clear();
					 this.activity.myCustomerAdapter.getOrders().add(order);
				 }
				 this.activity.myCustomerAdapter.notifyDataSetChanged();
				 break;
				 
			 case 65:
				 
				 this.activity.removeDialog(1);
				 Toast.makeText(this.activity, "接单超时,请重试...", Toast.LENGTH_SHORT).show();
				 break;
			  	 
			 case 73:
				 
				  //系统关闭订单
				  Toast.makeText(this.activity, "系统结束订单~~", Toast.LENGTH_SHORT).show();
				  
				  //刷新我的接单
				  this.activity.myCustomerAdapter.getOrders().clear();
				  this.activity.myCustomerAdapter.notifyDataSetChanged();
		      break;
			  	 
			 case 25:
				 
				  this.activity.removeDialog(1);
				  Toast.makeText(this.activity, "乘客取消打车", Toast.LENGTH_SHORT).show();
				  //刷新我的接单
				  this.activity.myCustomerAdapter.getOrders().clear();
				  this.activity.myCustomerAdapter.notifyDataSetChanged();
				  
				  break;
				 
			 case 29:
				  
				  this.activity.removeDialog(1);
				  Toast.makeText(this.activity, "取消订单失败，请重试...", Toast.LENGTH_SHORT).show();		
		      break;
		      
			 case 86:
				  
				  Toast.makeText(this.activity, "您的本次打车订单被乘客投诉，系统已自动取消了您的本次订单，以后 请注意您的服务...", Toast.LENGTH_LONG).show();
				  //刷新我的接单
				  this.activity.myCustomerAdapter.getOrders().clear();
				  this.activity.myCustomerAdapter.notifyDataSetChanged();
				  break;
				  
			 case 28:
				 
				  this.activity.removeDialog(1);
				  Toast.makeText(this.activity, "成功取消订单", Toast.LENGTH_SHORT).show();
				  //刷新我的接单
				  this.activity.myCustomerAdapter.getOrders().clear();
				  this.activity.myCustomerAdapter.notifyDataSetChanged();
		      break;
		      
			 case 82:
				  
				  this.activity.removeDialog(1);
				  Toast.makeText(this.activity, "成功确认乘客上车 ,恭喜您完成订单~~", Toast.LENGTH_SHORT).show();	
				  //刷新我的接单
				  this.activity.myCustomerAdapter.getOrders().clear();
				  this.activity.myCustomerAdapter.notifyDataSetChanged();
		      break;
		      
			 case 83:
				  
				  this.activity.removeDialog(1);
				  Toast.makeText(this.activity, "确认失败，请重试...", Toast.LENGTH_SHORT).show();	
		      break;
		      
			 case 66:
				  
				  this.activity.removeDialog(1);
				  Toast.makeText(this.activity, "取消订单超时，请重试...", Toast.LENGTH_SHORT).show();	
		      break;
		      
			 case 89:
				  
				  this.activity.removeDialog(1);
				  Toast.makeText(this.activity, "抱歉，注册失败，请重试...", Toast.LENGTH_SHORT).show();	
		      break;
			 
			 case 90:
				  
				  this.activity.removeDialog(1);
				  Toast.makeText(this.activity, "抱歉，注册超时，请重试...", Toast.LENGTH_SHORT).show();	
		      break;
			 
			 case 88:
				  
				  this.activity.removeDialog(1);
				  Toast.makeText(this.activity, "恭喜，注册成功~~", Toast.LENGTH_SHORT).show();	
		      break;
		      
			 case 87:
				  
				 // Removing dialog 3 first discards the cached instance, so showDialog makes
				 // onCreateDialog build it again with fresh contents.
				 this.activity.removeDialog(3);
				 this.activity.showDialog(3);
		      break;
		      
		      
			 case 72:
				  
				 //恢复上次订单
				 this.activity.removeDialog(1);
				 Toast.makeText(this.activity, "正在为您恢复上次订单", Toast.LENGTH_SHORT).show();
				 
				 // Same refill as the accept-success branch.
				 if(this.activity.driverService.isReady()){
					 org.talletra.ctiot.driver.model.DeviceInfo order = this.activity.driverService.getLocalManager().getCurrentCustomer();
					 this.activity.myCustomerAdapter.getOrders().clear();
					 this.activity.myCustomerAdapter.getOrders().add(order);
				 }
				 this.activity.myCustomerAdapter.notifyDataSetChanged();
		      break;
		      
		      
		 }
		
		 return ;
	}

}
