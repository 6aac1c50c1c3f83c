package com.solsatec.injectionplanning;

/**
 * Asks MainActivity to show the pager page at this position.
 */
public class EventTabClick {

    public final int position;

    public EventTabClick(int position) {
        this.position = position;
    }
}
