/*
 * Adds the large image to the text details fragment. It inflates the image and text details layout
 * instead of the text one. The parent finds and styles the title and description views before this
 * class finds the image. Once the parent has filled in the text, this class loads the model's
 * large image. The model comes from the parent's onCreate, which reads the "model" argument.
 */
package net.renvodex.daralakhbar.ISection.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import net.renvodex.daralakhbar.ISection.Views.AspectRatioImageView;
import net.renvodex.daralakhbar.R;
import net.renvodex.daralakhbar.engine.manager.ImageLoader;
import net.renvodex.daralakhbar.engine.model.entities.ISection.SpecialSectionImageWithTextModel;

/**
 * Shows the large image, title and full description of one image and text model.
 */
public class SpecialSectionImageTextFragment extends SpecialSectionTextFragment {
    private AspectRatioImageView componentImage;

    /**
     * @param model components data.
     * @return A new instance of fragment SpecialSectionImageTextFragment.
     */
    public static SpecialSectionImageTextFragment newInstance(SpecialSectionImageWithTextModel model) {
        SpecialSectionImageTextFragment fragment = new SpecialSectionImageTextFragment();
        Bundle args = new Bundle();
        // Stored under "model", the key that the parent's onCreate reads back.
        args.putParcelable("model", model);
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.special_section_image_text_details, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        // The parent looks up text_title and full_description, so this layout must contain them as
        // well.
        super.onViewCreated(view, savedInstanceState);
        componentImage = (AspectRatioImageView) view.findViewById(R.id.component_image);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The cast relies on the fragment having been made by newInstance, which stores an image
        // and text model; the parent's onActivityCreated has already set the text.
        ImageLoader.loadImageView(getContext(), ((SpecialSectionImageWithTextModel) model).getLargeImageURL(), componentImage, R.drawable.place_holder_main_article_img);
    }
}
