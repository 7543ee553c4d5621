// Stand-in for the Facebook Audience Network SDK, written for this project: there is no ad server here, so every request answers "no fill".
package com.facebook.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/** A native ad that never loads: its texts are null and it has no call to action. */
public abstract class NativeAdBase implements Ad {
    NativeAdBase(Context context, String placementId) {
    }

    /** Reports "no fill" on the main thread to the listener carried by the config, if any. */
    public void loadAd(NativeLoadAdConfig config) {
        NativeAdListener listener = config == null ? null : config.listener;
        if (listener != null) {
            new Handler(Looper.getMainLooper()).post(() -> listener.onError(this, AdError.NO_FILL));
        }
    }

    public NativeAdLoadConfigBuilder buildLoadAdConfig() {
        return new NativeAdLoadConfigBuilder();
    }

    public String getAdvertiserName() {
        return null;
    }

    public String getAdBodyText() {
        return null;
    }

    public String getAdSocialContext() {
        return null;
    }

    public String getAdCallToAction() {
        return null;
    }

    public String getSponsoredTranslation() {
        return null;
    }

    public boolean hasCallToAction() {
        return false;
    }

    /**
     * Does nothing; the SDK detaches the views registered for interaction.
     */
    public void unregisterView() {
    }

    public static final class NativeLoadAdConfig {
        private final NativeAdListener listener;

        private NativeLoadAdConfig(NativeAdListener listener) {
            this.listener = listener;
        }
    }

    public static final class NativeAdLoadConfigBuilder {
        private NativeAdListener listener;

        private NativeAdLoadConfigBuilder() {
        }

        public NativeAdLoadConfigBuilder withAdListener(NativeAdListener listener) {
            this.listener = listener;
            return this;
        }

        public NativeLoadAdConfig build() {
            return new NativeLoadAdConfig(listener);
        }
    }
}
