package net.renvodex.daralakhbar;

import android.app.Activity;
import android.app.Dialog;
import android.app.Service;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.AsyncTask;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.SearchView;
import android.widget.TextView;

import com.google.android.gms.wearable.MessageEvent;
import com.onesignal.OneSignal;

import net.renvodex.daralakhbar.ui.activities.main.SplashActivity;
import net.renvodex.daralakhbarwear.MobileListenerService;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Request;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowDialog;

import java.io.BufferedReader;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ThreadPoolExecutor;

import standin.StandInServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * The phone the app runs on, for the start command and the tests: it starts the stand-in server and
 * points the app at it, launches activities as the system would (the ones the app starts, results
 * back to their callers, finished ones closed), starts the services the app starts, taps, types,
 * swipes, takes screenshots, and plays the other hosts: the home screen's widgets, the push
 * service and the watch.
 *
 * Run interactively: {@code scripts/phone.sh} (see the README); it reads one command a line and
 * after each prints the foreground screen and its visible texts.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class Phone {

    private static StandInServer server;

    private final List<ActivityController<? extends Activity>> stack = new ArrayList<>();
    private final List<Integer> requestCodes = new ArrayList<>();
    private int widgetId;

    /** The stand-in server of this test JVM, started once, with the app pointed at it. */
    public static synchronized StandInServer server() {
        if (server == null) {
            try {
                server = StandInServer.start(0);
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
            StandInServer.useAsProxy(server.getPort());
        }
        return server;
    }

    public static void main(String[] args) {
        System.exit(new JUnitCore().run(Request.method(Phone.class, "session")).wasSuccessful() ? 0 : 1);
    }

    /** The interactive session: commands from standard input until its end or "quit". */
    @Test
    public void session() throws Exception {
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, "UTF-8"));
        start();
        print();
        for (String line; (line = in.readLine()) != null && !line.trim().equals("quit"); ) {
            line = line.trim();
            if (line.isEmpty() || line.startsWith("#")) {
                continue;
            }
            String[] w = line.split("\\s+", 2);
            String arg = w.length > 1 ? w[1] : "";
            try {
                command(w[0], arg);
            } catch (Throwable t) {
                System.out.println("! " + t);
            }
            print();
        }
    }

    private void command(String verb, String arg) throws Exception {
        String[] a = arg.split("\\s+", 2);
        switch (verb) {
            case "tap": tap(arg); break;
            case "longtap": longTap(arg); break;
            case "type": type(a[0], a.length > 1 ? a[1] : ""); break;
            case "back": back(); break;
            case "menu": menu(arg); break;
            case "swipe": swipe(!arg.equals("right")); break;
            case "shot": shot(arg); break;
            case "wait": settle(); break;
            case "widget": widget(a[0]); break;
            case "press": press(arg); break;
            case "push": push(a[0], a.length > 1 ? a[1] : "", true); break;
            case "watch": watch(a[0], a.length > 1 ? a[1] : ""); break;
            default: System.out.println("? tap|longtap|type|back|menu|swipe|shot|wait|widget|press|push|watch|quit");
        }
    }

    /** Starts the app from its launcher activity. */
    public Activity start() {
        return launch(new Intent(RuntimeEnvironment.getApplication(), SplashActivity.class));
    }

    /** Starts the app, accepts the terms and closes the first-run tutorial, as a new user does: the main screen. */
    public Activity home() {
        start();
        tap("cb_accept_terms");
        tap("btn_accept");
        back();
        return top();
    }

    public Activity launch(Intent intent) {
        server();
        open(intent, -1);
        settle();
        return top();
    }

    public Activity top() {
        return stack.isEmpty() ? null : stack.get(stack.size() - 1).get();
    }

    private void open(Intent intent, int requestCode) {
        if ((intent.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0) {
            while (!stack.isEmpty()) {
                close();
            }
        } else if (!stack.isEmpty()) {
            stack.get(stack.size() - 1).pause().stop();
        }
        try {
            Class<? extends Activity> cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            stack.add(Robolectric.buildActivity(cls, intent).setup());
            requestCodes.add(requestCode);
        } catch (ClassNotFoundException e) {
            throw new RuntimeException(e);
        }
    }

    private void close() {
        ActivityController<? extends Activity> c = stack.remove(stack.size() - 1);
        int requestCode = requestCodes.remove(requestCodes.size() - 1);
        Activity closed = c.get();
        int resultCode = shadowOf(closed).getResultCode();
        Intent result = shadowOf(closed).getResultIntent();
        c.pause().stop().destroy();
        if (!stack.isEmpty()) {
            ActivityController<? extends Activity> below = stack.get(stack.size() - 1);
            if (requestCode >= 0) {
                shadowOf(below.get()).receiveResult(closed.getIntent(), resultCode, result);
            }
            if (!below.get().isFinishing()) {
                below.restart().start().resume();
            }
        }
    }

    /**
     * Runs the main looper and the app's background work until both are quiet, opening what the app
     * starts and closing what it finishes on the way.
     */
    public void settle() {
        ThreadPoolExecutor pool = (ThreadPoolExecutor) AsyncTask.THREAD_POOL_EXECUTOR;
        long deadline = System.currentTimeMillis() + 20000;
        int quiet = 0;
        while (quiet < 5 && System.currentTimeMillis() < deadline) {
            // the screen's clock moves on and a frame is drawn, so animations and scrolls end
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            if (top() != null) {
                draw(top().getWindow().getDecorView());
            }
            boolean acted = false;
            // Robolectric keeps each start in two lists (with and without its request code): take both.
            ShadowApplication system = shadowOf(RuntimeEnvironment.getApplication());
            ShadowActivity.IntentForResult started = top() != null ? shadowOf(top()).getNextStartedActivityForResult() : null;
            Intent next = system.getNextStartedActivity();
            if (next != null) {
                open(next, started != null ? started.requestCode : -1);
                if (started == null) {
                    shadowOf(top()).getNextStartedActivityForResult();
                }
                acted = true;
            }
            Intent service = system.getNextStartedService();
            if (service != null) {
                startService(service);
                acted = true;
            }
            while (!stack.isEmpty() && top().isFinishing()) {
                close();
                acted = true;
            }
            boolean busy = pool.getActiveCount() > 0 || !pool.getQueue().isEmpty();
            quiet = acted || busy ? 0 : quiet + 1;
            try {
                Thread.sleep(40);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
    }

    private void startService(Intent intent) {
        try {
            Class<? extends Service> cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Service.class);
            Robolectric.buildService(cls, intent).create().startCommand(0, 1);
        } catch (ClassNotFoundException e) {
            throw new RuntimeException(e);
        }
    }

    /** The screen's root views: the activity's window and a dialog showing over it. */
    private List<View> roots() {
        List<View> roots = new ArrayList<>();
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            roots.add(dialog.getWindow().getDecorView());
        }
        if (top() != null) {
            roots.add(top().getWindow().getDecorView());
        }
        return roots;
    }

    /**
     * The first view on the screen with that id name or that text, in the dialog first; else one
     * further down its scrolling list, scrolled into view as the user would.
     */
    public View find(String target) {
        int id = RuntimeEnvironment.getApplication().getResources()
                .getIdentifier(target, "id", RuntimeEnvironment.getApplication().getPackageName());
        for (boolean onScreen : new boolean[]{true, false}) {
            for (View root : roots()) {
                View v = find(root, id, target, onScreen);
                if (v != null) {
                    v.requestRectangleOnScreen(new android.graphics.Rect(0, 0, v.getWidth(), v.getHeight()), true);
                    shadowOf(Looper.getMainLooper()).idle();
                    return v;
                }
            }
        }
        throw new IllegalArgumentException("nothing shown as " + target);
    }

    private View find(View v, int id, String text, boolean onScreen) {
        if (!v.isShown() || (onScreen && !v.getGlobalVisibleRect(new android.graphics.Rect()))) {
            return null;
        }
        if ((id != 0 && v.getId() == id)
                || (v instanceof TextView && ((TextView) v).getText().toString().trim().equals(text))) {
            return v;
        }
        if (v instanceof ViewGroup) {
            // the child drawn last is on top, where a finger lands first
            for (int i = ((ViewGroup) v).getChildCount() - 1; i >= 0; i--) {
                View found = find(((ViewGroup) v).getChildAt(i), id, text, onScreen);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** A tap: on a list row it picks the row, else it clicks the view or the nearest clickable parent, else it touches it. */
    public void tap(String target) {
        View v = find(target);
        for (View p = v; p != null; p = p.getParent() instanceof View ? (View) p.getParent() : null) {
            if (p.getParent() instanceof AdapterView) {
                AdapterView<?> list = (AdapterView<?>) p.getParent();
                int pos = list.getPositionForView(p);
                list.performItemClick(p, pos, list.getItemIdAtPosition(pos));
                settle();
                return;
            }
            if (p.hasOnClickListeners()) {
                p.performClick();
                settle();
                return;
            }
        }
        touch(v, 0);
    }

    public void longTap(String target) {
        touch(find(target), ViewConfiguration.getLongPressTimeout() + 100);
    }

    private void touch(View v, long hold) {
        int[] at = new int[2];
        v.getLocationInWindow(at);
        float x = at[0] + v.getWidth() / 2f, y = at[1] + v.getHeight() / 2f;
        View root = v.getRootView();
        long down = SystemClock.uptimeMillis();
        root.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0));
        if (hold > 0) {
            SystemClock.sleep(hold);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(hold));
        }
        root.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, x, y, 0));
        settle();
    }

    /** Types into a text field, or submits a query in a search box. */
    public void type(String target, String text) {
        View v = target.equals("search") ? findType(top().getWindow().getDecorView(), android.support.v7.widget.SearchView.class) : find(target);
        if (v instanceof android.support.v7.widget.SearchView) {
            ((android.support.v7.widget.SearchView) v).setQuery(text, true);
        } else if (v instanceof SearchView) {
            ((SearchView) v).setQuery(text, true);
        } else {
            ((EditText) v).setText(text);
        }
        settle();
    }

    public void back() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            dialog.onBackPressed();
        } else {
            top().onBackPressed();
        }
        settle();
    }

    /** Chooses an options menu item by its id name or title ("home": the toolbar's up or drawer button); a search item's box is opened. */
    public void menu(String target) {
        Activity top = top();
        if (target.equals("home")) {
            top.onMenuItemSelected(Window.FEATURE_OPTIONS_PANEL, new RoboMenuItem(android.R.id.home));
            settle();
            return;
        }
        top.invalidateOptionsMenu();
        shadowOf(Looper.getMainLooper()).idle();
        android.view.Menu menu = ((Toolbar) findType(top.getWindow().getDecorView(), Toolbar.class)).getMenu();
        int id = top.getResources().getIdentifier(target, "id", top.getPackageName());
        for (int i = 0; i < menu.size(); i++) {
            MenuItem item = menu.getItem(i);
            if (item.getItemId() == id || target.equals(String.valueOf(item.getTitle()))) {
                if (item.getActionView() != null) {
                    item.expandActionView();
                } else {
                    top.onMenuItemSelected(Window.FEATURE_OPTIONS_PANEL, item);
                }
                settle();
                return;
            }
        }
        throw new IllegalArgumentException("no menu item " + target);
    }

    /** Swipes the shown pager to its next page (left) or previous one (right), as a finger would. */
    public void swipe(boolean toNext) {
        ViewPager pager = (ViewPager) findType(top().getWindow().getDecorView(), ViewPager.class);
        pager.beginFakeDrag();
        for (int i = 0; i < 8; i++) {
            SystemClock.sleep(16);
            pager.fakeDragBy((toNext ? -1 : 1) * pager.getWidth() / 12f);
        }
        pager.endFakeDrag();
        settle();
    }

    private View findType(View v, Class<?> type) {
        if (type.isInstance(v) && v.isShown()) {
            return v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = findType(((ViewGroup) v).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Saves a PNG of the screen (or of the placed widget when there is no screen). */
    public void shot(String file) throws Exception {
        FileOutputStream out = new FileOutputStream(file.isEmpty() ? "screen.png" : file);
        draw(top() != null ? top().getWindow().getDecorView() : widgetView()).compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
    }

    private static Bitmap draw(View root) {
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, root.getWidth()), Math.max(1, root.getHeight()), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        return bitmap;
    }

    /** Places a widget (matches or news) on the home screen, as the launcher would. */
    public View widget(String which) throws Exception {
        server();
        boolean matches = which.equals("matches");
        Class<? extends AppWidgetProvider> provider = matches
                ? net.renvodex.daralakhbar.ui.widget.matches.WidgetProvider.class
                : net.renvodex.daralakhbar.ui.widget.news.WidgetProvider.class;
        widgetId = shadowOf(AppWidgetManager.getInstance(RuntimeEnvironment.getApplication()))
                .createWidget(provider, matches ? R.layout.widget_matches : R.layout.adapterviewflipper);
        settle();
        return widgetView();
    }

    public View widgetView() {
        return shadowOf(AppWidgetManager.getInstance(RuntimeEnvironment.getApplication())).getViewFor(widgetId);
    }

    /** Presses a button of the placed widget by its id name or text. */
    public void press(String target) {
        int id = RuntimeEnvironment.getApplication().getResources()
                .getIdentifier(target, "id", RuntimeEnvironment.getApplication().getPackageName());
        View v = find(widgetView(), id, target, false);
        if (v == null) {
            throw new IllegalArgumentException("no widget view " + target);
        }
        v.performClick();
        settle();
    }

    /** A push arrives through the push service; opened, it is tapped too. */
    public void push(String type, String id, boolean opened) throws Exception {
        JSONObject data = new JSONObject().put("type", type).put("id", id);
        OneSignal.deliverNotification("عاجل", "خبر جديد " + id, data, opened);
        settle();
    }

    /** The watch sends a message to the phone. */
    public void watch(final String path, final String data) throws Exception {
        server();
        final MobileListenerService listener = Robolectric.setupService(MobileListenerService.class);
        Thread t = new Thread(new Runnable() {
            @Override
            public void run() {
                listener.onMessageReceived(new MessageEvent(path, data.getBytes()));
            }
        });
        t.start();
        t.join();
        settle();
    }

    /** The shown texts of the screen (dialog first), or of the placed widget. */
    public List<String> texts() {
        List<String> texts = new ArrayList<>();
        List<View> roots = roots();
        if (roots.isEmpty() && widgetId != 0) {
            roots.add(widgetView());
        }
        for (View root : roots) {
            collect(root, texts);
        }
        return texts;
    }

    private void collect(View v, List<String> texts) {
        if (!v.isShown() || !v.getGlobalVisibleRect(new android.graphics.Rect())) {
            return;
        }
        if (v instanceof TextView && ((TextView) v).getText().toString().trim().length() > 0) {
            texts.add(((TextView) v).getText().toString().trim().replace('\n', ' '));
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                collect(((ViewGroup) v).getChildAt(i), texts);
            }
        }
    }

    private void print() {
        System.out.println("== " + (top() != null ? top().getClass().getSimpleName() : "(home screen)"));
        for (String text : texts()) {
            System.out.println("   " + text);
        }
        System.out.flush();
    }
}
