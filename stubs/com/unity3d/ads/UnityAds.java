/*
 * Stand-in for the Unity Ads SDK, which isn't served here and shows no real ad. It answers the
 * listener given to initialize as the service would, on the main thread: a loaded placement is
 * ready, and showing it plays it to its end (start, then finish as COMPLETED). show(Activity)
 * shows the placement loaded last, which stands for the service's default placement.
 */
package com.unity3d.ads;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import java.util.LinkedHashSet;
import java.util.Set;

public class UnityAds {

    public enum FinishState { ERROR, SKIPPED, COMPLETED }

    public enum UnityAdsError { NOT_INITIALIZED, SHOW_ERROR }

    private static final Handler main = new Handler(Looper.getMainLooper());
    private static final Set<String> ready = new LinkedHashSet<>();
    private static IUnityAdsListener listener;
    private static String lastLoaded;

    public static void initialize(Activity activity, String gameId, IUnityAdsListener unityAdsListener) {
        listener = unityAdsListener;
    }

    public static void load(final String placementId) {
        final IUnityAdsListener target = listener;
        if (target == null) {
            return;
        }
        ready.add(placementId);
        lastLoaded = placementId;
        main.post(new Runnable() {
            @Override
            public void run() {
                target.onUnityAdsReady(placementId);
            }
        });
    }

    public static boolean isReady(String placementId) {
        return ready.contains(placementId);
    }

    public static void show(Activity activity) {
        show(activity, lastLoaded);
    }

    public static void show(Activity activity, final String placementId) {
        final IUnityAdsListener target = listener;
        if (target == null) {
            return;
        }
        final boolean shown = ready.remove(placementId);
        main.post(new Runnable() {
            @Override
            public void run() {
                if (shown) {
                    target.onUnityAdsStart(placementId);
                    target.onUnityAdsFinish(placementId, FinishState.COMPLETED);
                } else {
                    target.onUnityAdsError(UnityAdsError.SHOW_ERROR, placementId + " is not ready");
                }
            }
        });
    }
}
