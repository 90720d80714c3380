/*
 * Base for the app's screens. Each instance counts a click on creation unless it is one of five
 * excluded screen types, registers itself in GApplication as the current activity on every resume,
 * and offers an Instabug feedback menu item. It receives push notification type/id pairs, routes
 * them to news, video or match detail screens, and marks the stored notification read. An
 * interstitial ad can be requested on demand, and the shared listener shows it as soon as it
 * loads. clearCurrentActivityRefs lets a subclass unregister itself, but only while it is still
 * the current one.
 */
package net.renvodex.daralakhbar.ui;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.instabug.library.Instabug;

import net.renvodex.daralakhbar.GApplication;
import net.renvodex.daralakhbar.R;
import net.renvodex.daralakhbar.engine.model.sharedpreference.DataStorageManager;
import net.renvodex.daralakhbar.engine.push.CustomPushReceiver;
import net.renvodex.daralakhbar.ui.activities.main.MainActivity;
import net.renvodex.daralakhbar.ui.activities.main.SplashActivity;
import net.renvodex.daralakhbar.ui.activities.news.details.NewsDetailsMainActivity;
import net.renvodex.daralakhbar.ui.activities.settings.TutorialActivity;
import net.renvodex.daralakhbar.ui.activities.videos.details.VideoDetailsActivity;
import net.renvodex.daralakhbar.ui.utilities.Logger;

public abstract class CustomFragmentActivity extends AppCompatActivity {

    /**
     * Created on the first ShowInterstitialAd call and reused afterwards; null until then.
     */
    private InterstitialAd mInterstitialAd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Splash, main, news details, video details and tutorial screens are excluded, so only
        // other screens increment the GApplication click counter, once per onCreate.
        boolean shouldCountNumberOfClicks =
                !(this instanceof SplashActivity)
                        && !(this instanceof MainActivity)
                        && !(this instanceof NewsDetailsMainActivity)
                        && !(this instanceof VideoDetailsActivity)
                        && !(this instanceof TutorialActivity);

        if (shouldCountNumberOfClicks) {
            GApplication.countNumbersOfClicks();
        }
    }

    @Override
    protected void onStart() {
        super.onStart();

        try {
            // A failure in the tracker lookup is only logged, so it cannot break onStart.
            GApplication.getEMTracker().getTracker();
        } catch (Throwable throwable) {
            Logger.Log_E(throwable);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        try {
            // Registering on every resume makes the most recently resumed screen the one
            // OneSignalPushActivity hands incoming notifications to.
            GApplication.setCurrentActivity(this);
        } catch (Throwable throwable) {
            Logger.Log_E(throwable);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.instabug_menu, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Only send_feedback opens Instabug. The call still reaches super so other items keep
        // their default handling.
        if (item.getItemId() == R.id.send_feedback) {
            Instabug.invoke();
        }
        return super.onOptionsItemSelected(item);
    }

    public abstract boolean isActive();

    /**
     * Both strings are parsed as integers, with type matched against the CustomPushReceiver codes
     * 1 news, 2 video, 3 match, and id used as the item id. For example, type "2" and id "315"
     * open video 315. An unknown type opens nothing. A non-numeric value throws
     * NumberFormatException, which is logged, and the read flag is then left unchanged.
     */
    public void handleNotification(@NonNull String type, @NonNull String id) {
        try {
            if (!TextUtils.isEmpty(type) && !TextUtils.isEmpty(id)) {
                switch (Integer.valueOf(type)) {
                    case CustomPushReceiver.TYPE_NEWS:
                        UIManager.startNewsDetailsActivity(this, Integer.valueOf(id));
                        break;
                    case CustomPushReceiver.TYPE_VIDEO:
                        UIManager.startVideoDetailsActivity(this, Integer.valueOf(id));
                        break;
                    case CustomPushReceiver.TYPE_MATCH:
                        UIManager.startMatchDetailsActivity(this, Integer.valueOf(id));
                        break;
                    default:
                        break;
                }
            }
            // Also reached for empty strings or an unknown type, so any notification that is
            // handled without an exception is marked read.
            DataStorageManager.getInstance().setNotificationIsRead(true);
        } catch (Throwable throwable) {
            Logger.Log_E(throwable);
        }
    }

    protected void initActionBar() {
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            // The background drawable is set in its own try, so a failure loading it still leaves
            // the home and up options applied.
            actionBar.setDisplayOptions(ActionBar.DISPLAY_SHOW_HOME);
            actionBar.setDisplayHomeAsUpEnabled(true);
            try {
                actionBar.setBackgroundDrawable(ContextCompat.getDrawable(this, R.drawable.toolbar_bg));
            } catch (Throwable throwable) {
                Logger.Log_E(throwable);
            }
        }
    }

    protected void clearCurrentActivityRefs() {
        CustomFragmentActivity currentActivity = GApplication.getCurrentActivity();
        // Clears the global reference only if it still points at this instance, so a screen
        // already replaced by a newer resumed one does not wipe that newer registration.
        if (this.equals(currentActivity)) {
            GApplication.setCurrentActivity(null);
        }
    }

    public interface onActionBarTitleVisibilityChanged {
        void setActionBarTitleVisibility(int visibilityID);
    }

    /**
     * Only onAdLoaded acts, showing the ad right after it loads. Close, failure, open and leave
     * events just call the defaults.
     */
    private final AdListener adListener = new AdListener() {
        @Override
        public void onAdClosed() {
            super.onAdClosed();

        }

        @Override
        public void onAdFailedToLoad(int errorCode) {
            super.onAdFailedToLoad(errorCode);
        }

        @Override
        public void onAdLeftApplication() {
            super.onAdLeftApplication();

        }

        @Override
        public void onAdOpened() {
            super.onAdOpened();

        }

        @Override
        public void onAdLoaded() {
            super.onAdLoaded();
            // Guards against a null field and against showing before the ad reports loaded.
            if (mInterstitialAd != null) {
                if (mInterstitialAd.isLoaded()) {
                    mInterstitialAd.show();
                }
            }
        }
    };

    /**
     * Each call sends a fresh ad request, and the listener shows the ad the moment it loads rather
     * than at a chosen point. The ad unit id is set only when the ad object is first created.
     */
    public void ShowInterstitialAd() {

        try {

            if (mInterstitialAd == null) {
                mInterstitialAd = new InterstitialAd(this);
                mInterstitialAd
                        .setAdUnitId("YOUR_AD_UNIT_ID");
            }
            // The listener is attached before the request, so onAdLoaded is in place when loading
            // completes.
            mInterstitialAd.setAdListener(adListener);
            requestNewInterstitial();
        } catch (Throwable throwable) {
            Logger.Log_E(throwable);
        }

    }

    /**
     * Relies on mInterstitialAd having been created by ShowInterstitialAd. Any load error is
     * logged and not rethrown.
     */
    private void requestNewInterstitial() {
        try {
            AdRequest adRequest = new AdRequest.Builder().build();
            mInterstitialAd.loadAd(adRequest);
        } catch (Throwable throwable) {
            Logger.Log_E(throwable);
        }
    }
}
