/*
 * Shows the terms from a bundled HTML asset and records acceptance in shared preferences. When
 * opened from the splash (isFromSplash), it returns RESULT_OK on acceptance and RESULT_CANCELED on
 * back. When opened from settings with is_from_settings true, it hides lv_condition and skips the
 * already-accepted check. In every other entry it closes itself if terms were already accepted,
 * checking in onCreate and again in onResume. Backing out outside settings and the splash clears
 * the task by relaunching this activity with an EXIT extra.
 */
package net.renvodex.daralakhbar.ui.activities.main;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import net.renvodex.daralakhbar.GApplication;
import net.renvodex.daralakhbar.R;
import net.renvodex.daralakhbar.engine.model.entities.TermsAndConditions;
import net.renvodex.daralakhbar.engine.model.sharedpreference.SavePrefs;
import net.renvodex.daralakhbar.ui.utilities.UIUtilities;

public class TermsAndConditionsActivity extends AppCompatActivity {

    private CheckBox mAcceptTermsCheckBox;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_terms_conditions);

        // EXIT comes from closeApp: the relaunched instance on the cleared task finishes at once,
        // so no activity remains.
        if (getIntent().getBooleanExtra("EXIT", false))
            finish();

        // A missing extra follows the same path as false, so the already-accepted check runs.
        if (getIntent().hasExtra("is_from_settings")) {
            if (getIntent().getBooleanExtra("is_from_settings", false)) {
                findViewById(R.id.lv_condition).setVisibility(View.GONE);
            } else {
                checkIfAcceptTerms();
            }
        } else {
            checkIfAcceptTerms();
        }

        UIUtilities.setLTTextFont((TextView) findViewById(R.id.title), this);
        UIUtilities.setLTTextFont((TextView) findViewById(R.id.tv_condition), this);
        UIUtilities.setBoldButtonTextFont((Button) findViewById(R.id.btn_accept), this);

        WebView webView = (WebView) findViewById(R.id.wv_terms);
        // The terms load from the app's assets, so they display without a network.
        webView.loadUrl("file:///android_asset/daralakhbar.html");

        mAcceptTermsCheckBox = (CheckBox) findViewById(R.id.cb_accept_terms);

        findViewById(R.id.btn_accept).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Acceptance is saved only while the box is checked. It stores a
                // TermsAndConditions entity with accept set, then returns RESULT_OK, which makes
                // the splash start loading.
                if (mAcceptTermsCheckBox.isChecked()) {
                    SavePrefs<TermsAndConditions> termsAndConditionsSavePrefs = new SavePrefs<TermsAndConditions>(TermsAndConditionsActivity.this, TermsAndConditions.class);
                    TermsAndConditions termsAndConditions = new TermsAndConditions();
                    termsAndConditions.setAccept(true);

                    termsAndConditionsSavePrefs.save(termsAndConditions);

                    Intent returnIntent = new Intent();
                    TermsAndConditionsActivity.this.setResult(RESULT_OK, returnIntent);
                    TermsAndConditionsActivity.this.finish();
                } else {
                    UIUtilities.showToast(TermsAndConditionsActivity.this, R.string.please_accept_terms);
                }
            }
        });

        mAcceptTermsCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // The accept button is visible only while the box is checked; INVISIBLE keeps its
                // layout space, so the screen does not shift.
                if (isChecked) {
                    findViewById(R.id.btn_accept).setVisibility(View.VISIBLE);
                } else {
                    findViewById(R.id.btn_accept).setVisibility(View.INVISIBLE);
                }
            }
        });
    }

    private void checkIfAcceptTerms() {
        if (GApplication.isTermsAccepted(this)) {
            finish();
        }
    }

    @Override
    public void onBackPressed() {
        // The super call finishes the activity first; the branches below then set the result or
        // clear the task.
        super.onBackPressed();
        if (getIntent().hasExtra("is_from_settings")) {
            if (getIntent().getBooleanExtra("is_from_settings", false)) {
                findViewById(R.id.lv_condition).setVisibility(View.GONE);
            } else {
                closeApp();
            }
        } else {
            closeApp();
        }
    }

    @Override
    protected void onResume() {
        // The check repeats on resume, so an instance brought back after terms were accepted
        // closes itself.
        super.onResume();

        if (getIntent().hasExtra("is_from_settings")) {
            if (getIntent().getBooleanExtra("is_from_settings", false)) {
                findViewById(R.id.lv_condition).setVisibility(View.GONE);
            } else {
                checkIfAcceptTerms();
            }
        } else {
            checkIfAcceptTerms();
        }
    }

    private void closeApp() {
        // From the splash, RESULT_CANCELED makes SplashActivity finish too.
        if (getIntent().hasExtra("isFromSplash") && getIntent().getBooleanExtra("isFromSplash", false)) {
            Intent returnIntent = new Intent();
            setResult(RESULT_CANCELED, returnIntent);
            finish();
        } else {
            // NEW_TASK with CLEAR_TASK empties the task, and the EXIT extra makes the new instance
            // finish in onCreate, closing the app's screens.
            Intent intent = new Intent(getApplicationContext(), TermsAndConditionsActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP |
                    Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            intent.putExtra("EXIT", true);
            startActivity(intent);
            finish();
        }
    }
}
