// Stand-in for the com.google.android.ump consent library (not served here; no consent service is reached): only the members this app calls.
package com.google.android.ump;

/** The settings of a consent info update request. */
public class ConsentRequestParameters {

    // Kept with the request; the stand-in's update does not depend on it.
    private final boolean tagForUnderAgeOfConsent;

    private ConsentRequestParameters(Builder builder) {
        tagForUnderAgeOfConsent = builder.tagForUnderAgeOfConsent;
    }

    public static class Builder {

        private boolean tagForUnderAgeOfConsent;

        public Builder setTagForUnderAgeOfConsent(boolean tagForUnderAgeOfConsent) {
            this.tagForUnderAgeOfConsent = tagForUnderAgeOfConsent;
            return this;
        }

        public ConsentRequestParameters build() {
            return new ConsentRequestParameters(this);
        }
    }
}
