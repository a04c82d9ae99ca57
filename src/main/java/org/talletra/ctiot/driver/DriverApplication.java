/*
 * Keeps two application-wide references, the DriverService and the TaxiDatabaseHelper, so that
 * activities reach them by casting getApplication(). Nothing here creates them: each getter
 * returns null until its setter has been called, and a later set replaces the earlier reference.
 */
package org.talletra.ctiot.driver;

import android.app.Application;

import org.talletra.ctiot.driver.service.DriverService;

/**
 * 司机端Application类
 *
 * 继承自Application类，在这里保存了系统全局性的数据,方便全局访问
 */

public class DriverApplication extends Application {

	/**
	 * 定义一个成员变量，保存DriverService引用
	 */
	private DriverService driverService;
	
    /**
     * 保存数据库操作类的对象
     */
    private TaxiDatabaseHelper dataManager;

    
	public final TaxiDatabaseHelper getDataManager() {
		return dataManager;
	}

	public final void setDataManager(TaxiDatabaseHelper manager) {
		dataManager = manager;
	}

	/**
	 * 设置DriverService的引用
	 * 
	 * @param service
	 *            DriverService对象
	 */
	public final void setDriverService(DriverService service) {
		driverService = service;
	}

	/**
	 * 获取DriverService的引用
	 * 
	 * @return DriverService对象
	 */
	public final DriverService getDriverService() {
		return driverService;
	}

}
