/*
 * Drives the video details pager through a shared Phone object, one per test instance, so each
 * test starts from its own app state. The helper `openSecondVideo` walks from home to the second
 * video of the list and hands back its pager, which three of the four tests use. The tests then
 * swipe, tap and read the shown texts, comparing the pager's page count and the title's size and
 * colours. The last test instead launches the activity directly with a video id.
 */
package net.renvodex.daralakhbar.ui.activities.videos.details;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import net.renvodex.daralakhbar.Phone;
import net.renvodex.daralakhbar.R;
import net.renvodex.daralakhbar.ui.ViewModel.VideoDetailsComponent;
import net.renvodex.daralakhbar.engine.model.sharedpreference.DataStorageManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

/**
 * The video details pager opened from the all-videos list: the chosen video's page, its neighbours,
 * the list's next page added near the end (also after a failed try), a related video's own pager, a
 * video opened by id across a turn of the phone, and the reading tools.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class VideoDetailsTest {

    private final Phone phone = new Phone();

    /**
     * Goes home, opens the videos list from the side menu and taps its second title. It checks
     * that the top activity is VideoDetailsActivity before casting, so a failed navigation fails
     * here rather than as a ClassCastException.
     */
    private ViewPager openSecondVideo() {
        phone.home();
        phone.menu("home");
        phone.tap("الفيديو");
        phone.tap("جولة مصورة في الحديقة الجديدة");
        assertEquals(VideoDetailsActivity.class, phone.top().getClass());
        return (ViewPager) phone.find("pager");
    }

    @Test
    public void pagerShowsTheChosenVideoPagesOnAndOpensARelatedVideo() {
        ViewPager pager = openSecondVideo();
        // The tapped video is second in the list, so the pager opens on index 1: the pager keeps
        // the list's order.
        assertEquals(1, pager.getCurrentItem());
        List<String> texts = phone.texts();
        assertTrue(texts.contains("جولة مصورة في الحديقة الجديدة"));
        assertTrue(texts.contains("806 مشاهدة"));

        Activity details = phone.top();
        // A header built fresh here has no video bound to it. performClick returning true only
        // shows that a click listener is set; the next check proves that the tap opens nothing.
        assertTrue(new VideoDetailsComponent(details).findViewById(R.id.video_image).performClick());
        assertSame("a header with no video yet ignores a tap on its image", details, phone.top());
        phone.tap("تقرير عن حملة تنظيف الشواطئ");
        assertNotSame("a related video opens its own pager", details, phone.top());
        // The related video's pager holds two pages.
        assertEquals(2, ((ViewPager) phone.find("pager")).getAdapter().getCount());
        assertTrue(phone.texts().contains("تقرير عن حملة تنظيف الشواطئ"));
        // Back closes the related pager and returns to the first one, which the swipes below move.
        phone.back();

        phone.swipe(true);
        assertTrue(phone.texts().contains("أجمل لقطات نهائي كرة السلة"));
        // From index 2, six more swipes reach index 8 of the first ten. Getting that close to the
        // end makes the pager fetch the list's next page of ten.
        for (int i = 0; i < 6; i++) {
            phone.swipe(true);
        }
        assertEquals("the list's next page was added", 20, pager.getAdapter().getCount());
    }

    @Test
    public void readingToolsResizeRecolourAndShareTheVideo() {
        openSecondVideo();
        TextView title = (TextView) phone.find("video_title");
        // The size is read before the change so the check below can compare against it.
        float size = title.getTextSize();
        phone.tap("ibFontSetting");
        ((SeekBar) phone.find("sbFontIndicator")).setProgress(8);
        assertTrue(title.getTextSize() > size);

        int dayColour = title.getCurrentTextColor();
        phone.tap("ibNightMode");
        // Night mode is kept in the stored preference, not only in the views.
        assertTrue(DataStorageManager.getInstance().getReadingMode());
        assertNotEquals(dayColour, title.getCurrentTextColor());
        TextView description = (TextView) phone.find("video_details");
        View page = description;
        // Walks up to the nearest ancestor with a plain colour background, the page's backdrop. If
        // no ancestor has one, the cast fails once the parent is no longer a View.
        while (!(page.getBackground() instanceof ColorDrawable)) {
            page = (View) page.getParent();
        }
        assertNotEquals("the description reads at night", ((ColorDrawable) page.getBackground()).getColor(), description.getCurrentTextColor());
        phone.tap("ibMorningMode");
        assertEquals(dayColour, title.getCurrentTextColor());

        phone.tap("ibFontSetting");
        phone.tap("ibSharing");
        // The last intent sent out is a chooser, and its EXTRA_INTENT holds the wrapped share
        // intent that carries the link.
        Intent shared = phone.outside.get(phone.outside.size() - 1).getParcelableExtra(Intent.EXTRA_INTENT);
        // 202 is the id of the second video, the one opened by the helper.
        assertEquals("http://www.newsportal.example/videos/202", shared.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void aFailedNextPageIsAskedAgainNearTheEnd() {
        ViewPager pager = openSecondVideo();
        phone.network(false);
        // The finally block turns the network back on even if the check fails, so the retry below
        // runs online.
        try {
            // Six swipes go from index 1 to 7. The fetch of the next page fails offline, so the
            // count stays at the first page's ten.
            for (int i = 0; i < 6; i++) {
                phone.swipe(true);
            }
            assertEquals(10, pager.getAdapter().getCount());
        } finally {
            phone.network(true);
        }
        // Stepping back to 6 and forward to 7 again must start a new fetch, now online. Without it
        // the failed page would never be asked again.
        phone.swipe(false);
        phone.swipe(true);
        assertEquals("the list's next page was added", 20, pager.getAdapter().getCount());
    }

    @Test
    public void aVideoOpenedByIdKeepsItAfterTheTurn() {
        phone.home();
        // Opens video 202 by id alone, with no list behind it.
        phone.launch(new Intent(phone.top(), VideoDetailsActivity.class).putExtra("videoId", 202));
        assertTrue(phone.texts().contains("جولة مصورة في الحديقة الجديدة"));
        // The rotation recreates the activity, which must show the same video again.
        phone.rotate();
        assertTrue(phone.texts().contains("جولة مصورة في الحديقة الجديدة"));
    }
}
