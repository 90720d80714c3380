/*
 * Hosts the match details screen. onCreate reads the match id and notification flag from the
 * launching intent and renumbers the container to CONTENT_VIEW_ID. On a first start only, it adds
 * a MatchDetailsFragment built from those values. Of the ServiceActivity callbacks, only
 * handleException does anything, showing the message in a toast. Back or the toolbar home button
 * builds a result intent from a new MatchDetailsFragment's putIntentResults, copies its
 * "isRunning" extra into what isRunning() reports, returns RESULT_OK and finishes.
 */
package net.renvodex.daralakhbar.ui.activities.matches.details;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.util.ArrayMap;
import android.view.MenuItem;
import android.widget.FrameLayout;
import android.widget.Toast;

import net.renvodex.daralakhbar.R;
import net.renvodex.daralakhbar.engine.business.services.exception.ServiceException;
import net.renvodex.daralakhbar.ui.ServiceActivity;

/**
 * The Class MatchesDetails Activity that handles the call of the service and the update of the UI.
 */
public class MatchDetailsActivity extends ServiceActivity {

    /**
     * the content view id for the container layout
     */
    private static final int CONTENT_VIEW_ID = 666666;
    /**
     * Assigned only fresh instances created here; the fragment placed in the container comes from
     * newInstance instead.
     */
    private MatchDetailsFragment mMatchesDetailsFragment;
    private FragmentManager fragmentManager;
    /**
     * Stays false until onBackPressed copies the result's "isRunning" extra.
     */
    private boolean cancelRunning = false;
    private boolean isActive;
    private boolean isFromNotification = false;

    //============================ Variables Declaration =====================================/
    private
    int matchId;

    /**
     * Codes compared against ActionItem.getType() in MatchActionsFragment to choose each action
     * icon.
     */
    public interface MATCHACTIONS {
        int PLAYER_IN = 1;
        int PLAYER_OUT = 2;
        int GOAL = 3;
        int SELF_GOAL = 4;
        int YELLOW_CARD = 5;
        int RED_CARD = 6;
    }

    @Override
    protected void onCreate(@Nullable final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.match_details_activity);
        final FrameLayout fragmentContainer = (FrameLayout) findViewById(R.id.fragment_container);
        // Runs on every onCreate, so the container exists under this id again when a restored
        // fragment is reattached by id.
        fragmentContainer.setId(CONTENT_VIEW_ID);
        getDataFromIntent(getIntent());
        // After a restore, the fragment manager brings back the earlier fragment; adding another
        // would place a second one in the container.
        if (savedInstanceState == null) {
            setInitialFragment();
        }
        // Clears the window background, leaving the layout's own background visible.
        getWindow().setBackgroundDrawable(null);
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull final MenuItem item) {
        final boolean handled;
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                handled = true;
                break;
            default:
                handled = super.onOptionsItemSelected(item);
                break;
        }
        return handled;
    }


    private void setInitialFragment() {
        fragmentManager = getSupportFragmentManager();
        mMatchesDetailsFragment = new MatchDetailsFragment();
        final FragmentTransaction fragmentTransaction = fragmentManager
                .beginTransaction();
        fragmentTransaction.add(CONTENT_VIEW_ID,
                MatchDetailsFragment.newInstance(matchId, isFromNotification)).commit();
    }

    private void getDataFromIntent(@Nullable final Intent receivedIntent) {
        if (receivedIntent != null) {
            // A missing key leaves the flag false.
            if (receivedIntent.hasExtra("push_notification_key")) {
                isFromNotification = receivedIntent.getBooleanExtra("push_notification_key", false);
            } else {
                isFromNotification = false;
            }
            // Without the extra, matchId keeps its default of 0. For example, an intent carrying
            // matchId 42 leads to newInstance(42, isFromNotification).
            if (receivedIntent.hasExtra("matchId")) {
                matchId = receivedIntent.getExtras().getInt("matchId");
            }
        }
    }

    @Override
    @Nullable
    protected ArrayMap<String, String> getUiData(final String serviceId) {
        return null;
    }

    @Override
    protected void sendDataTobeShown(final Object data, final String serviceId) {
    }

    @Override
    protected void handleException(@NonNull final ServiceException exception) {
        Toast.makeText(this, exception.getMessage(), Toast.LENGTH_LONG).show();
    }

    @Override
    protected boolean isRunning() {
        // Reports cancelRunning, which is false until back is pressed.
        return cancelRunning;
    }

    @Override
    public void onBackPressed() {
        mMatchesDetailsFragment = new MatchDetailsFragment();
        final Intent intent = mMatchesDetailsFragment.putIntentResults();
        // A missing extra gives false.
        cancelRunning = intent.getBooleanExtra("isRunning", false);
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // True only between onStart and onStop; isActive() reports it.
        isActive = true;
    }

    @Override
    protected void onStop() {
        super.onStop();
        isActive = false;
    }

    @Override
    public boolean isActive() {
        return isActive;
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Each resume replaces the field with a new instance that is not attached to the
        // container.
        mMatchesDetailsFragment = new MatchDetailsFragment();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }
}
