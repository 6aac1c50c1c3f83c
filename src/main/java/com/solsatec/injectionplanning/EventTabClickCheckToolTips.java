package com.solsatec.injectionplanning;

/**
 * Event type the list adapters subscribe to for their tooltips.
 */
public class EventTabClickCheckToolTips {
}
