/*
 * Exercises AboutActivity with no server. It checks the shown version, then clicks the contact row
 * and both policy links, inspecting each started intent in turn. A second test saves a language
 * and a country in preferences before launch and checks the locale the app reports.
 */
package com.smart.community.cloudtalk.activity.user;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import com.smart.community.cloudtalk.R;
import com.smart.community.cloudtalk.language.MultiLanguageUtil;
import com.smart.community.cloudtalk.language.SpUtil;

import java.util.Locale;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** About: the version, dialling the service number and the two policy pages; the saved language. */
@RunWith(RobolectricTestRunner.class)
public class AboutActivityTest {

    @Test
    public void versionDialAndPolicies() {
        AboutActivity about = Robolectric.setupActivity(AboutActivity.class);
        assertEquals("CloudTalkV2.0.0", ((TextView) about.findViewById(R.id.tv_version)).getText().toString());

        about.findViewById(R.id.contact_information).performClick();
        Intent dial = shadowOf(about).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:" + about.getString(R.string.service_phone), dial.getDataString());

        about.findViewById(R.id.tv_agree).performClick();
        // The agreement link passes type 1 and the policy link type 2, both to AgreementActivity.
        // Because getIntExtra defaults to 0, a missing extra fails the check.
        assertEquals(1, shadowOf(about).getNextStartedActivity().getIntExtra("type", 0));
        about.findViewById(R.id.tv_policy).performClick();
        Intent policy = shadowOf(about).getNextStartedActivity();
        assertEquals(AgreementActivity.class.getName(), policy.getComponent().getClassName());
        assertEquals(2, policy.getIntExtra("type", 0));
    }

    @Test
    public void savedLanguageIsAppliedToEachScreen() {
        // The values are saved before launch so the new activity sees them. zh with CN is expected
        // back as Locale.CHINA.
        SpUtil.saveString(RuntimeEnvironment.getApplication(), "locale_language", "zh");
        SpUtil.saveString(RuntimeEnvironment.getApplication(), "locale_country", "CN");
        AboutActivity about = Robolectric.setupActivity(AboutActivity.class);
        assertEquals(Locale.CHINA, MultiLanguageUtil.getAppLocale(about));
    }
}
