/*
 * Builds and refreshes the home page's video block as a vertical LinearLayout. bindData rebuilds
 * the children as a header, one VideoComponent per video and a trailing more row; updateData later
 * rebinds those same VideoComponents in place. Video clicks pass the tagged position and the
 * current list to the listener, and the more row calls its own callback.
 */
package net.renvodex.daralakhbar.ui.ViewModel;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;

import net.renvodex.daralakhbar.R;
import net.renvodex.daralakhbar.engine.model.entities.Videos;
import net.renvodex.daralakhbar.ui.utilities.UIUtilities;

/**
 * Home videos view
 * Vertical list of the videos block: a header, one VideoComponent per video, then a "more" row.
 */
public class VideoSectionComponent extends LinearLayout implements View.OnClickListener {

    private final LayoutInflater inflater;
    @Nullable
    private ArrayList<Videos> videos;
    /**
     * May stay null; every click path checks it first, so clicks before a listener is set do
     * nothing.
     */
    private onSectionVideoCompoentClicked listener;

    public interface onSectionVideoCompoentClicked {
        void onSectionVideoClicked(int position, ArrayList<Videos> listOfVideos);

        void onMoreSectionVideosClicked();
    }

    public VideoSectionComponent(@NonNull Context context) {
        super(context);
        inflater = LayoutInflater.from(context);
        setOrientation(LinearLayout.VERTICAL);
    }

    public void setOnSectionVideoCompoentClicked(onSectionVideoCompoentClicked listener) {
        this.listener = listener;
    }

    /**
     * A null or empty list is ignored and the current children stay. Otherwise all children are
     * rebuilt from the list.
     */
    public void bindData(@Nullable ArrayList<Videos> videosParam) {
        if (videosParam != null && videosParam.size() > 0) {
            // Clearing first keeps a second bind from stacking another header and set of rows
            // under the first.
            removeAllViews();
            videos = videosParam;
            String title = getContext().getString(R.string.videos_tab);
            SectionHeader header = new SectionHeader(getContext());
            header.initHeader(title);
            addView(header);

            int size = videos.size();
            for (int i = 0; i < size; i++) {
                VideoComponent videoLayout = new VideoComponent(getContext());
                videoLayout.bindData(videos.get(i));
                // Read back in onClick as the position reported to the listener.
                videoLayout.setTag(R.string.current_pos_tag, i);
                videoLayout.setOnClickListener(this);
                addView(videoLayout);
            }

            // Inflated against this layout for its layout params but not attached, then added last
            // so it sits below every video.
            View moreLayout = inflater.inflate(R.layout.more_row, this, false);
            TextView moreRow = (TextView) moreLayout.findViewById(R.id.more);
            moreRow.setTextSize(getContext().getResources().getDimension(R.dimen.video_title_font_size));
            UIUtilities.setBoldTextFont(moreRow, getContext());
            moreRow.setText(getResources().getString(R.string.more_from) + title);
            moreRow.setOnClickListener(new OnClickListener() {
                public void onClick(View view) {
                    if (listener != null) {
                        listener.onMoreSectionVideosClicked();
                    }
                }
            });
            addView(moreLayout);
        }
    }

    /**
     * Rebinds the existing VideoComponent children in order without creating or removing views.
     */
    public void updateData(@Nullable ArrayList<Videos> videosParam) {
        if (videosParam != null) {
            videos = videosParam;
            int viewCount = getChildCount();
            // i walks the list and j the children; only VideoComponent children take a video. With
            // children header, V0, V1, more and a list of two, j=0 is skipped, j=1 and j=2 bind
            // videos 0 and 1, then i reaches 2 and the loop ends. Extra videos get no view, and
            // extra views keep their old data.
            for (int i = 0, j = 0; i < videos.size() && j < viewCount; j++) {
                View childAt = getChildAt(j);
                if (childAt instanceof VideoComponent) {
                    ((VideoComponent) childAt).bindData(videos.get(i));
                    i++;
                }
            }
        }
    }

    @Override
    public void onClick(@NonNull View view) {
        // videos stays null until the first bind or update with a list.
        if (listener != null && videos != null) {
            int pos = (int) view.getTag(R.string.current_pos_tag);
            listener.onSectionVideoClicked(pos, videos);
        }
    }
}
