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
        phone.home();
        phone.tap("الصقور يتصدرون الدوري بعد فوز مثير على النجوم");
        TextView body = (TextView) phone.find("news_details");
        ClickableSpan[] links = ((Spanned) body.getText()).getSpans(0, body.getText().length(), ClickableSpan.class);
        links[0].onClick(body);
        phone.settle();
        assertEquals(InAppBrowserActivity.class, phone.top().getClass());
        assertEquals("http://www.alriyadi-paper.example/articles/101",
                shadowOf((WebView) phone.top().findViewById(R.id.main_browser)).getLastLoadedUrl());
    }
}
