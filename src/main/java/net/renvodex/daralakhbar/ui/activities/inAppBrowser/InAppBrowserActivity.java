/*
 * Hosts a web page inside the app. onCreate wires the toolbar, its title view and three image
 * buttons, reads the URL from the launching intent, and then places an InAppBrowserFragment built
 * from that URL in the container. The back, forward and refresh buttons pass through to the
 * fragment's goBack, goForward and refresh. The fragment's web client calls setTitleText when a
 * page finishes, so the toolbar shows a shortened page title. The URL must be read before
 * initComponents runs, since the fragment gets it only through newInstance.
 */
package net.renvodex.daralakhbar.ui.activities.inAppBrowser;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageButton;

import net.renvodex.daralakhbar.R;
import net.renvodex.daralakhbar.ui.CustomFragmentActivity;
import net.renvodex.daralakhbar.ui.customviews.ArabicRegularTextView;
import net.renvodex.daralakhbar.ui.utilities.Logger;

public class InAppBrowserActivity extends CustomFragmentActivity implements View.OnClickListener {

    /**
     * Extra key for the page URL. The fragment reuses it as its argument key, so both sides of the
     * hand-off read the same name.
     */
    public static final String IN_APP_BROWSER_INTENT_KEY = "in_app_browser_link";
    /**
     * This activity's own title view, which the fragment's web client reaches through setTitleText.
     */
    private ArabicRegularTextView title;
    /**
     * Taken from the intent extras. It stays null when there is no intent or no extras, and
     * newInstance then stores that null.
     */
    private String url;
    private ImageButton imForward;
    private ImageButton imBack;
    /**
     * Set at the end of onCreate. Click handling checks it for null before use.
     */
    private InAppBrowserFragment mInAppBrowserFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.in_app_browser_activity);

        Toolbar actionBarToolbar = (Toolbar) findViewById(R.id.actionBarToolBar);
        title = (ArabicRegularTextView) findViewById(R.id.PageTitle);

        setSupportActionBar(actionBarToolbar);

        initActionBar();

        imForward = (ImageButton) findViewById(R.id.inAppBrowserForward);
        imForward.setOnClickListener(this);
        imBack = (ImageButton) findViewById(R.id.inAppBrowserBack);
        imBack.setOnClickListener(this);
        ImageButton imRefresh = (ImageButton) findViewById(R.id.inAppBrowserRefresh);
        imRefresh.setOnClickListener(this);

        getDataFromIntent(getIntent());

        initComponents();
    }

    private void getDataFromIntent(@Nullable Intent intent) {
        if (intent != null && intent.getExtras() != null) {
            // getString with a default returns "" when the key is missing or maps to null. After
            // this line, url is either the extra's text or empty.
            url = intent.getExtras().getString(IN_APP_BROWSER_INTENT_KEY
                    , "");
        }
    }

    private void initComponents() {
        mInAppBrowserFragment = InAppBrowserFragment.newInstance(url);
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        // replace removes any fragment already in the container before adding the new one. The tag
        // lets the fragment manager find it later.
        ft.replace(R.id.flInAppBrowserContainer, mInAppBrowserFragment
                , "mInAppBrowserFragment");
        ft.commit();
    }

    @Override
    public boolean isActive() {
        // Returns a constant false for the base class's isActive check.
        return false;
    }


    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        boolean result = false;
        switch (item.getItemId()) {

            // The toolbar's home/up button acts like the system back key and consumes the event.
            case android.R.id.home:
                onBackPressed();

                result = true;
                break;
            default:
                result = super.onOptionsItemSelected(item);
        }
        return result;
    }


    /**
     * Toggles the forward button. The null check covers calls made before onCreate has found the
     * view.
     */
    public void enableForwardButton(boolean isEnabled) {
        if (imForward != null) {
            imForward.setEnabled(isEnabled);
        }
    }

    /**
     * Same as enableForwardButton, for the back button.
     */
    public void enableBackButton(boolean isEnabled) {
        if (imBack != null) {
            imBack.setEnabled(isEnabled);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        // Returning false tells Android not to show an options menu for this activity.
        return false;
    }

    @Override
    public void onClick(@NonNull View view) {
        // Each button id maps to one fragment action. A click from any other view falls through
        // the switch and does nothing.
        int id = view.getId();

        switch (id) {
            case R.id.inAppBrowserForward:
                if (mInAppBrowserFragment != null) {
                    mInAppBrowserFragment.goForward();
                }
                break;
            case R.id.inAppBrowserBack:
                if (mInAppBrowserFragment != null) {
                    mInAppBrowserFragment.goBack();
                }
                break;
            case R.id.inAppBrowserRefresh:
                if (mInAppBrowserFragment != null) {
                    mInAppBrowserFragment.refresh();
                }


                break;
        }

    }

    /**
     * Cuts the title to its first 20 characters. If those characters have a space, it then cuts
     * back to the last one, and it appends " ..". For example, "Breaking news from the stadium
     * today" becomes "Breaking news from t", then "Breaking news from ..". A title shorter than 20
     * characters still gets " ..".
     */
    public void setTitleText(String titleText) {
        int maxLength = 20;
        try {
            // A null or empty titleText goes to the else branch and clears the shown title.
            if (title != null && !TextUtils.isEmpty(titleText)) {
                String shortTitle = titleText.substring(0, titleText.length() < maxLength ? titleText.length()
                        : maxLength);
                if (shortTitle.contains(" ")) {
                    // A 20-character cut with no space, such as one long word, is kept whole
                    // before " .." is added.
                    shortTitle = shortTitle.substring(0, shortTitle.lastIndexOf(" "));
                }
                shortTitle += " ..";
                title.setText(shortTitle);
            } else {
                title.setText("");
            }
        } catch (Throwable e) {
            // Errors are logged here and do not propagate to the web client that called this
            // method.
            Logger.Log_E(e);
        }
    }
}
