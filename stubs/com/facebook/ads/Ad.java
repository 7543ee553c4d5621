// Stand-in for the Facebook Audience Network SDK, written for this project: there is no ad server here, so every request answers "no fill".
package com.facebook.ads;

/** What every ad is; the listeners receive it. */
public interface Ad {
}
