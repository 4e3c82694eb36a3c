/*
 * Drives the admobhover plug-in inside a Robolectric activity and checks how it sizes, places,
 * shows and reloads its banner and how it handles the interstitial. The checks look at the views
 * it adds under the content root and at the "Ads" log lines written by the SDK classes. Each test
 * gets a fresh activity, which is published as UnityPlayer.currentActivity before the plug-in is
 * constructed, because the constructor is expected to build the overlay at once. The SDK answers
 * loads through tasks posted to the main looper, so tests idle the looper to let those answers
 * arrive. The last test reads the packaged manifest rather than plug-in code.
 */
package com.fenrezo.admobhover;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.PermissionInfo;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.fenrezo.helidroid3b.Manifest;
import com.google.android.gms.ads.AdView;
import com.unity3d.player.UnityPlayer;

import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLog.LogItem;

@RunWith(RobolectricTestRunner.class)
public class AdmobhoverTest {
    private Activity activity;
    private admobhover ads;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Order matters: the activity must be published before new admobhover(), since every test
        // expects the overlay to exist straight after construction.
        UnityPlayer.currentActivity = activity;
        ads = new admobhover();
    }

    /**
     * Assumes the overlay is the first child of the content frame and the banner is the overlay's
     * first child; either cast throws if the plug-in adds views differently.
     */
    private ViewGroup overlay() {
        return (ViewGroup) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
    }

    private RelativeLayout.LayoutParams adParams() {
        return (RelativeLayout.LayoutParams) overlay().getChildAt(0).getLayoutParams();
    }

    /**
     * The SDK classes log each request, pause, resume, destroy and show under this tag, in call
     * order, so the entry at index 0 is always the banner request made at construction.
     */
    private static List<LogItem> adsLog() {
        return ShadowLog.getLogsForTag("Ads");
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Layout passes of the overlay's window while a reload is answered. */
    private int layoutPassesOnReload() {
        idle();
        int[] passes = {0};
        overlay().getViewTreeObserver().addOnGlobalLayoutListener(() -> passes[0]++);
        ads.reloadAd();
        idle();
        return passes[0];
    }

    @Test
    public void narrowScreenGetsHiddenCentredBanner() {
        assertTrue(overlay().getChildAt(0) instanceof AdView);
        assertEquals(View.GONE, overlay().getVisibility());
        assertTrue(ads.isAdMini());
        // Robolectric's default qualifiers give a narrow portrait screen, where the 320x50 banner
        // and centring are expected.
        assertEquals(RelativeLayout.TRUE, adParams().getRules()[RelativeLayout.CENTER_IN_PARENT]);
        assertTrue(adsLog().get(0).msg.endsWith(" 320x50dp"));
    }

    @Test
    @Config(qualifiers = "w640dp-h360dp")
    public void wideScreenGetsRectangleShiftedRight() {
        assertFalse(ads.isAdMini());
        assertEquals(RelativeLayout.TRUE, adParams().getRules()[RelativeLayout.CENTER_VERTICAL]);
        // No density qualifier is given, so density is 1 and this 50 px margin is also 50 dp.
        assertEquals(50, adParams().leftMargin);
        assertTrue(adsLog().get(0).msg.endsWith(" 300x250dp"));
    }

    @Test
    public void showAndHideToggleOverlay() {
        ads.showAd();
        assertEquals(View.VISIBLE, overlay().getVisibility());
        ads.hideAd();
        assertEquals(View.GONE, overlay().getVisibility());
    }

    @Test
    public void reloadRelayoutsOnlyWhileShown() {
        // While hidden, no layout pass is expected, but the reload still reaches the SDK: the log
        // then holds the construction request plus a second request.
        assertEquals(0, layoutPassesOnReload());
        assertEquals(2, adsLog().size());
        ads.showAd();
        // Once shown, the same reload must trigger layout and log a third request.
        assertTrue(layoutPassesOnReload() > 0);
        assertEquals(3, adsLog().size());
    }

    @Test
    public void pauseResumeAndKillReachAdView() {
        ads.pauseAd();
        ads.resumeAd();
        ads.killAd();
        List<LogItem> log = adsLog();
        assertTrue(log.get(1).msg.startsWith("banner pause"));
        assertTrue(log.get(2).msg.startsWith("banner resume"));
        assertTrue(log.get(3).msg.startsWith("banner destroy"));
        ads.showAd();
        // After killAd, even a shown overlay is expected to see no layout from a reload.
        assertEquals(0, layoutPassesOnReload());
    }

    @Test
    public void interstitialLoadsLaterAndShowsOnce() {
        // Before initInterstitial, load and show are expected to be no-ops that leave nothing
        // loaded.
        ads.loadInterstitial();
        ads.showInterstitial();
        idle();
        assertFalse(ads.isInterstitialLoaded());

        ads.initInterstitial();
        ads.loadInterstitial();
        // Still false until the looper runs the posted load answer.
        assertFalse(ads.isInterstitialLoaded());
        idle();
        assertTrue(ads.isInterstitialLoaded());
        // Showing clears the loaded flag, so the second show is expected to be skipped, which
        // leaves exactly one show line.
        ads.showInterstitial();
        assertFalse(ads.isInterstitialLoaded());
        ads.showInterstitial();
        assertEquals(1, adsLog().stream().filter(l -> l.msg.startsWith("interstitial show")).count());
    }

    @Test
    public void manifestDeclaresAndRequestsC2dPermission() throws Exception {
        PackageInfo info = activity.getPackageManager().getPackageInfo(activity.getPackageName(),
                PackageManager.GET_PERMISSIONS);
        PermissionInfo declared = Arrays.stream(info.permissions)
                .filter(p -> p.name.equals(Manifest.permission.C2D_MESSAGE)).findFirst().get();
        assertEquals(PermissionInfo.PROTECTION_SIGNATURE, declared.getProtection());
        assertTrue(Arrays.asList(info.requestedPermissions).contains(Manifest.permission.C2D_MESSAGE));
    }
}
