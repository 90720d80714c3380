/*
 * Starts the app from the launcher through Phone and checks each path the served app info can send
 * it down. A test that changes the server sets a value, keeps the old one returned by set and puts
 * it back in a finally block. dialogMessages() collects the messages of every dialog shown so far,
 * so its list grows across the steps of one test. The two blocking cases share
 * assertServerStopsTheStart. It expects the splash to stay on top under a dialog and uses
 * assertTapEndsTheApp to turn System.exit into an exception it can check.
 */
package net.renvodex.daralakhbar.ui.activities.main;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;

import net.renvodex.daralakhbar.Phone;
import net.renvodex.daralakhbar.R;
import net.renvodex.daralakhbar.engine.constants.ServicesUrl;
import net.renvodex.daralakhbar.engine.manager.Globals;
import net.renvodex.daralakhbar.engine.model.sharedpreference.DataStorageManager;
import net.renvodex.daralakhbar.ui.activities.settings.TutorialActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.security.Permission;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import standin.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * Start-up from the launcher: terms, tutorial, app info and sections, the main screen, and the
 * server's controls over the start (kill switch, forced and optional update, message).
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartUpTest {

    private static final String TOP_NEWS = "الصقور يتصدرون الدوري بعد فوز مثير على النجوم";

    private final Phone phone = new Phone();

    /** The messages of the dialogs shown so far. */
    private static List<String> dialogMessages() {
        List<String> messages = new ArrayList<>();
        // Each shown dialog is cast to AlertDialog, so a dialog of another kind fails the test. A
        // null message is added as the string "null".
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            messages.add(String.valueOf(shadowOf((AlertDialog) dialog).getMessage()));
        }
        return messages;
    }

    @Test
    public void firstRunGoesThroughTermsAndTutorialToTheServedNewsAndTheNextStartSkipsBoth() {
        DataStorageManager.getInstance().setIsFirstTimeRunApp(true); // a new install (the storage outlives a test)
        // start returns the first screen shown, which on a first run must be the terms.
        assertEquals(TermsAndConditionsActivity.class, phone.start().getClass());
        phone.tap("cb_accept_terms");
        phone.tap("btn_accept");
        assertEquals(TutorialActivity.class, phone.top().getClass());
        // Back leaves the tutorial and must land on the main screen.
        phone.back();
        assertEquals(MainActivity.class, phone.top().getClass());
        assertTrue(phone.texts().contains(TOP_NEWS));
        // the served version is the installed one and the message is off: nothing pops up
        assertEquals(new ArrayList<String>(), dialogMessages());

        // A second start must skip both terms and tutorial.
        assertEquals(MainActivity.class, phone.start().getClass());
    }

    @Test
    public void mainScreenOffersANewerVersionAndShowsTheServersMessageOnce() {
        StandInServer server = Phone.server();
        // A served 1.1 makes the update offer show. A message id of 0 makes the served message
        // count as not yet seen.
        Object version = server.set("appInfo.app.version", "1.1");
        Object active = server.set("appInfo.message.is_active", true);
        DataStorageManager.getInstance().setMessageId(0);
        try {
            phone.start();
            phone.tap("cb_accept_terms");
            phone.tap("btn_accept");
            String update = RuntimeEnvironment.getApplication().getString(R.string.need_update);
            // The update offer comes first, then the server's message.
            assertEquals(Arrays.asList(update, "أهلا بكم في الإصدار الجديد"), dialogMessages());
            phone.start();
            // The second start adds the update offer again but not the message, which is shown
            // only once.
            assertEquals(Arrays.asList(update, "أهلا بكم في الإصدار الجديد", update), dialogMessages());
            // no app on this phone opens the store link: the button closes the dialog and the app goes on
            shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
            phone.tap("تحديث");
            assertEquals(MainActivity.class, phone.top().getClass());
        } finally {
            server.set("appInfo.app.version", version);
            server.set("appInfo.message.is_active", active);
        }
    }

    @Test
    public void anEmptyBaseAddressFallsBackToTheDefaultApiOverHttps() {
        Object old = Phone.server().set("appInfo.app.base_url", "");
        try {
            phone.home();
            // The empty served base URL must leave this default address in place, and the news
            // must still load.
            assertEquals("https://api-host.example/api/legacy/", ServicesUrl.DARALAKHBAR_BASEUrl);
            assertTrue(phone.texts().contains(TOP_NEWS));
        } finally {
            Phone.server().set("appInfo.app.base_url", old);
        }
    }

    @Test
    public void backingOutOfTheSplashWhileItLoadsOpensNothingAfter() {
        Activity main = phone.home();
        // the network is slow: the splash's call has not answered when the user backs out
        List<Runnable> held = phone.holdAnswers();
        // The splash is backed out of before its answer arrives. Releasing the answer afterwards
        // must not put any screen over the main one.
        Robolectric.buildActivity(SplashActivity.class).setup().get().onBackPressed();
        phone.answer(held);
        // assertSame: the very same main activity instance must still be on top.
        assertSame(main, phone.top());
    }

    @Test
    public void killSwitchShowsTheBlockingDialogAndEndsTheApp() {
        assertServerStopsTheStart("appInfo.app.is_active", false, "التطبيق متوقف مؤقتا للصيانة", "موافق");
    }

    @Test
    public void thisVersionListedAsCoreUpdateShowsTheForcedUpdateAndEndsTheApp() {
        assertServerStopsTheStart("appInfo.app.versions_need_update.0.version", "1.0",
                "هذا الإصدار لم يعد مدعوما، يرجى تحديث التطبيق", "تحديث");
    }

    @Test
    public void startWithNoAppInfoOrNoSectionsShowsTheTimeOutDialog() {
        String timeOut = RuntimeEnvironment.getApplication().getString(R.string.time_out_error);
        // an empty app-info file and none kept from an earlier start
        Object info = Phone.server().set("appInfo", new HashMap<String, Object>());
        // Also clears the copies kept in memory and in storage, so none from an earlier start
        // fills in.
        Globals.getInstance().setInAppNotification(null);
        DataStorageManager.getInstance().setAppInfo(null);
        try {
            phone.start();
            phone.tap("cb_accept_terms");
            phone.tap("btn_accept");
            // The start must stop on the splash with one time-out dialog.
            assertEquals(SplashActivity.class, phone.top().getClass());
            assertEquals(Arrays.asList(timeOut), dialogMessages());
        } finally {
            Phone.server().set("appInfo", info);
        }
        // the section list service answers with an empty body: no meta data
        ((SplashActivity) phone.top()).sendDataTobeShown(null, "1");
        assertEquals(Arrays.asList(timeOut, timeOut), dialogMessages());
    }

    /** With that app-info value the start stops on a dialog back cannot close; its button ends the app. */
    private void assertServerStopsTheStart(String path, Object value, String message, String button) {
        Object old = Phone.server().set(path, value);
        try {
            phone.start();
            phone.tap("cb_accept_terms");
            phone.tap("btn_accept");
            // Back is pressed to show that it cannot close the dialog: the splash and the dialog
            // must still be there after it.
            phone.back();
            assertEquals(SplashActivity.class, phone.top().getClass());
            assertTrue(ShadowDialog.getLatestDialog().isShowing());
            assertEquals(Arrays.asList(message), dialogMessages());
            assertTapEndsTheApp(button);
        } finally {
            Phone.server().set(path, old);
        }
    }

    private void assertTapEndsTheApp(String button) {
        // Allows every permission but exit, where it throws with the status. A System.exit from
        // the button then surfaces here instead of ending the test JVM.
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkPermission(Permission perm) {
            }

            @Override
            public void checkExit(int status) {
                throw new SecurityException("exit " + status);
            }
        });
        try {
            phone.tap(button);
            // Reached only if the tap returned without an exit.
            fail("the app went on after " + button);
        } catch (SecurityException e) {
            // The button must exit with status 0.
            assertEquals("exit 0", e.getMessage());
        } finally {
            // Cleared in finally so that later tests run without this manager.
            System.setSecurityManager(null);
        }
    }
}
