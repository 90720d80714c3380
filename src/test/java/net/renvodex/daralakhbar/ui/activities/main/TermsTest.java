/*
 * Drives the splash and terms screens directly with Robolectric in the first test and through
 * Phone in the second. The splash must start the terms screen for a result. The test builds that
 * screen from the same intent and clicks accept before and after ticking the box. It then hands
 * the result back to the splash with receiveResult.
 */
package net.renvodex.daralakhbar.ui.activities.main;

import android.app.Activity;
import android.content.Intent;
import android.widget.CheckBox;

import net.renvodex.daralakhbar.GApplication;
import net.renvodex.daralakhbar.Phone;
import net.renvodex.daralakhbar.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * First run: the splash asks for the terms before anything else, accepting them goes on and backing
 * out of them closes the app.
 */
@RunWith(RobolectricTestRunner.class)
public class TermsTest {

    @Test
    public void firstRunAsksForTermsAndAcceptingGoesOn() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        ShadowActivity.IntentForResult asked = shadowOf(splash).getNextStartedActivityForResult();
        assertEquals(TermsAndConditionsActivity.class.getName(), asked.intent.getComponent().getClassName());

        TermsAndConditionsActivity terms = Robolectric.buildActivity(TermsAndConditionsActivity.class, asked.intent).setup().get();
        terms.findViewById(R.id.btn_accept).performClick();
        // A click with the box unticked must not record acceptance.
        assertFalse("not accepted while the box is unticked", GApplication.isTermsAccepted(terms));
        ((CheckBox) terms.findViewById(R.id.cb_accept_terms)).setChecked(true);
        terms.findViewById(R.id.btn_accept).performClick();

        assertEquals(Activity.RESULT_OK, shadowOf(terms).getResultCode());
        assertTrue(GApplication.isTermsAccepted(terms));
        shadowOf(splash).receiveResult(asked.intent, Activity.RESULT_OK, new Intent());
        // With RESULT_OK delivered, the splash must stay open to go on.
        assertFalse(splash.isFinishing());
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    public void backingOutOfTheTermsClosesTheApp() {
        Phone phone = new Phone();
        phone.start();
        phone.back();
        // Back on the terms must leave no activity on top.
        assertNull("no screen left", phone.top());
    }
}
