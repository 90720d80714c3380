/*
 * Adds the small image to the text card. The constructor passes the
 * special_section_image_component layout to the parent's protected constructor, which inflates it,
 * finds the text views and makes the card clickable. It then finds the image view in the same
 * layout.
 */
package net.renvodex.daralakhbar.ISection.Views;

import android.content.Context;
import android.util.AttributeSet;

import net.renvodex.daralakhbar.R;
import net.renvodex.daralakhbar.engine.manager.ImageLoader;
import net.renvodex.daralakhbar.engine.model.entities.ISection.SpecialSectionImageWithTextModel;

/**
 * Clickable card for one SpecialSectionImageWithTextModel: the text card with its small image. A
 * tap opens SpecialSectionDetailsActivity for the bound model.
 */
public class SpecialSectionImageWithTextComponent extends SpecialSectionTextComponent {
    private final AspectRatioImageView componentImage;

    public SpecialSectionImageWithTextComponent(Context context) {
        this(context,null);
    }

    public SpecialSectionImageWithTextComponent(Context context, AttributeSet attrs) {
        this(context,attrs,0);
    }

    public SpecialSectionImageWithTextComponent(Context context, AttributeSet attrs, int defStyle) {
        // The layout must hold the ids the parent looks up as well as component_image.
        super(context, attrs, defStyle, R.layout.special_section_image_component);
        componentImage= (AspectRatioImageView) findViewById(R.id.component_image);
    }

    public void bindData(SpecialSectionImageWithTextModel model) {
        super.bindData(model);
        // super.bindData has already stored the model for onClick and filled the text, so only the
        // image is left to load.
        ImageLoader.loadImageView(getContext(),model.getSmallImageURL(), componentImage, R.drawable.place_holder_main_article_img);
    }
}
