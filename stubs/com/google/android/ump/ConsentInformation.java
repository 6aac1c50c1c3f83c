// Stand-in for the com.google.android.ump consent library (not served here; no consent service is reached): only the members this app calls.
package com.google.android.ump;

import android.app.Activity;

/**
 * The user's consent status. It is UNKNOWN and no update changes it; only tests set another
 * value, through {@link #setConsentStatusForTesting(int)}.
 */
public class ConsentInformation {

    public static final class ConsentStatus {

        public static final int UNKNOWN = 0;
        public static final int NOT_REQUIRED = 1;
        public static final int REQUIRED = 2;
        public static final int OBTAINED = 3;

        private ConsentStatus() {
        }
    }

    public interface OnConsentInfoUpdateSuccessListener {
        void onConsentInfoUpdateSuccess();
    }

    public interface OnConsentInfoUpdateFailureListener {
        void onConsentInfoUpdateFailure(FormError error);
    }

    private int consentStatus = ConsentStatus.UNKNOWN;

    ConsentInformation() {
    }

    /** One of the {@link ConsentStatus} constants. */
    public int getConsentStatus() {
        return consentStatus;
    }

    /** Reports success at once; the status is left as it is. */
    public void requestConsentInfoUpdate(Activity activity, ConsentRequestParameters params,
            OnConsentInfoUpdateSuccessListener successListener,
            OnConsentInfoUpdateFailureListener failureListener) {
        successListener.onConsentInfoUpdateSuccess();
    }

    /**
     * For tests only (the app never calls it): sets the status that {@link #getConsentStatus()}
     * returns. The instance is shared, so a test that sets it should set UNKNOWN back afterwards.
     */
    public void setConsentStatusForTesting(int consentStatus) {
        this.consentStatus = consentStatus;
    }
}
