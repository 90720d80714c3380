/*
 * Drives the app through a Phone helper against the data served by Phone.server() and checks
 * behaviour shared by every screen. The first test sets two app-info values on the server. It
 * reads counters before each action and compares them after it: Instabug invocations, tracker
 * hits, server beacons and interstitial load requests. A finally block restores both values for
 * later tests. The second test holds the network answers while the videos screen is stopped, then
 * releases them. It checks that the list stays empty until the screen restarts and the phone
 * settles.
 */
package net.renvodex.daralakhbar.ui;

import android.widget.ListView;

import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.analytics.Tracker;
import com.instabug.library.Instabug;

import net.renvodex.daralakhbar.Phone;
import net.renvodex.daralakhbar.R;
import net.renvodex.daralakhbar.ui.activities.videos.allvideos.AllVideosActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.util.List;
import java.util.Map;

import standin.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * What every screen does (CustomFragmentActivity): an analytics hit and a tracker beacon on start,
 * the feedback menu item, the interstitial after the app info's number of taps, and a load that a
 * stop cancels starting again on return (ServiceFragment).
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class ShellTest {

    private final Phone phone = new Phone();

    @Test
    public void screenStartsAreTrackedFeedbackReachesInstabugAndTapsBringTheInterstitial() throws Exception {
        StandInServer server = Phone.server();
        // set returns the previous value, which is kept so the finally block can put it back. With
        // the views count at 2, the interstitial is asked for on the second counted tap, not the
        // first.
        Object enabled = server.set("appInfo.adsEnabledPerVersion.0.isAdsEnabled", 1);
        Object views = server.set("appInfo.adsEnabledPerVersion.0.adsNumOfViews", 2);
        try {
            phone.home();
            int feedback = Instabug.getInvocationCount();
            phone.menu("send_feedback");
            assertEquals(feedback + 1, Instabug.getInvocationCount());

            // Baselines are taken after the feedback step, so only the hits, beacons and ad loads
            // caused by the settings tap count below.
            int hits = Tracker.getSentHits().size(), beacons = server.beaconCount(), asks = InterstitialAd.getLoadRequestCount();
            phone.menu("home");
            phone.tap("الإعدادات");
            boolean settingsHit = false;
            // Only the hits sent since the baseline are searched. &cd is the screen-name parameter
            // of an analytics hit.
            for (Map<String, String> hit : Tracker.getSentHits().subList(hits, Tracker.getSentHits().size())) {
                settingsHit |= "Android-Settings Screen".equals(hit.get("&cd"));
            }
            assertTrue(settingsHit);
            // Polls at most 50 times, 100 ms apart (about five seconds), and stops as soon as one
            // beacon arrives.
            for (int i = 0; i < 50 && server.beaconCount() == beacons; i++) {
                Thread.sleep(100); // the tracker sends from its own thread
            }
            assertTrue(server.beaconCount() > beacons);
            assertEquals("one tap of two", asks, InterstitialAd.getLoadRequestCount());

            phone.back();
            phone.tap("الأخبار");
            // This second counted tap reaches the count of two set above, so exactly one load
            // request is added.
            assertEquals(asks + 1, InterstitialAd.getLoadRequestCount());
        } finally {
            server.set("appInfo.adsEnabledPerVersion.0.isAdsEnabled", enabled);
            server.set("appInfo.adsEnabledPerVersion.0.adsNumOfViews", views);
        }
    }

    @Test
    public void aScreenLeftWhileItLoadsStopsItsLoadAndLoadsAgainOnItsReturn() {
        phone.home();
        // the network is slow: the videos list has not answered when the user leaves the screen
        List<Runnable> held = phone.holdAnswers();
        ActivityController<AllVideosActivity> videos = Robolectric.buildActivity(AllVideosActivity.class).setup();
        videos.pause().stop();
        phone.answer(held);
        ListView list = (ListView) videos.get().findViewById(R.id.lv_videos);
        // The answer arrived while the screen was stopped, so no adapter was set.
        assertNull(list.getAdapter());

        videos.restart().start().resume();
        // Lets the load started by the restart answer before the adapter is read.
        phone.settle();
        assertTrue(list.getAdapter().getCount() > 0);
    }
}
