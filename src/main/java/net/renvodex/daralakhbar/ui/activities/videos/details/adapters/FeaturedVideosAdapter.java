/*
 * Adapts a list of Videos for an AdapterView. The constructor reads the stored reading mode once,
 * and getView applies it to every row it binds. switchReadMode and setmFeaturedVideos only change
 * fields, so the caller must call notifyDataSetChanged afterwards for visible rows to update.
 */
package net.renvodex.daralakhbar.ui.activities.videos.details.adapters;

import android.content.Context;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;

import net.renvodex.daralakhbar.engine.model.entities.Videos;
import net.renvodex.daralakhbar.engine.model.sharedpreference.DataStorageManager;
import net.renvodex.daralakhbar.ui.ViewModel.RelatedVideosComponent;

/**
 * Backs the related-videos list. Every row is a RelatedVideosComponent that is rebound on each
 * getView and given the current reading mode.
 */
public class FeaturedVideosAdapter extends BaseAdapter {

    private final Context mContext;

    private boolean isNightMode;

    private ArrayList<Videos> mFeaturedVideos;

    public FeaturedVideosAdapter(Context context, ArrayList<Videos> items) {
        mContext = context;

        // A null list becomes empty, so getCount returns 0 instead of throwing.
        if (items == null) {
            mFeaturedVideos = new ArrayList<Videos>();
        } else {
            // The caller's list is kept, not copied, so changes to it show after the next refresh.
            mFeaturedVideos = items;
        }

        isNightMode = DataStorageManager.getInstance().getReadingMode();
    }

    @Override
    public int getCount() {
        return mFeaturedVideos.size();
    }

    @Override
    public Object getItem(int position) {
        return mFeaturedVideos.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row id is the video's own id, so two entries for the same video share an id.
        return mFeaturedVideos.get(position).getVideo_id();
    }

    @Nullable
    @Override
    public View getView(int position, @Nullable View convertView, ViewGroup parent) {
        RelatedVideosComponent relatedVideosComponent;

        if (convertView == null) {
            relatedVideosComponent = new RelatedVideosComponent(mContext);
        } else {
            // Recycled views are cast straight to RelatedVideosComponent. This adapter must only
            // receive views it created itself.
            relatedVideosComponent = (RelatedVideosComponent) convertView;
        }

        relatedVideosComponent.bindData(mFeaturedVideos.get(position));
        // The mode is applied on every bind, so a recycled row never keeps the mode it last
        // showed.
        relatedVideosComponent.switchReadMode(isNightMode);

        return relatedVideosComponent;
    }

    public void switchReadMode(boolean isNightMode) {
        this.isNightMode = isNightMode;
    }

    public void setmFeaturedVideos(ArrayList<Videos> mFeaturedVideos) {
        // Null keeps the current list.
        if (mFeaturedVideos != null) {
            this.mFeaturedVideos = mFeaturedVideos;
        }
    }
}
