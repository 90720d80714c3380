package net.renvodex.daralakhbar;

import android.app.Activity;
import android.app.Dialog;
import android.app.IntentService;
import android.app.Service;
import android.appwidget.AppWidgetHostView;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.media.MediaPlayer;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.CalendarContract;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AbsListView;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.AdapterViewAnimator;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.RemoteViews;
import android.widget.RemoteViewsAdapter;
import android.widget.RemoteViewsService;
import android.widget.SearchView;
import android.widget.TextView;
import android.widget.VideoView;

import com.android.internal.appwidget.IAppWidgetService;
import com.google.android.gms.wearable.DataMap;
import com.google.android.gms.wearable.MessageEvent;
import com.google.android.gms.wearable.Wearable;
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
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowVideoView;
import org.robolectric.util.ReflectionHelpers;

import java.io.BufferedReader;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.net.ContentHandler;
import java.net.ContentHandlerFactory;
import java.net.URLConnection;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executor;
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
    /** Started activities of other apps (a chooser, a browser...): the phone shows them no further. */
    public final List<Intent> outside = new ArrayList<>();
    private int widgetId;
    private AppWidgetHostView widgetHost;
    /** The calendar the match reminders go to (Robolectric has no calendar provider). */
    private final CalendarProvider calendar = Robolectric.setupContentProvider(CalendarProvider.class, CalendarContract.AUTHORITY);
    private final ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
    /** The connection the phone has while its network is on. */
    private final NetworkInfo connection = connectivity.getActiveNetworkInfo();
    /** The video views the phone's media player has prepared. */
    private final List<VideoView> prepared = new ArrayList<>();
    /** The worker loopers of the intent services started so far: their work counts as background work. */
    private final List<Looper> serviceLoopers = new ArrayList<>();

    {
        // view animations run on the frames settle() draws and end as on a phone (with their onAnimationEnd)
        org.robolectric.shadows.ShadowView.setUseRealViewAnimations(true);
    }

    /** The stand-in server of this test JVM, started once, with the app pointed at it. */
    public static synchronized StandInServer server() {
        if (server == null) {
            try {
                server = StandInServer.start(0);
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
            StandInServer.useAsProxy(server.getPort());
            try {
                // as on Android, the content of an image URL is its stream (the JDK would give an AWT image source)
                URLConnection.setContentHandlerFactory(new ContentHandlerFactory() {
                    @Override
                    public ContentHandler createContentHandler(String mimetype) {
                        return !mimetype.startsWith("image/") ? null : new ContentHandler() {
                            @Override
                            public Object getContent(URLConnection connection) throws IOException {
                                return connection.getInputStream();
                            }
                        };
                    }
                });
            } catch (Error alreadySet) {
                // set by an earlier sandbox of this JVM
            }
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
            case "swipe": if (arg.matches("up|down")) scroll(arg.equals("up")); else swipe(!arg.equals("right")); break;
            case "shot": shot(arg); break;
            case "wait": settle(); break;
            case "widget": widget(a[0]); break;
            case "press": press(arg); break;
            case "push": push(a[0], a.length > 1 ? a[1] : "", true); break;
            case "watch": {
                DataMap before = Wearable.DataApi.getDataItem("/news");
                watch(a[0], a.length > 1 ? a[1] : "");
                DataMap news = Wearable.DataApi.getDataItem("/news");
                for (DataMap article : news != before ? news.getDataMapArrayList("articles") : new ArrayList<DataMap>()) {
                    System.out.println("   (watch /news) " + article.getString("id") + " " + article.getString("title") + " | "
                            + article.getString("time_ago") + (article.getAsset("thumbnail") != null ? " | صورة" : ""));
                }
                break;
            }
            case "link": link(arg); break;
            case "beacons": System.out.println("   beacons: " + beacons()); break;
            case "network": network(arg.equals("on")); break;
            default: System.out.println("? tap|longtap|type|back|menu|swipe|shot|wait|widget|press|push|watch|link|beacons|network|quit");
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
        // the splash's start-up calls can outlast one settle on a cold JVM
        settle();
        // the tutorial shows on the first run only, and the app's storage outlives a test
        if (top() instanceof net.renvodex.daralakhbar.ui.activities.settings.TutorialActivity) {
            back();
        }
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
        if (intent.getComponent() == null || !intent.getComponent().getPackageName().equals(RuntimeEnvironment.getApplication().getPackageName())) {
            outside.add(intent);
            System.out.println("-> to another app: " + intent);
            return;
        }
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
        long deadline = System.currentTimeMillis() + 60000;
        int quiet = 0;
        while (quiet < 5 && System.currentTimeMillis() < deadline) {
            // the screen's clock moves on and a frame is drawn, so animations and scrolls end
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            boolean acted = false;
            if (top() != null) {
                draw(top().getWindow().getDecorView());
                acted = prepare(top().getWindow().getDecorView());
            }
            // Robolectric keeps each start in two lists (with and without its request code): take both.
            ShadowApplication system = shadowOf(RuntimeEnvironment.getApplication());
            ShadowActivity.IntentForResult started = top() != null ? shadowOf(top()).getNextStartedActivityForResult() : null;
            Intent next = system.getNextStartedActivity();
            if (next != null) {
                // (a start from a receiver, a service or the application has no record in the caller's list;
                // the opened activity's own starts stay in its list for the next round)
                open(next, started != null ? started.requestCode : -1);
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
            for (Looper looper : serviceLoopers) {
                busy |= !shadowOf(looper).isIdle();
            }
            quiet = acted || busy ? 0 : quiet + 1;
            try {
                Thread.sleep(40);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
    }

    /**
     * The phone's media player (Robolectric's never prepares): the video view laid out on the screen,
     * given a stream and a prepared listener, is reported prepared, once.
     */
    private boolean prepare(View root) {
        VideoView v = (VideoView) findType(root, VideoView.class);
        ShadowVideoView video = v != null ? shadowOf(v) : null;
        if (video == null || video.getVideoURIString() == null || video.getOnPreparedListener() == null || prepared.contains(v)) {
            return false;
        }
        prepared.add(v);
        video.getOnPreparedListener().onPrepared(new MediaPlayer());
        return true;
    }

    private void startService(Intent intent) {
        try {
            Class<? extends Service> cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Service.class);
            Service started = Robolectric.buildService(cls, intent).create().startCommand(0, 1).get();
            if (started instanceof IntentService) {
                serviceLoopers.add((Looper) ReflectionHelpers.getField(started, "mServiceLooper"));
            }
        } catch (ClassNotFoundException e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * The dialog showing over a screen: one made with a service's or receiver's context has no window a
     * phone would show it in (it refuses it), so it is not one.
     */
    private static Dialog shownDialog() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        for (Context c = dialog != null && dialog.isShowing() ? dialog.getContext() : null; c instanceof ContextWrapper; c = ((ContextWrapper) c).getBaseContext()) {
            if (c instanceof Activity) {
                return dialog;
            }
        }
        return null;
    }

    /** The screen's root views: the activity's window and a dialog showing over it. */
    private List<View> roots() {
        List<View> roots = new ArrayList<>();
        Dialog dialog = shownDialog();
        if (dialog != null) {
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
        for (View root : roots()) {
            View v = scrollTo(root, id, target);
            if (v != null) {
                return v;
            }
        }
        throw new IllegalArgumentException("nothing shown as " + target);
    }

    /** A row a shown list makes only when it is scrolled to: the list is scrolled down a row at a time to find it. */
    private View scrollTo(View v, int id, String text) {
        if (v.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (v instanceof AbsListView) {
            AbsListView list = (AbsListView) v;
            for (int pos = list.getLastVisiblePosition() + 1; pos < list.getCount(); pos++) {
                list.setSelection(pos);
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
                View found = find(list, id, text, true);
                if (found != null) {
                    return found;
                }
            }
        } else if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = scrollTo(((ViewGroup) v).getChildAt(i), id, text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private View find(View v, int id, String text, boolean onScreen) {
        if (v.getVisibility() != View.VISIBLE || (onScreen && !v.getGlobalVisibleRect(new android.graphics.Rect()))) {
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

    /** A tap: it clicks the view or the nearest parent with a click listener, else picks the list row, else touches it. */
    public void tap(String target) {
        View v = find(target);
        if (!click(v)) {
            touch(v, 0);
        }
    }

    /** Clicks the view or its nearest parent with a click listener, else picks the list row it is in; false when there is none. */
    private boolean click(View v) {
        for (View p = v; p != null; p = p.getParent() instanceof View ? (View) p.getParent() : null) {
            // a view with its own listener takes the tap (a list header, a button in a row)
            if (p.hasOnClickListeners()) {
                p.performClick();
                settle();
                return true;
            }
            if (p.getParent() instanceof AdapterView) {
                AdapterView<?> list = (AdapterView<?>) p.getParent();
                int pos = list.getPositionForView(p);
                list.performItemClick(p, pos, list.getItemIdAtPosition(pos));
                settle();
                return true;
            }
        }
        return false;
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
        if (v == null) {
            v = findType(top().getWindow().getDecorView(), SearchView.class);
        }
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
        Dialog dialog = shownDialog();
        if (dialog != null) {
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

    /** A finger drags the shown list (or scroll view) up, to what is further down, or down (back; at its top, a pull to refresh). */
    public void scroll(boolean up) {
        View list = findType(top().getWindow().getDecorView(), android.widget.AbsListView.class);
        for (Class<?> other : new Class<?>[]{android.widget.ScrollView.class, android.support.v4.widget.NestedScrollView.class}) {
            list = list != null ? list : findType(top().getWindow().getDecorView(), other);
        }
        int[] at = new int[2];
        list.getLocationInWindow(at);
        float x = at[0] + list.getWidth() / 2f, y = at[1] + list.getHeight() * (up ? 0.9f : 0.1f), dy = (up ? -0.8f : 0.8f) * list.getHeight();
        View root = list.getRootView();
        long down = SystemClock.uptimeMillis();
        root.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int i = 1; i <= 10; i++) {
            root.dispatchTouchEvent(MotionEvent.obtain(down, down + i * 40, MotionEvent.ACTION_MOVE, x, y + dy * i / 10, 0));
        }
        root.dispatchTouchEvent(MotionEvent.obtain(down, down + 440, MotionEvent.ACTION_UP, x, y + dy, 0));
        settle();
    }

    /** Swipes the shown pager to its next page (left) or previous one (right), as a finger would. */
    public void swipe(boolean toNext) {
        ViewPager pager = (ViewPager) findType(top().getWindow().getDecorView(), ViewPager.class);
        // the end of the last page change (posted for the next frame) lays out the pages beyond it
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        pager.beginFakeDrag();
        for (int i = 0; i < 8; i++) {
            SystemClock.sleep(16);
            pager.fakeDragBy((toNext ? -1 : 1) * pager.getWidth() / 12f);
        }
        pager.endFakeDrag();
        settle();
    }

    private View findType(View v, Class<?> type) {
        if (type.isInstance(v) && v.isShown() && v.getGlobalVisibleRect(new android.graphics.Rect())) {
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
        try {
            // a frame's drawing time, which view animations (a pull to refresh's spinner...) run on
            java.lang.reflect.Field info = View.class.getDeclaredField("mAttachInfo");
            info.setAccessible(true);
            Object attached = info.get(root);
            if (attached != null) {
                java.lang.reflect.Field time = attached.getClass().getDeclaredField("mDrawingTime");
                time.setAccessible(true);
                time.setLong(attached, SystemClock.uptimeMillis());
            }
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException(e);
        }
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, root.getWidth()), Math.max(1, root.getHeight()), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        return bitmap;
    }

    /** The ids of the widgets the home screen was told to flip (partly update), in order. */
    public final List<Integer> flipped = new ArrayList<>();

    /** Places a widget (matches or news) on the home screen, as the launcher would. */
    public View widget(String which) throws Exception {
        server();
        boolean matches = which.equals("matches");
        Class<? extends AppWidgetProvider> provider = matches
                ? net.renvodex.daralakhbar.ui.widget.matches.WidgetProvider.class
                : net.renvodex.daralakhbar.ui.widget.news.WidgetProvider.class;
        final AppWidgetManager manager = AppWidgetManager.getInstance(RuntimeEnvironment.getApplication());
        // Robolectric's AppWidgetManager drops partial updates (a flip): the home screen applies them to the placed view
        ReflectionHelpers.setField(manager, "mService", Proxy.newProxyInstance(IAppWidgetService.class.getClassLoader(),
                new Class<?>[]{IAppWidgetService.class}, new InvocationHandler() {
                    @Override
                    public Object invoke(Object proxy, Method method, Object[] args) {
                        if (method.getName().equals("partiallyUpdateAppWidgetIds")) {
                            for (int id : (int[]) args[1]) {
                                ((RemoteViews) args[2]).reapply(RuntimeEnvironment.getApplication(), shadowOf(manager).getViewFor(id));
                                flipped.add(id);
                            }
                        }
                        return ReflectionHelpers.defaultValueForType(method.getReturnType().getName());
                    }
                }));
        widgetId = shadowOf(manager).createWidget(provider, matches ? R.layout.widget_matches : R.layout.adapterviewflipper);
        widgetView();
        settle();
        return widgetView();
    }

    /** The placed widget as the home screen shows it, in its host view: its lists filled, laid out at the screen's width, 360dp high. */
    public View widgetView() {
        View widget = shadowOf(AppWidgetManager.getInstance(RuntimeEnvironment.getApplication())).getViewFor(widgetId);
        if (widgetHost == null || widget.getParent() != widgetHost) {
            widgetHost = new AppWidgetHostView(RuntimeEnvironment.getApplication());
            widgetHost.addView(widget);
        }
        hostLists(widgetHost);
        int width = widgetHost.getResources().getDisplayMetrics().widthPixels;
        widgetHost.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY));
        widgetHost.layout(0, 0, width, width);
        return widgetHost;
    }

    /**
     * The widget host's part for a list bound to a RemoteViewsService: its factory's rows are applied as
     * collection items, as on a phone, so their fill-in intents work with the list's template.
     */
    @SuppressWarnings("unchecked")
    private static void hostLists(View v) {
        if (v instanceof AdapterView && ((AdapterView<?>) v).getAdapter() instanceof RemoteViewsAdapter) {
            Intent intent = ((RemoteViewsAdapter) ((AdapterView<?>) v).getAdapter()).getRemoteViewsServiceIntent();
            final RemoteViewsService.RemoteViewsFactory rows;
            try {
                rows = ((RemoteViewsService) Robolectric.buildService(Class.forName(intent.getComponent().getClassName())
                        .asSubclass(Service.class), intent).create().get()).onGetViewFactory(intent);
            } catch (ClassNotFoundException e) {
                throw new RuntimeException(e);
            }
            rows.onCreate();
            rows.onDataSetChanged();
            ((AdapterView<Adapter>) v).setAdapter(new BaseAdapter() {
                @Override
                public int getCount() {
                    return rows.getCount();
                }

                @Override
                public Object getItem(int position) {
                    return null;
                }

                @Override
                public long getItemId(int position) {
                    return rows.getItemId(position);
                }

                @Override
                public View getView(int position, View convertView, ViewGroup parent) {
                    RemoteViews row = rows.getViewAt(position);
                    row.addFlags(RemoteViews.FLAG_WIDGET_IS_COLLECTION_CHILD);
                    return row.apply(parent.getContext(), parent);
                }
            });
            if (v instanceof AdapterViewAnimator) {
                // a flipper keeps the page it has made: it makes it again from these rows, as on a change of its data
                ReflectionHelpers.callInstanceMethod(v, "refreshChildren");
            }
        } else if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                hostLists(((ViewGroup) v).getChildAt(i));
            }
        }
    }

    /** Presses a button, a row or an article of the placed widget by its id name or text. */
    public void press(String target) {
        int id = RuntimeEnvironment.getApplication().getResources()
                .getIdentifier(target, "id", RuntimeEnvironment.getApplication().getPackageName());
        View v = find(widgetView(), id, target, false);
        if (v == null || !click(v)) {
            throw new IllegalArgumentException("no widget view " + target);
        }
    }

    /** A push arrives through the push service; opened, it is tapped too. */
    public void push(String type, String id, boolean opened) throws Exception {
        JSONObject data = new JSONObject().put("type", type).put("id", id);
        OneSignal.deliverNotification("عاجل", "خبر جديد " + id, data, opened);
        settle();
    }

    /** A link opened from another app: the system starts the activity whose intent filter takes it. */
    public Activity link(String url) {
        Intent intent = new Intent(Intent.ACTION_VIEW, android.net.Uri.parse(url)).addCategory(Intent.CATEGORY_BROWSABLE);
        android.content.pm.ActivityInfo info = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(intent, 0).activityInfo;
        return launch(intent.setClassName(info.packageName, info.name));
    }

    /** The watch sends a message to the phone. */
    public void watch(final String path, final String data) throws Exception {
        server();
        DataMap before = Wearable.DataApi.getDataItem("/news");
        final MobileListenerService listener = Robolectric.setupService(MobileListenerService.class);
        Thread t = new Thread(new Runnable() {
            @Override
            public void run() {
                listener.onMessageReceived(new MessageEvent(path, data.getBytes()));
            }
        });
        t.start();
        t.join();
        // the top news reach the watch from the listener's own thread
        for (int i = 0; i < 200 && path.equals("/get_JSON_data") && Wearable.DataApi.getDataItem("/news") == before; i++) {
            Thread.sleep(100);
        }
        settle();
    }

    /** The network is slow: the app's calls started from now on get no answer until {@link #answer}. */
    public List<Runnable> holdAnswers() {
        final List<Runnable> held = new ArrayList<>();
        ShadowPausedAsyncTask.overrideExecutor(new Executor() {
            @Override
            public void execute(Runnable task) {
                held.add(task);
            }
        });
        return held;
    }

    /** The held calls are answered now. */
    public void answer(List<Runnable> held) {
        ShadowPausedAsyncTask.overrideExecutor(null);
        for (Runnable task : held) {
            AsyncTask.THREAD_POOL_EXECUTOR.execute(task);
        }
        settle();
    }

    /** The phone is turned: the shown activity is recreated with its saved state, as on a configuration change. */
    public Activity rotate() {
        stack.get(stack.size() - 1).recreate();
        settle();
        return top();
    }

    /** The network goes off or comes back: the connection the app reads changes, and the system broadcasts the change. */
    public void network(boolean on) {
        shadowOf(connectivity).setActiveNetworkInfo(on ? connection : null);
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        settle();
    }

    /** The page-view beacons the stand-in server has counted, once the tracker's threads have sent theirs. */
    public int beacons() throws InterruptedException {
        int count = -1;
        for (int i = 0; i < 50 && count != server().beaconCount(); i++) {
            count = server().beaconCount();
            Thread.sleep(300);
        }
        return count;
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
        // Robolectric's WebView loads nothing and takes no room: the page it was given is shown instead
        if (v instanceof android.webkit.WebView && v.getVisibility() == View.VISIBLE && shadowOf((android.webkit.WebView) v).getLastLoadedUrl() != null) {
            texts.add("[web page " + shadowOf((android.webkit.WebView) v).getLastLoadedUrl() + "]");
        }
        if (v.getVisibility() != View.VISIBLE || v.getAlpha() == 0 || !v.getGlobalVisibleRect(new android.graphics.Rect())) {
            return;
        }
        if (v instanceof TextView && ((TextView) v).getText().toString().trim().length() > 0) {
            texts.add(((TextView) v).getText().toString().trim().replace('\n', ' '));
        }
        if (v instanceof VideoView && shadowOf((VideoView) v).getVideoURIString() != null) {
            texts.add("[video " + shadowOf((VideoView) v).getVideoURIString() + "]");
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
