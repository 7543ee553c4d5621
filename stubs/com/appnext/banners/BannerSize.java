// Stand-in for the Appnext SDK, written for this project: there is no ad server here, so every request answers "no fill".
package com.appnext.banners;

public enum BannerSize {
    BANNER
}
