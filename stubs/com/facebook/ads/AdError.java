// Stand-in for the Facebook Audience Network SDK, written for this project: there is no ad server here, so every request answers "no fill".
package com.facebook.ads;

public class AdError {
    /** The only error this stand-in reports. */
    public static final AdError NO_FILL = new AdError();

    private AdError() {
    }
}
