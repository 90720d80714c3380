/*
 * Displays one SpecialSectionImageModel as a card. The constructor inflates the
 * special_section_image_component layout into this view, finds the icon, the image and three text
 * views, and sets the fonts of the text views. bindData then fills these views from the model.
 * Unlike the text components, this card registers no click listener.
 */
package net.renvodex.daralakhbar.ISection.Views;

import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import net.renvodex.daralakhbar.R;
import net.renvodex.daralakhbar.engine.manager.ImageLoader;
import net.renvodex.daralakhbar.engine.model.entities.ISection.SpecialSectionImageModel;
import net.renvodex.daralakhbar.ui.utilities.UIUtilities;

/**
 * Card for one SpecialSectionImageModel: its icon, title, image and brief. It opens nothing.
 */
public class SpecialSectionImageComponent extends RelativeLayout {
    private ImageView componentTitleIcon;
    private final AspectRatioImageView componentImage;
    private TextView componentTitle;
    private TextView textTitle;
    private TextView componentBrief;
    private String trackingPrase;

    public SpecialSectionImageComponent(Context context) {
        this(context,null);
    }

    public SpecialSectionImageComponent(Context context, AttributeSet attrs) {
        this(context,attrs,0);
    }

    public SpecialSectionImageComponent(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        // Inflating with this as root attaches the layout's views as children of this view, which
        // is why the findViewById calls below find them.
        inflate(getContext(), R.layout.special_section_image_component, this);
        componentTitleIcon= (ImageView) findViewById(R.id.component_title_icon);
        componentImage= (AspectRatioImageView) findViewById(R.id.component_image);
        componentTitle= (TextView) findViewById(R.id.component_title);
        textTitle= (TextView) findViewById(R.id.text_title);
        componentBrief= (TextView) findViewById(R.id.component_brief);

        UIUtilities.setLTTextFont(componentTitle,context);
        UIUtilities.setLTTextFont(textTitle,context);
        UIUtilities.setLTTextFont(componentBrief,context);
    }

    /**
     * Fields that are empty are skipped.
     */
    public void bindData(SpecialSectionImageModel model) {
        // UIUtilities appends the screen density to the icon URL before it is loaded; the small
        // image is passed the main article placeholder drawable.
        ImageLoader.loadImageView(getContext(), UIUtilities.appendDenistyToURL(getContext(), model.getComponentIconURL()), componentTitleIcon);
        ImageLoader.loadImageView(getContext(),model.getSmallImageURL(), componentImage, R.drawable.place_holder_main_article_img);
        // Html.fromHtml turns the model's markup into styled text. A skipped field keeps whatever
        // text the view already had, from the layout or from an earlier bind if the card is
        // reused.
        if(!TextUtils.isEmpty(model.getComponentTitle())){
            componentTitle.setText(Html.fromHtml(model.getComponentTitle()));
        }

        if(!TextUtils.isEmpty(model.getTitle())){
            textTitle.setText(Html.fromHtml(model.getTitle()));
        }

        if(!TextUtils.isEmpty(model.getBrief())){
            componentBrief.setText(Html.fromHtml(model.getBrief()));
        }
    }

    public void setTrackingPrase(String trackingPrase) {
        this.trackingPrase = trackingPrase;
    }
}
