/*
 * Shows a championship name as a bold header row in a fixed color. bindData writes the name and
 * stores the Championship object as this view's tag.
 */
package net.renvodex.daralakhbar.ui.ViewModel;

import android.content.Context;
import android.support.annotation.NonNull;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import net.renvodex.daralakhbar.R;
import net.renvodex.daralakhbar.engine.model.entities.Championship;
import net.renvodex.daralakhbar.ui.utilities.Logger;
import net.renvodex.daralakhbar.ui.utilities.UIUtilities;

public class MatchesHeaderComponent extends RelativeLayout implements View.OnClickListener {


    private TextView textView;

    public MatchesHeaderComponent(@NonNull Context context) {
        super(context);
        init();
    }

    public MatchesHeaderComponent(@NonNull Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public MatchesHeaderComponent(@NonNull Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * All three constructors call this, so each instance inflates the header layout once and
     * styles the name view.
     */
    private void init() {
        inflate(getContext(), R.layout.matches_header, this);
        textView = (TextView) findViewById(R.id.champ_name);
        UIUtilities.setBoldTextFont(textView, getContext());
        textView.setTextColor(getContext().getResources().getColor(R.color.home_match_champion_text));
    }

    /**
     * Any Throwable while binding is logged, not thrown. The tag is set only if setting the text
     * worked, so a failed bind leaves the old tag in place.
     */
    public void bindData(@NonNull Championship championship) {
        try {
            textView.setText(championship.getChamp_name());
            this.setTag(championship);

        } catch (Throwable e) {
            Logger.Log_E(e);
        }

    }

    @Override
    public void onClick(@NonNull View view) {
        // Reads the Championship back from the clicked view's tag, where bindData stored it.
        Championship source = (Championship) view.getTag();

    }
}
