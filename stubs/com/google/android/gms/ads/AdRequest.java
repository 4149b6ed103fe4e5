package com.google.android.gms.ads;

/**
 * Stand-in for the ad service's AdRequest, which is not rebuilt here: a request with nothing in it.
 */
public class AdRequest {

    public static class Builder {

        public AdRequest build() {
            return new AdRequest();
        }
    }
}
