package em.app.tracker;

import android.content.Context;

import net.renvodex.daralakhbar.GApplication;
import net.renvodex.daralakhbar.Phone;

import org.apache.http.impl.cookie.BasicClientCookie;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.util.ReflectionHelpers;

import java.util.Date;
import java.util.List;

import em.app.application.EmApplication;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * The page-view tracker: screen starts send beacons to the collection server, offline they are
 * queued, and the visit cookie decides whether a visit goes on or a new one starts.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class EmTrackerTest {

    private final Phone phone = new Phone();
    private final Context app = RuntimeEnvironment.getApplication();

    /** The tracker and its visit live as long as the process: each test starts them afresh, as a new process would. */
    @Before
    public void newProcess() {
        ReflectionHelpers.setStaticField(EmTracker.class, "sInstance", null);
        ReflectionHelpers.setStaticField(VisitUtil.class, "sInstance", null);
    }

    @Test
    public void screenStartsSendBeaconsToTheCollectionServer() throws Exception {
        int before = phone.beacons();
        phone.home();
        assertTrue(phone.beacons() >= before + 3);
    }

    @Test
    public void offlineTheBeaconIsQueuedNotSent() throws Exception {
        int sent = phone.beacons();
        phone.network(false);
        // EmApplication has no reader for its queue: the test looks at the field
        List<String> queue = ReflectionHelpers.getField(EmApplication.getInstance(), "uriArrayList");
        int queued = queue.size();
        phone.start();
        for (int i = 0; i < 50 && queue.size() == queued; i++) {
            Thread.sleep(100);
        }
        assertEquals(sent, phone.beacons());
        assertTrue(queue.size() > queued);
        assertTrue(queue.get(queue.size() - 1).startsWith("http://collector.emtracker.example/track?ua="));
    }

    @Test
    public void aVisitGoesOnWhileItsCookieLivesAndANewOneStartsAfter() throws Exception {
        PersistentCookieStore cookies = new PersistentCookieStore(app);
        cookies.addCookie(visitCookie(20));
        String uri = GApplication.getEMTracker().getStringURI();
        assertTrue(uri, uri.contains("&ft=visit-a&dur=6"));

        newProcess();
        cookies.addCookie(visitCookie(-1));
        uri = GApplication.getEMTracker().getStringURI();
        assertFalse(uri.contains("ft=visit-a"));
        assertTrue(uri, uri.contains("&dur=0&"));
    }

    /** The visit cookie VisitUtil keeps, expiring in that many minutes (it was written 30 minutes before its expiry). */
    private static BasicClientCookie visitCookie(int minutes) {
        BasicClientCookie cookie = new BasicClientCookie("v", "visit-a");
        cookie.setDomain(".tracker.example");
        cookie.setPath("/");
        cookie.setExpiryDate(new Date(System.currentTimeMillis() + minutes * 60000L));
        return cookie;
    }
}
