// Stand-in for Google's native templates (AdMob), written for this project: there is no ad server here, so no ad ever arrives to show.
package com.google.android.ads.nativetemplates;

import android.graphics.drawable.ColorDrawable;

public class NativeTemplateStyle {
    private NativeTemplateStyle() {
    }

    public static class Builder {
        /**
         * Drops the colour; the library keeps it.
         */
        public Builder withMainBackgroundColor(ColorDrawable mainBackgroundColor) {
            return this;
        }

        public NativeTemplateStyle build() {
            return new NativeTemplateStyle();
        }
    }
}
