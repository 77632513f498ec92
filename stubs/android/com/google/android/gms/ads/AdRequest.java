// Stand-in for the Google Mobile Ads SDK ad request (com.google.android.gms.ads.AdRequest).
// A request carries nothing, since the stand-in never fetches an ad.
package com.google.android.gms.ads;

public final class AdRequest {
    /** The error code a load reports: the service had no ad to give ("no fill"). */
    static final int ERROR_CODE_NO_FILL = 3;

    AdRequest() {
    }

    public static final class Builder {
        public Builder addTestDevice(String deviceId) {
            // This stub ignores the id, where the SDK records the device as a test device.
            return this;
        }

        public AdRequest build() {
            return new AdRequest();
        }
    }
}
