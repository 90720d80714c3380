/*
 * Provides a reading-tools bar whose buttons and font seek bar report to one
 * OnNewsDetailsSettingsComponentListener. The night and day icons follow the reading mode stored
 * in DataStorageManager, read at construction and again after each mode tap. The font button
 * toggles a panel holding the seek bar; opening it loads the stored font size into the bar and
 * dims sharing and comments. Bar progress is an offset added to the default sizes, so progress 0
 * means body 15 and title 20.
 */
package net.renvodex.daralakhbar.ui.ViewModel;

import android.content.Context;
import android.support.annotation.NonNull;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.SeekBar;

import net.renvodex.daralakhbar.R;
import net.renvodex.daralakhbar.engine.model.sharedpreference.DataStorageManager;
import net.renvodex.daralakhbar.ui.utilities.ScrollAnimatorHelper;

public class NewsDetailsSettingsComponent extends LinearLayout implements View.OnClickListener, SeekBar.OnSeekBarChangeListener {

    //region Fields region
    public static final int default_title_font_size = 20;
    /**
     * Body size at progress 0; the title starts from 20 at the same progress, so it always stays 5
     * above the body.
     */
    public static final int default_font_size = 15;
    public static final int default_subdata_font_size = 10;
    private final LinearLayout llFontSettingLayout;
    private final ImageButton ibShowComments;
    private final ImageButton ibSharing;
    private final ImageButton ibNightMode;
    private final ImageButton ibMorningMode;
    private final SeekBar sbFontIndicator;
    /**
     * Null until setListener; every callback below is skipped while it is null, though the font
     * panel still toggles.
     */
    private OnNewsDetailsSettingsComponentListener listener;
    //endregion

    //region Constructors region
    public NewsDetailsSettingsComponent(Context context) {
        this(context, null);
    }

    public NewsDetailsSettingsComponent(@NonNull Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NewsDetailsSettingsComponent(@NonNull Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        inflate(getContext(), R.layout.news_details_settings_tools, this);
        llFontSettingLayout = (LinearLayout) findViewById(R.id.llFontSettingLayout);
        // Kept local because the button is needed only to register the click listener.
        ImageButton ibFontSetting;
        ibShowComments = (ImageButton) findViewById(R.id.ibShowComments);
        ibFontSetting = (ImageButton) findViewById(R.id.ibFontSetting);
        ibSharing = (ImageButton) findViewById(R.id.ibSharing);
        ibShowComments.setOnClickListener(this);
        ibFontSetting.setOnClickListener(this);
        ibSharing.setOnClickListener(this);
        ibNightMode = (ImageButton) findViewById(R.id.ibNightMode);
        ibMorningMode = (ImageButton) findViewById(R.id.ibMorningMode);
        ibNightMode.setOnClickListener(this);
        ibMorningMode.setOnClickListener(this);
        sbFontIndicator = (SeekBar) findViewById(R.id.sbFontIndicator);
        sbFontIndicator.setOnSeekBarChangeListener(this);
        // Runs after both mode buttons are found, so the icons match the stored mode from the
        // start.
        setReadingModeState();
    }

    //endregion

    //region Public Methods region
    public void setListViewAndAnimatorView(ListView listView) {
        // Each call creates a new helper that gets this view and the list, with a 500 ms duration.
        ScrollAnimatorHelper animatorHelper = new ScrollAnimatorHelper(this);
        animatorHelper.configureListView(listView);
        animatorHelper.setDurationInMillis(500);
    }

    public void setListener(OnNewsDetailsSettingsComponentListener listener) {
        this.listener = listener;
    }

    //endregion

    //region Helper Methods region
    private void setReadingModeState() {
        // The active mode gets the "activ" drawable and the other mode gets the plain one.
        boolean isNightMode = DataStorageManager.getInstance().getReadingMode();
        if (isNightMode) {
            ibNightMode.setImageResource(R.drawable.night_mode_activ);
            ibMorningMode.setImageResource(R.drawable.light_mode);
        } else {
            ibNightMode.setImageResource(R.drawable.night_mode);
            ibMorningMode.setImageResource(R.drawable.light_mode_activ);
        }
    }

    private void setFontSizeProgressValue() {
        int fontSize = DataStorageManager.getInstance().getFontSize();
        // Progress is the stored size minus 15, so a stored 18 gives progress 3. Values below 15
        // are clamped to 0 by SeekBar. A changed progress also fires onProgressChanged, so the
        // listener gets the stored sizes again.
        sbFontIndicator.setProgress(fontSize - default_font_size);
    }

    @Override
    public void onClick(@NonNull View view) {
        switch (view.getId()) {
            case R.id.ibNightMode:
                if (listener != null) {
                    listener.onNightModeActivated();
                    // The icons are reread from storage, so they switch only if the listener has
                    // already saved the new mode.
                    setReadingModeState();
                }
                break;
            case R.id.ibMorningMode:
                if (listener != null) {
                    listener.onMorningModeActivated();
                    setReadingModeState();
                }
                break;
            case R.id.ibShowComments:
                if (listener != null) {
                    listener.onShowCommentsListener();
                }
                break;
            case R.id.ibFontSetting:
                setFontSettings();
                break;
            case R.id.ibSharing:
                if (listener != null) {
                    listener.onShareListener();
                }
                break;
        }
    }

    private void setFontSettings() {
        if (llFontSettingLayout != null) {
            int visibility = llFontSettingLayout.getVisibility();
            // INVISIBLE counts as closed too, so that state also opens the panel.
            if (visibility == GONE || visibility == INVISIBLE) {
                setFontSizeProgressValue();
                llFontSettingLayout.setVisibility(VISIBLE);
                // Sharing and comments are disabled and half transparent while the panel is open,
                // and both are restored when it closes.
                ibSharing.setEnabled(false);
                ibShowComments.setEnabled(false);
                ibSharing.setAlpha(0.5f);
                ibShowComments.setAlpha(0.5f);
            } else {
                llFontSettingLayout.setVisibility(GONE);
                ibSharing.setEnabled(true);
                ibShowComments.setEnabled(true);
                ibSharing.setAlpha(1f);
                ibShowComments.setAlpha(1f);
            }
        }
    }

    //endregion

    //region onSeekBarChangeListener region
    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // fromUser is not checked, so changes made in code are reported as well. Progress 3 sends
        // body 18 and title 23.
        if (listener != null) {
            final int font_size = default_font_size + progress;
            final int font_title_size = progress + default_title_font_size;
            listener.onFontIndicatorChanged(font_size, font_title_size);
        }
    }

    /**
     * Only progress changes matter; start and stop of a drag do nothing.
     */
    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {

    }

    /**
     * The host implements this. Font sizes arrive as absolute values, not offsets.
     */
    public interface OnNewsDetailsSettingsComponentListener {
        void onFontIndicatorChanged(int font_size, int font_title_size);
        void onMorningModeActivated();
        void onNightModeActivated();
        void onShowCommentsListener();
        void onShareListener();
    }
}
