// Stand-in for Google's native templates (AdMob), written for this project: there is no ad server here, so no ad ever arrives to show.
package com.google.android.ads.nativetemplates;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import com.google.android.gms.ads.formats.UnifiedNativeAd;

/** A native ad template view that stays empty. */
public class TemplateView extends FrameLayout {
    public TemplateView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setStyles(NativeTemplateStyle styles) {
    }

    /**
     * Ignores the ad; the library binds it into the views.
     */
    public void setNativeAd(UnifiedNativeAd nativeAd) {
    }
}
