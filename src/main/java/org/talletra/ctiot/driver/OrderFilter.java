/*
 * Three list filters: all orders, appoint-taxi orders only, or third-taxi orders only.
 */
package org.talletra.ctiot.driver;

/**
 * 功能描述：列表过滤枚举类 
 */
public enum OrderFilter {
    SHOW_ALL,
    SHOW_APPOINTTAXI,
    SHOW_THIRDTAXI
}
