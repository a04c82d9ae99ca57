/*
 * Handles the confirm button of the customer dialog. A restricted local manager shows dialog 9. A
 * local manager that has not started shows dialog 8 and a registration toast. Otherwise the
 * customer's order is accepted. A customer whose member type parses to 1 first goes through a
 * check on the driver config code: codes 3 and 2 each show an apply-member dialog instead of
 * accepting.
 */
package org.talletra.ctiot.driver;

import android.content.DialogInterface;
import android.text.TextUtils;
import android.widget.Toast;

import org.talletra.ctiot.driver.model.DeviceInfo;
import org.talletra.ctiot.driver.model.DriverInfo;

/*
  司机“抢”车的点击监听器
  ***/

public final class CatchCustomerClickListener implements DialogInterface.OnClickListener{
	
	final DriverActivity activity;
	private DeviceInfo customer = null;
	private int index;
	
	public CatchCustomerClickListener(DriverActivity activity,DeviceInfo customer,int index){
		this.activity = activity;
		this.customer = customer;
		this.index = index;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
	    if(this.activity.taxiService.getLocalManager().isRestricted()){
	    	
			// Removing before showing discards the cached dialog, so the activity builds dialog 9
			// again instead of reusing the old instance.
			activity.removeDialog(9);
			activity.showDialog(9);}
		else if(!this.activity.taxiService.getLocalManager().isStarted()){activity.showDialog(8);
		Toast.makeText(activity, "请先注册您的手机号, 否则乘客无法看见您,谢谢...",Toast.LENGTH_LONG).show();}
		else {
			
			//VIP用户会员资格审核专门提示信息
  			if(!TextUtils.isEmpty(customer.getMemberType())&&Integer.parseInt(customer.getMemberType())==1){
  				DriverInfo info = this.activity.taxiService.getLocalManager().getConfig();
  				// A null config leaves vipCode null, and both code checks then fail, so the order
  				// goes straight to acceptOrder.
  				String vipCode = null;
  				if(info!=null)
  		   			vipCode = info.getCode();
  				if(!TextUtils.isEmpty(vipCode)&&Integer.parseInt(vipCode)==3)
  	  				activity.showApplyDialog(R.string.apply_member_indication_1,1,customer);
  	  			else if(!TextUtils.isEmpty(vipCode)&&Integer.parseInt(vipCode)==2) 
  					activity.showApplyDialog(R.string.apply_member_indication_2,1,customer);
  				else 
  					this.activity.taxiService.getControlManager().acceptOrder(customer);
  			}
  			else 
  				this.activity.taxiService.getControlManager().acceptOrder(customer);
  		  }
	}
}
