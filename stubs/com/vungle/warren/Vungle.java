/*
 * Stand-in for the Vungle ad SDK, which isn't served here. Nothing in the app initialises it, so
 * it stays uninitialised: no ad loads or plays, and callbacks are told so.
 */
package com.vungle.warren;

import com.vungle.warren.error.VungleException;

public class Vungle {

    public static boolean isInitialized() {
        return false;
    }

    public static void loadAd(String placementId, LoadAdCallback callback) {
        callback.onError(placementId, new VungleException("Vungle is not initialized"));
    }

    public static boolean canPlayAd(String placementId) {
        return false;
    }

    public static void playAd(String placementId, Object adConfig, PlayAdCallback callback) {
        callback.onError(placementId, new VungleException("Vungle is not initialized"));
    }
}
