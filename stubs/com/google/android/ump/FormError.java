// Stand-in for the com.google.android.ump consent library (not served here; no consent service is reached): only the members this app calls.
package com.google.android.ump;

/** An error reported by the consent flow. */
public class FormError {

    private final String message;

    public FormError(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}
