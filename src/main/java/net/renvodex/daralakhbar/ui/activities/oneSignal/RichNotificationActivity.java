package net.renvodex.daralakhbar.ui.activities.oneSignal;

import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import net.renvodex.daralakhbar.ui.CustomFragmentActivity;

/**
 * Shows the page of a rich push, whose URL UIManager.startRichActivity passes under
 * "rich notification url". Links open inside the same page.
 */
public class RichNotificationActivity extends CustomFragmentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WebView webView = new WebView(this);
        webView.setWebViewClient(new WebViewClient());
        setContentView(webView);
        webView.loadUrl(getIntent().getStringExtra("rich notification url"));
    }

    @Override
    public boolean isActive() {
        return false;
    }
}
