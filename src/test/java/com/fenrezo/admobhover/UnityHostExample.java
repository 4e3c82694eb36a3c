/*
 * Plays the Unity host: it builds an activity, publishes it as UnityPlayer.currentActivity, then
 * calls each plug-in entry point in turn. After every call it prints the overlay's visibility and
 * the two status flags. Log output is routed to System.out, so the SDK's lines appear among the
 * step lines. Nothing is asserted, and the looper is idled once explicitly so that the
 * interstitial's posted answer can be seen.
 */
package com.fenrezo.admobhover;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.unity3d.player.UnityPlayer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

/** Does Unity's part: starts the game's activity, then calls the plug-in as a game script does. */
@RunWith(RobolectricTestRunner.class)
public class UnityHostExample {
    private Activity activity;
    private admobhover ads;

    private void step(String call, Runnable action) {
        action.run();
        ViewGroup content = activity.findViewById(android.R.id.content);
        // Treats the content frame's first child as the overlay, so this only works once the
        // constructor has added it, as it has by the end of the first step.
        boolean shown = content.getChildAt(0).getVisibility() == View.VISIBLE;
        System.out.println(call + ": overlay " + (shown ? "VISIBLE" : "GONE") + ", isAdMini " + ads.isAdMini()
                + ", isInterstitialLoaded " + ads.isInterstitialLoaded());
    }

    @Test
    public void run() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        UnityPlayer.currentActivity = activity;
        // Set before the first step so the construction-time banner request is printed too.
        ShadowLog.stream = System.out;
        step("new admobhover()", () -> ads = new admobhover());
        step("isAdMini()", ads::isAdMini);
        step("showAd()", ads::showAd);
        step("hideAd()", ads::hideAd);
        step("reloadAd()", ads::reloadAd);
        step("pauseAd()", ads::pauseAd);
        step("resumeAd()", ads::resumeAd);
        step("initInterstitial()", ads::initInterstitial);
        step("loadInterstitial()", ads::loadInterstitial);
        step("isInterstitialLoaded()", ads::isInterstitialLoaded);
        shadowOf(Looper.getMainLooper()).idle();
        step("main looper ran; isInterstitialLoaded()", ads::isInterstitialLoaded);
        step("showInterstitial()", ads::showInterstitial);
        step("killAd()", ads::killAd);
    }
}
