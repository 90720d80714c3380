/*
 * Supplies one VideoComponent row for each video in a list held by the adapter. getView reuses a
 * recycled row by reading the component back from the view's own tag, then binds the video at that
 * position to it. getCount, getItem and getItemId all read the same list. setVideos replaces that
 * list and asks the list view to redraw.
 */
package net.renvodex.daralakhbar.ui.activities.videos.allvideos.adapters;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;

import net.renvodex.daralakhbar.R;
import net.renvodex.daralakhbar.engine.model.entities.Videos;
import net.renvodex.daralakhbar.ui.ViewModel.VideoComponent;

/**
 * Adapter for a list of videos, each shown in a {@link VideoComponent}.
 */
public class VideosListItemArrayAdapter extends BaseAdapter {


    private final Context context;
    private ArrayList<Videos> items;



    public VideosListItemArrayAdapter(@NonNull Context ctx, @NonNull ArrayList<Videos> objects) {
        this.context = ctx;
        // A null list becomes an empty one, so getCount returns 0 instead of failing.
        if (objects == null) {
            items = new ArrayList<>();
        } else {
            items = objects;
        }

    }


    @Override
    public View getView(int position, @Nullable View convertView, ViewGroup parent) {

        VideoComponent itemView;
        if (convertView == null) {
            itemView = new VideoComponent(context);
            // The component is stored as its own tag so that the else branch can recover it when
            // this view comes back as convertView.
            itemView.setTag(R.string.videos_view_holder_tag, itemView);
        } else {
            itemView = (VideoComponent) convertView.getTag(R.string.videos_view_holder_tag);
        }

        itemView.bindData(items.get(position));
        // The current row position travels with the view under a second tag, refreshed on every
        // bind, including for reused rows.
        itemView.setTag(R.string.current_pos_tag, position);
        return itemView;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Videos getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row id is the video's own id, not its position.
        return items.get(position).getVideo_id();
    }

    /**
     * sets the videos list with a new one and notifyDataSetChanged
     * @param videosItems, the new coming Videos List
     */
    public void setVideos(ArrayList<Videos> videosItems) {
        items = videosItems;
        notifyDataSetChanged();
    }

}
