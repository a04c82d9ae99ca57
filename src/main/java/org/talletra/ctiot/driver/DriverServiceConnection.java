/*
 * Receives the bound service for DriverActivity. On connect it unwraps the service from the
 * DriverBinder, stores it on both the activity and the application, then starts its managers. On
 * disconnect only the activity's reference is cleared.
 */
package org.talletra.ctiot.driver;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import org.talletra.ctiot.driver.service.DriverBinder;

//司机活动的服务连接
final class DriverServiceConnection implements ServiceConnection
{
	final DriverActivity activity;//定义activity

	DriverServiceConnection(DriverActivity activity)
	{
		this.activity = activity;//初始化activity
	}

    //将与其连接的服务的onBind方法返回的IBinder对象传入
	@Override
	public final void onServiceConnected(ComponentName className, IBinder binder)
	{
	    // The binder must be a DriverBinder, or the cast throws ClassCastException.
	    activity.taxiService = ((DriverBinder) binder).getService();//保存服务引用
	    ((DriverApplication)activity.getApplication()).setDriverService(activity.taxiService);//同时保存到Application
        activity.taxiService.initManagers();
	}

    //当这个服务连接断开的时候调用
	@Override
	public final void onServiceDisconnected(ComponentName className) {
        activity.taxiService = null;//服务值为空

	}
}
