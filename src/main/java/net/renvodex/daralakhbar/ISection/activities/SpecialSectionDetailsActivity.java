/*
 * Shows the detail screen for one section component. It reads the "model" parcelable from the
 * intent and places the fragment that matches the model's runtime type into fragment_container.
 * The header shows the model's component title. The close button and the back key both finish the
 * screen with a slide-down exit.
 */
package net.renvodex.daralakhbar.ISection.activities;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import net.renvodex.daralakhbar.ISection.fragment.SpecialSectionImageTextFragment;
import net.renvodex.daralakhbar.ISection.fragment.SpecialSectionTextFragment;
import net.renvodex.daralakhbar.ISection.fragment.VideoDetailsFragment;
import net.renvodex.daralakhbar.R;
import net.renvodex.daralakhbar.engine.model.entities.ISection.SpecialSectionImageWithTextModel;
import net.renvodex.daralakhbar.engine.model.entities.ISection.SpecialSectionTextModel;
import net.renvodex.daralakhbar.engine.model.entities.ISection.SpecialSectionVideoModel;
import net.renvodex.daralakhbar.ui.CustomFragmentActivity;
import net.renvodex.daralakhbar.ui.utilities.UIUtilities;

public class SpecialSectionDetailsActivity extends CustomFragmentActivity  implements View.OnClickListener{
    private ImageButton closeButton;
    private TextView activityTitle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_special_section_details);
        closeButton=(ImageButton)findViewById(R.id.close_button);
        closeButton.setOnClickListener(this);
        activityTitle= (TextView) findViewById(R.id.activity_title);
        UIUtilities.setLTTextFont(activityTitle,this);
        // This must follow the activityTitle lookup, because setFragment writes the header through
        // setActivityName.
        setFragment(getIntent());
    }

    @Override
    public boolean isActive() {
        return false;
    }
    /**
     * The types are checked in order. A missing or unmatched model adds no fragment and leaves an
     * empty title, because instanceof is false for null.
     */
    private void setFragment(Intent intent){
        String title="";
        if(intent.getParcelableExtra("model") instanceof SpecialSectionVideoModel) {
            SpecialSectionVideoModel model = intent.getParcelableExtra("model");
            getSupportFragmentManager().beginTransaction().replace(R.id.fragment_container, VideoDetailsFragment.newInstance(model), "video_details_fragment").commit();
            // A null or empty component title becomes "", so the header is never set to null.
            title= TextUtils.isEmpty(model.getComponentTitle())?"":model.getComponentTitle();
        }else if(intent.getParcelableExtra("model") instanceof SpecialSectionImageWithTextModel){
            SpecialSectionImageWithTextModel model = intent.getParcelableExtra("model");
            getSupportFragmentManager().beginTransaction().replace(R.id.fragment_container, SpecialSectionImageTextFragment.newInstance(model), "text_image_details_fragment").commit();
            title= TextUtils.isEmpty(model.getComponentTitle())?"":model.getComponentTitle();
        }else if(intent.getParcelableExtra("model") instanceof SpecialSectionTextModel){
            SpecialSectionTextModel model = intent.getParcelableExtra("model");
            getSupportFragmentManager().beginTransaction().replace(R.id.fragment_container, SpecialSectionTextFragment.newInstance(model), "text_details_fragment").commit();
            title= TextUtils.isEmpty(model.getComponentTitle())?"":model.getComponentTitle();
        }
        setActivityName(title);
    }
    private void setActivityName(String name){
        activityTitle.setText(name);
    }

    @Override
    public void onClick(View v) {
        // The close button is the only view handled here.
        switch (v.getId()){
            case R.id.close_button :
                closeActivity();
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // Routes back through closeActivity so that it plays the same slide-down exit as the close
        // button.
        closeActivity();
    }

    private void closeActivity(){
        finish();
        // This is called after finish, with no enter animation for the screen revealed underneath.
        overridePendingTransition(0, R.anim.slide_down);
    }
}
