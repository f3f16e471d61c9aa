/*
 * Tests of the app's entry path: the manifest's launcher screen with its animated dots and start
 * button leading to HomeActivity, Home's two images gated by an interstitial, the Start2Activity
 * hub's four buttons, the toast shown when a banner fails, and the OneSignal settings made at
 * startup. goOffline and idle are static so MainScreenTest can reuse them.
 */
package com.bravalor.photophonedialer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.content.Context;
import android.net.ConnectivityManager;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;

import com.onesignal.OneSignal;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class StartFlowTest {

    @Test
    public void launcherFromManifestStartsAndLeadsHome() throws Exception {
        // Asks the manifest for launcher activities in this package; exactly one must exist, and
        // it is loaded by name.
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        List<ResolveInfo> found = RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(main, 0);
        assertEquals(1, found.size());
        @SuppressWarnings("unchecked")
        Class<? extends Activity> launcher = (Class<? extends Activity>) Class.forName(found.get(0).activityInfo.name);

        // setup() creates, starts and resumes the launcher screen.
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(launcher).setup();
        Activity start = controller.get();
        shadowOf(Looper.getMainLooper()).idle();
        Button startButton = start.findViewById(R.id.btn_start);
        assertNotNull(start.findViewById(R.id.banner_container_start));
        startButton.performClick();

        Intent next = shadowOf(start).getNextStartedActivity();
        assertEquals(HomeActivity.class.getName(), next.getComponent().getClassName());

        // The dots move while the screen is up and stop once it is gone.
        ViewGroup row = (ViewGroup) startButton.getParent();
        // The dots view must be the button's immediate preceding sibling in the same parent.
        DotsProgress dots = (DotsProgress) row.getChildAt(row.indexOfChild(startButton) - 1);
        int shown = dots.currentDot;
        // Advancing 300 ms must move the current dot.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        assertTrue(dots.currentDot != shown);
        // After destroy, 900 ms must leave the dot unchanged, so nothing keeps advancing it.
        controller.pause().stop().destroy();
        shown = dots.currentDot;
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(900));
        assertEquals(shown, dots.currentDot);
    }

    @Test
    public void applicationPassesManifestIdsToPushService() {
        // The application must pass these manifest values to OneSignal at startup.
        assertEquals("000000000000", OneSignal.googleProjectNumber);
        assertEquals("00000000-0000-0000-0000-000000000000", OneSignal.appId);
        assertEquals(OneSignal.OSInFocusDisplayOption.Notification, OneSignal.currentBuilder.displayOption);
        assertTrue(OneSignal.currentBuilder.unsubscribeWhenNotificationsAreDisabled);
    }

    /** The ad stand-in answers "no network" when the device has no active connection. */
    static void goOffline() {
        ConnectivityManager manager = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network means the device has no connection.
        shadowOf(manager).setActiveNetworkInfo(null);
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String nextScreen(Activity activity) {
        Intent next = shadowOf(activity).getNextStartedActivity();
        // Returns null when nothing was started, so tests can assert that no screen opened.
        return next == null ? null : next.getComponent().getClassName();
    }

    @Test
    public void homeImagesOpenTheirScreensOnlyAfterTheInterstitialCloses() {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        idle();
        // Loading places one native ad view in the container.
        assertEquals(1, ((android.view.ViewGroup) home.findViewById(R.id.native_ad_container)).getChildCount());

        ((ImageView) home.findViewById(R.id.image1)).performClick();
        idle();
        // While the interstitial is showing, no screen has been opened yet.
        assertTrue(home.interstitialAd.dialog.isShowing());
        assertEquals(null, nextScreen(home));
        // Closing the ad and idling runs the navigation posted on close.
        home.interstitialAd.dialog.dismiss();
        idle();
        assertEquals(Start2Activity.class.getName(), nextScreen(home));

        ((ImageView) home.findViewById(R.id.image2)).performClick();
        idle();
        home.interstitialAd.dialog.dismiss();
        idle();
        assertEquals(MainActivity.class.getName(), nextScreen(home));
    }

    @Test
    public void homeImagesStillOpenTheirScreensWhenTheInterstitialFails() {
        goOffline();
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        idle();
        // The progress bar is hidden even when loading fails.
        assertEquals(android.view.View.GONE, home.progressBar.getVisibility());

        ((ImageView) home.findViewById(R.id.image1)).performClick();
        idle();
        assertEquals(Start2Activity.class.getName(), nextScreen(home));
        // A failed ad must not leave the loading dialog showing.
        assertTrue(!home.adLoadingDialog.isShowing());
        ((ImageView) home.findViewById(R.id.image2)).performClick();
        idle();
        assertEquals(MainActivity.class.getName(), nextScreen(home));
    }

    @Test
    public void hubOpensEachOfItsFourScreens() {
        Start2Activity hub = Robolectric.buildActivity(Start2Activity.class).setup().get();
        idle();
        assertEquals(android.view.View.GONE, hub.progressBar.getVisibility());
        assertEquals(1, hub.nativeBannerContainer.getChildCount());
        int[] buttons = {R.id.btn_dial, R.id.btn_background, R.id.btn_button, R.id.btn_setting};
        Class<?>[] screens = {DialActivity.class, DefaultBGActivity.class, ButtonActivity.class, SettingActivity.class};
        // Buttons and screens pair by index; nextScreen consumes each start, so every loop sees
        // only its own click's screen.
        for (int i = 0; i < buttons.length; i++) {
            hub.findViewById(buttons[i]).performClick();
            assertEquals(screens[i].getName(), nextScreen(hub));
        }
    }

    @Test
    public void bannerThatFailsToLoadShowsTheErrorToast() {
        goOffline();
        StartActivity start = Robolectric.buildActivity(StartActivity.class).setup().get();
        idle();
        // The failure message is shown as a toast and the ad container stays empty.
        assertEquals("Error: Ad load failed: no network connection", ShadowToast.getTextOfLatestToast());
        assertEquals(0, start.nativeAdContainer.getChildCount());
    }
}
