package com.solsatec.injectionplanning;

/**
 * Asks MainActivity to show this information text to the user.
 */
public class EventDisplayGlobalInfo {

    public final String text;

    public EventDisplayGlobalInfo(String text) {
        this.text = text;
    }
}
