/*
 * Hosts one video full screen, using the Videos parcelable in the "videoDate" extra. YouTube
 * videos get a YouTube fragment and all others get VideoFullScreenFragment. The activity requests
 * no data, so its service hooks are empty, and isActive is true only between onStart and onStop.
 */
package net.renvodex.daralakhbar.ui.activities.videos.details;

import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.util.ArrayMap;
import android.view.MenuItem;

import net.renvodex.daralakhbar.R;
import net.renvodex.daralakhbar.engine.business.services.exception.ServiceException;
import net.renvodex.daralakhbar.engine.model.entities.Videos;
import net.renvodex.daralakhbar.ui.ServiceActivity;

public class VideoFullScreenActivity extends ServiceActivity {

    private boolean isActive;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_full_screen);

        // An intent without extras, or without a video, leaves the container empty.
        getDataFromIntent(getIntent());
        // Removes the window background so that only the fragment's views are drawn.
        getWindow().setBackgroundDrawable(null);
    }

    private void getDataFromIntent(@Nullable Intent receivedIntent) {

        if (receivedIntent != null && receivedIntent.getExtras() != null) {
            Videos mVideoToPlay = receivedIntent.getExtras().getParcelable("videoDate");
            receivedIntent.getExtras().getInt("videoId", -1);

            if (mVideoToPlay != null) {
                // YouTube videos pass only their key, while the others pass the whole parcelable.
                if (mVideoToPlay.isYoutubeVideo()) {
                    loadYoutubeVideoFragment(mVideoToPlay.getYoutubeVideoKey());
                } else {
                    loadWebClientVideoFragment(mVideoToPlay);
                }
            }
        }
    }

    private void loadYoutubeVideoFragment(String videoKey) {
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        // Both paths use the same tag, and replace swaps out whatever fragment the container
        // already holds.
        ft.replace(R.id.flFullScreenContainer, YoutubeVideoFragment.newInstance(videoKey), "mVideoFullScreenFragment");
        ft.commit();
    }

    private void loadWebClientVideoFragment(Parcelable mVideoToPlay) {
        VideoFullScreenFragment mVideoFullScreenFragment = new VideoFullScreenFragment();
        Bundle args = new Bundle();
        // This key must match the one VideoFullScreenFragment reads in getDataFromBundle.
        args.putParcelable("videoObj", mVideoToPlay);
        mVideoFullScreenFragment.setArguments(args);

        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        ft.replace(R.id.flFullScreenContainer, mVideoFullScreenFragment, "mVideoFullScreenFragment");
        ft.commit();
    }

    @Override
    protected void onStart() {
        super.onStart();
        isActive = true;
    }

    @Override
    protected void onStop() {
        super.onStop();
        isActive = false;
    }

    @Nullable
    @Override
    protected ArrayMap<String, String> getUiData(String serviceId) {
        // No request parameters, since this screen starts no service call.
        return null;
    }

    @Override
    protected void sendDataTobeShown(Object data, String serviceId) {

    }

    @Override
    protected void handleException(ServiceException exception) {

    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                // Up button in the action bar goes back
                onBackPressed();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    protected boolean isRunning() {
        // Nothing is loaded through the service here, so no task is reported as running.
        return false;
    }

    @Override
    public boolean isActive() {
        return isActive;
    }
}
