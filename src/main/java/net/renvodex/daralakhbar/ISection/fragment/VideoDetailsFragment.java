/*
 * Shows the details of one special-section video: its large image, title and full description,
 * taken from a SpecialSectionVideoModel passed in the arguments. newInstance stores the model as a
 * Parcelable and onCreate reads it back. onViewCreated finds the views and sets their fonts, then
 * onActivityCreated fills them. Tapping the video area opens the video in a full-screen activity.
 */
package net.renvodex.daralakhbar.ISection.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import net.renvodex.daralakhbar.ISection.Views.AspectRatioImageView;
import net.renvodex.daralakhbar.R;
import net.renvodex.daralakhbar.engine.manager.ImageLoader;
import net.renvodex.daralakhbar.engine.model.entities.ISection.SpecialSectionVideoModel;
import net.renvodex.daralakhbar.engine.model.entities.Videos;
import net.renvodex.daralakhbar.ui.UIManager;
import net.renvodex.daralakhbar.ui.utilities.UIUtilities;

public class VideoDetailsFragment extends Fragment implements View.OnClickListener {
    private AspectRatioImageView componentVideoImage;
    private TextView textTitle;
    private TextView fullDescription;
    private RelativeLayout videoContainer;
    private SpecialSectionVideoModel model;

    public VideoDetailsFragment() {
        // Required empty public constructor
    }

    /**
     * @param model components data.
     * @return A new instance of fragment VideoDetailsFragment.
     */
    public static VideoDetailsFragment newInstance(SpecialSectionVideoModel model) {
        VideoDetailsFragment videoDetailsFragment = new VideoDetailsFragment();
        Bundle args = new Bundle();
        // Storing the model as a Parcelable lets it survive the fragment being recreated from its
        // arguments. For the same reason, the fragment must be created here rather than with the
        // empty constructor, which leaves model null.
        args.putParcelable("model", model);
        videoDetailsFragment.setArguments(args);
        return videoDetailsFragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            model = getArguments().getParcelable("model");
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.special_section_video_details, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        componentVideoImage = (AspectRatioImageView) view.findViewById(R.id.component_video_image);
        textTitle = (TextView) view.findViewById(R.id.text_title);
        fullDescription = (TextView) view.findViewById(R.id.full_description);
        UIUtilities.setLTTextFont(textTitle, getContext());
        UIUtilities.setLTTextFont(fullDescription, getContext());
        videoContainer = (RelativeLayout) view.findViewById(R.id.video_container);
        // The fragment handles clicks itself, and onClick reacts only to this container's id.
        videoContainer.setOnClickListener(this);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Runs after onViewCreated, so the views exist. model is used without a check, so it must
        // have been read from the arguments in onCreate.
        ImageLoader.loadImageView(getContext(), model.getLargeImageURL(), componentVideoImage, R.drawable.place_holder_main_article_img);
        // Title and description are parsed as HTML, so markup such as <b>Goal</b> shows as bold
        // text. An empty value leaves the layout's own text in place.
        if (!TextUtils.isEmpty(model.getTitle())) {
            this.textTitle.setText(Html.fromHtml(model.getTitle()));
        }
        if (!TextUtils.isEmpty(model.getFullDescription())) {
            this.fullDescription.setText(Html.fromHtml(model.getFullDescription()));
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.video_container:
                // The model is wrapped in a Videos object, which is the type the full-screen
                // activity launcher takes.
                Videos video = new Videos(model);
                UIManager.startVideoFullScreenActivity(getContext(), -1, video);
                break;
        }
    }
}
