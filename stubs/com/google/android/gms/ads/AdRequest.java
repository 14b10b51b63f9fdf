// Stand-in for the ad service's request: it carries nothing, since no ad is ever served.
package com.google.android.gms.ads;

public class AdRequest {

    public static class Builder {
        /**
         * The id is ignored here; the library's builder records it as a test device.
         */
        public Builder addTestDevice(String deviceId) {
            return this;
        }

        public AdRequest build() {
            return new AdRequest();
        }
    }
}
