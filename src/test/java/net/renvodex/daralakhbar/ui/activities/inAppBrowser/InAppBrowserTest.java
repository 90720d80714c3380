package net.renvodex.daralakhbar.ui.activities.inAppBrowser;

import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.webkit.WebView;
import android.widget.TextView;

import net.renvodex.daralakhbar.Phone;
import net.renvodex.daralakhbar.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowWebView;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

/**
 * The in-app browser opened from an article: "read at source" and links in the article's text;
 * its title, back, forward and refresh act on the page (Robolectric's WebView loads nothing: its
 * shadow records the calls and keeps a history).
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class InAppBrowserTest {
    private final Phone phone = new Phone();

    /** The link over that text in the article's text. */
    private static ClickableSpan link(TextView body, String text) {
        Spanned spanned = (Spanned) body.getText();
        for (ClickableSpan link : spanned.getSpans(0, spanned.length(), ClickableSpan.class)) {
            if (spanned.subSequence(spanned.getSpanStart(link), spanned.getSpanEnd(link)).toString().equals(text)) {
                return link;
            }
        }
        throw new AssertionError("no link over " + text);
    }

    @Test
    public void readAtSourceLoadsThePageAndTheButtonsActOnIt() {
        phone.home();
        phone.tap("الصقور يتصدرون الدوري بعد فوز مثير على النجوم");
        phone.scroll(true);
        phone.tap("btnReadAllNews");
        assertEquals(InAppBrowserActivity.class, phone.top().getClass());
        WebView web = (WebView) phone.top().findViewById(R.id.main_browser);
        ShadowWebView page = shadowOf(web);
        String link = "http://www.alriyadi-paper.example/articles/101";
        assertEquals(link, page.getLastLoadedUrl());

        // the page finished: its title (here the shadow's, its URL) cut to the toolbar's width
        page.getWebViewClient().onPageFinished(web, link);
        assertEquals("http://www.alriyadi- ..", ((TextView) phone.top().findViewById(R.id.PageTitle)).getText().toString());

        page.pushEntryToHistory(link);
        page.pushEntryToHistory(link + "/more");
        phone.tap("inAppBrowserBack");
        assertEquals(1, page.getGoBackInvocations());
        phone.tap("inAppBrowserForward");
        assertEquals(1, page.getGoForwardInvocations());
        phone.tap("inAppBrowserRefresh");
        assertEquals(1, page.getReloadInvocations());
    }

    @Test
    public void linkInTheArticleTextOpensTheBrowser() {
        // the article's text has a script over several lines and a link whose path and query have capitals
        Object old = Phone.server().set("news.0.b", "<SCRIPT type=\"text/javascript\">\nshowAd();\n</SCRIPT>"
                + "<a href=\"http://www.news.example/Live?Match=AbC\">مباشر</a>");
        try {
            // opened by its link, the article is fetched anew (the home feed of an earlier test may be kept)
            phone.link("http://www.news.example/articles/101");
            TextView body = (TextView) phone.find("news_details");
            assertFalse(body.getText().toString(), body.getText().toString().contains("showAd"));
            link(body, "جريدة الرياضي").onClick(body);
            phone.settle();
            assertEquals(InAppBrowserActivity.class, phone.top().getClass());
            assertEquals("http://www.alriyadi-paper.example/articles/101",
                    shadowOf((WebView) phone.top().findViewById(R.id.main_browser)).getLastLoadedUrl());
            phone.back();
            link(body, "مباشر").onClick(body);
            phone.settle();
            assertEquals("http://www.news.example/Live?Match=AbC",
                    shadowOf((WebView) phone.top().findViewById(R.id.main_browser)).getLastLoadedUrl());
        } finally {
            Phone.server().set("news.0.b", old);
        }
    }
}
