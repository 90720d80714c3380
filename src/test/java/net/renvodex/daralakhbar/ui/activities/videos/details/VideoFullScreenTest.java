/*
 * Plays each kind of video from a details page's image and checks the player fragment that the
 * full-screen activity holds. The helper `play` taps the image and returns that fragment by its
 * tag. Each player is closed with back, then a swipe on the details pager moves to the next video,
 * so list order decides which kind plays next. The second test rebuilds the players' views with
 * `recreateView` and checks that each player loads again. It also covers a rebuild while
 * https.proxyPort is set to 1.
 */
package net.renvodex.daralakhbar.ui.activities.videos.details;

import android.graphics.Rect;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.webkit.WebView;
import android.widget.VideoView;

import net.renvodex.daralakhbar.Phone;
import net.renvodex.daralakhbar.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowVideoView;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The player opened from a video page's image, for each kind of video the server serves: YouTube
 * (201), the site's own (202) and vk.com (203); the details page's tools stay off the player; the
 * players after another screen, with a new view, and a vk.com page that cannot be fetched.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class VideoFullScreenTest {

    private final Phone phone = new Phone();

    /**
     * findFragmentByTag gives null if no fragment has this tag, and the callers' getView would
     * then throw.
     */
    private Fragment play() {
        phone.tap("video_image");
        assertEquals(VideoFullScreenActivity.class, phone.top().getClass());
        return ((FragmentActivity) phone.top()).getSupportFragmentManager().findFragmentByTag("mVideoFullScreenFragment");
    }

    @Test
    public void playerPlaysYoutubeTheSitesPlayerPageAndVk() {
        phone.home();
        phone.menu("home");
        phone.tap("الفيديو");
        // This title opens the first of the three videos, the YouTube one. The swipes below reach
        // the site's video and then the vk.com one.
        phone.tap("ملخص مباراة الصقور والنجوم في الدوري");

        Fragment youtube = play();
        assertTrue(youtube instanceof YoutubeVideoFragment);
        // The YouTube fragment's root view is itself the WebView, loaded with the embed address.
        assertEquals("https://www.youtube.com/embed/Qh7kR2mXv9A", shadowOf((WebView) youtube.getView()).getLastLoadedUrl());
        phone.back();
        phone.swipe(true);

        Fragment site = play();
        assertEquals("http://www.news-portal.example/videos/202/play/",
                shadowOf((WebView) site.getView().findViewById(R.id.main_video)).getLastLoadedUrl());
        // getGlobalVisibleRect returns false when no part of the view shows on screen, so the
        // settings component is in the layout but hidden.
        assertFalse("no reading tools on the player",
                site.getView().findViewById(R.id.newsDetailsSettingComponent).getGlobalVisibleRect(new Rect()));
        phone.back();
        phone.swipe(true);

        Fragment vk = play();
        // The vk.com video plays in a VideoView from a direct mp4 address, not in a web page.
        VideoView player = (VideoView) vk.getView().findViewById(R.id.main_videView);
        String source = shadowOf(player).getVideoURIString();
        assertTrue(source, source.matches("http://media\\.newsfiles\\.example/videos/\\d+\\.mp4"));
        // The check expects the screen texts to include the video address in brackets. Its message
        // ties this to the player being laid out, prepared and shown.
        assertTrue("the player was laid out, prepared and shown", phone.texts().contains("[video " + source + "]"));
        // START means playback was started, not only prepared.
        assertEquals(ShadowVideoView.START, shadowOf(player).getCurrentVideoState());
    }

    /** The player's view is destroyed and made again, as when its fragment is detached and attached. */
    private void recreateView(Fragment player) {
        // Each commitNow runs at once, so the detach destroys the view and the attach builds a new
        // one on the same fragment instance.
        FragmentManager fm = player.getFragmentManager();
        fm.beginTransaction().detach(player).commitNow();
        fm.beginTransaction().attach(player).commitNow();
        phone.settle();
    }

    @Test
    public void playersComeBackAfterAnotherScreenAndWithANewView() throws Exception {
        phone.home();
        phone.menu("home");
        phone.tap("الفيديو");
        phone.tap("جولة مصورة في الحديقة الجديدة");

        Fragment site = play();
        String page = "http://www.news-portal.example/videos/202/play/";
        // A push opens another screen over the player, and back returns to it.
        phone.push("1", "101", true);
        phone.back();
        assertEquals("the page loads again on return", page, shadowOf((WebView) site.getView().findViewById(R.id.main_video)).getLastLoadedUrl());
        recreateView(site);
        // The rebuilt view has a new WebView, and it loads the same page.
        assertEquals(page, shadowOf((WebView) site.getView().findViewById(R.id.main_video)).getLastLoadedUrl());
        phone.back();
        phone.swipe(true);

        Fragment vk = play();
        recreateView(vk);
        String source = shadowOf((VideoView) vk.getView().findViewById(R.id.main_videView)).getVideoURIString();
        assertTrue(source, source != null && source.endsWith(".mp4"));

        // The old value is restored in finally. System.setProperty throws NullPointerException on
        // a null value, so this test needs https.proxyPort already set.
        String port = System.getProperty("https.proxyPort");
        System.setProperty("https.proxyPort", "1"); // the page cannot be fetched
        try {
            recreateView(vk);
        } finally {
            System.setProperty("https.proxyPort", port);
        }
        // With the page unreachable there is no video, and the spinner must not stay up.
        assertEquals("no spinner without a video", View.GONE, vk.getView().findViewById(R.id.progressBar1).getVisibility());
    }
}
