/*
 * Three list modes: every order, appoint orders only, or third-party orders only.
 */
package org.talletra.ctiot.driver;

public enum TaxiShowMode {
    SHOW_ALL, SHOW_APPOINTTAXI, SHOW_THIRDTAXI
}
