// Stand-in for the com.google.android.ump consent library (not served here; no consent service is reached): only the members this app calls.
package com.google.android.ump;

import android.app.Activity;

/** A consent form with nothing to display: showing it reports its dismissal at once. */
public class ConsentForm {

    public interface OnConsentFormDismissedListener {
        /** Called with null when the form closed without an error. */
        void onConsentFormDismissed(FormError error);
    }

    ConsentForm() {
    }

    public void show(Activity activity, OnConsentFormDismissedListener dismissedListener) {
        dismissedListener.onConsentFormDismissed(null);
    }
}
