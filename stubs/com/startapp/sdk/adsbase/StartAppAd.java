/* Stand-in for the StartApp ad SDK, which isn't served here: it shows no ad. */
package com.startapp.sdk.adsbase;

import android.content.Context;

public class StartAppAd {

    public static void showAd(Context context) {
    }
}
