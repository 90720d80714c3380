/*
 * Shows one special section component as a tappable card and opens its details screen. The public
 * constructors chain into a protected one that inflates a given layout into this view, finds the
 * icon and three text views, sets their fonts and makes the view its own click listener. bindData
 * keeps the model and fills the views. onClick may send an analytics hit built from the tracking
 * phrase, then starts SpecialSectionDetailsActivity with the model.
 */
package net.renvodex.daralakhbar.ISection.Views;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.Html;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import net.renvodex.daralakhbar.ISection.activities.SpecialSectionDetailsActivity;
import net.renvodex.daralakhbar.R;
import net.renvodex.daralakhbar.engine.manager.ImageLoader;
import net.renvodex.daralakhbar.engine.model.entities.ISection.SpecialSectionComponentModel;
import net.renvodex.daralakhbar.ui.utilities.GoogleAnalyticsUtilities;
import net.renvodex.daralakhbar.ui.utilities.UIUtilities;

/**
 * Clickable card for one SpecialSectionTextModel (SpecialSectionImageWithTextComponent adds the
 * image of an image and text model). A tap opens SpecialSectionDetailsActivity for the bound model.
 */
public class SpecialSectionTextComponent extends RelativeLayout implements View.OnClickListener {
    private ImageView componentTitleIcon;
    private TextView componentTitle;
    private TextView textTitle;
    private TextView componentBrief;
    private String trackingPrase;

    /**
     * Package-private and set only by bindData; it stays null until then.
     */
    SpecialSectionComponentModel model;
    public SpecialSectionTextComponent(Context context) {
        this(context,null);
    }

    public SpecialSectionTextComponent(Context context, AttributeSet attrs) {
        this(context,attrs,0);
    }

    public SpecialSectionTextComponent(Context context, AttributeSet attrs, int defStyle) {
        // The plain text card uses its own layout, and subclasses supply theirs through the
        // protected constructor.
        this(context, attrs, defStyle, R.layout.special_section_text_component);
    }

    /**
     * The layout holds the text card's views, and a subclass's own besides.
     */
    protected SpecialSectionTextComponent(Context context, AttributeSet attrs, int defStyle, int layoutId) {
        super(context, attrs, defStyle);

        // Inflating with this as root attaches the layout's views to this view, which is why
        // findViewById on this view finds them afterwards.
        inflate(getContext(), layoutId, this);
        componentTitleIcon= (ImageView) findViewById(R.id.component_title_icon);
        componentTitle= (TextView) findViewById(R.id.component_title);
        textTitle= (TextView) findViewById(R.id.text_title);
        componentBrief= (TextView) findViewById(R.id.component_brief);

        UIUtilities.setLTTextFont(componentTitle,context);
        UIUtilities.setLTTextFont(textTitle,context);
        UIUtilities.setLTTextFont(componentBrief,context);
        // The whole card is the click target, not any single child view.
        setOnClickListener(this);
    }

    /**
     * Call this before any click, because onClick reads model. Fields that are empty are skipped.
     */
    public void bindData(SpecialSectionComponentModel model) {
        this.model=model;
        // UIUtilities appends the screen density to the icon URL before it is loaded.
        ImageLoader.loadImageView(getContext(), UIUtilities.appendDenistyToURL(getContext(), model.getComponentIconURL()), componentTitleIcon);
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

    @Override
    public void onClick(View v) {
        if(!TextUtils.isEmpty(trackingPrase)) {
            // The hit name joins the phrase, the type and the component title, with a dash before
            // the title; e.g. phrase "ISection-", type 2 and title "Scores" give
            // "ISection-2-Scores". With no phrase no hit is sent, but the screen still opens.
            GoogleAnalyticsUtilities.setTracker(getContext(), trackingPrase + String.valueOf(model.getType()) + "-" + model.getComponentTitle(), 0);
        }
        Intent openSection=new Intent(getContext(), SpecialSectionDetailsActivity.class);
        // Passed under the key "model", the same key the details fragments read from their
        // arguments.
        openSection.putExtra("model", model);
        // The cast on the next line needs the view's context to be an Activity; the slide_up
        // animation applies to the transition just started.
        getContext().startActivity(openSection);
        ((Activity)getContext()).overridePendingTransition(R.anim.slide_up, 0);
    }
}
