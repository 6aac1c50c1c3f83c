package com.solsatec.injectionplanning;

/**
 * A plain text message posted on the EventBus, such as "check_tooltip" or "refresh_tracking_view".
 */
public class EventMessage {

    public final String message;

    public EventMessage(String message) {
        this.message = message;
    }
}
