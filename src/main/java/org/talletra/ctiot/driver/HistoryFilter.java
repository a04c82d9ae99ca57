/*
 * Selects which order sources the history list shows: all, appointments only, or third-party only.
 */
package org.talletra.ctiot.driver;

public enum HistoryFilter { 
	
    SHOW_ALL, 
    SHOW_APPOINTTAXI, 
    SHOW_THIRDTAXI;  
}
