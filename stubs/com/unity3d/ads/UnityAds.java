/*
 * Stand-in for the Unity Ads SDK, which isn't served here and shows no real ad. It answers the
 * listeners given to initialize as the service would, on the main thread: each one stays
 * registered for the app's process until removeListener, a loaded placement is ready, and showing
 * it plays it to its end (start, then finish as COMPLETED). show(Activity) shows the placement
 * loaded last, which stands for the service's default placement.
 */
package com.unity3d.ads;

import android.app.Activity;
import android.app.ActivityThread;
import android.os.Handler;
import android.os.Looper;

import java.util.LinkedHashSet;
import java.util.Set;

public class UnityAds {

    public enum FinishState { ERROR, SKIPPED, COMPLETED }

    public enum UnityAdsError { NOT_INITIALIZED, SHOW_ERROR }

    private static final Handler main = new Handler(Looper.getMainLooper());
    private static final Set<String> ready = new LinkedHashSet<>();
    private static final Set<IUnityAdsListener> listeners = new LinkedHashSet<>();
    private static Object process;
    private static String lastLoaded;

    public static void initialize(Activity activity, String gameId, IUnityAdsListener unityAdsListener) {
        Object app = ActivityThread.currentApplication();
        if (process != app) {
            listeners.clear();
            ready.clear();
            process = app;
        }
        listeners.add(unityAdsListener);
    }

    public static void removeListener(IUnityAdsListener unityAdsListener) {
        listeners.remove(unityAdsListener);
    }

    public static void load(final String placementId) {
        if (listeners.isEmpty()) {
            return;
        }
        ready.add(placementId);
        lastLoaded = placementId;
        for (final IUnityAdsListener target : listeners) {
            main.post(new Runnable() {
                @Override
                public void run() {
                    target.onUnityAdsReady(placementId);
                }
            });
        }
    }

    public static boolean isReady(String placementId) {
        return ready.contains(placementId);
    }

    public static void show(Activity activity) {
        show(activity, lastLoaded);
    }

    public static void show(Activity activity, final String placementId) {
        final boolean shown = ready.remove(placementId);
        for (final IUnityAdsListener target : listeners) {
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
}
