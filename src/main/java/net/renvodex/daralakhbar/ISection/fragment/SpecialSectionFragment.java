/*
 * Shows one page of a special section, either as a web page in a WebView or as a vertical stack of
 * image, text, video and image-with-text views built from service results. onCreate reads the
 * arguments written by newInstance. After that, dataType decides each later branch through
 * isWebSrc: which layout onCreateView inflates, which views onViewCreated looks up, and whether
 * onActivityCreated loads srcString as a URL or runs the special section service. Service results
 * arrive in sendDataTobeShown, which appends one component per recognised model. handleException
 * and an empty result show the error text and a retry button that runs the service again.
 */
package net.renvodex.daralakhbar.ISection.fragment;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.util.ArrayMap;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import java.util.ArrayList;

import net.renvodex.daralakhbar.ISection.Utils;
import net.renvodex.daralakhbar.ISection.activities.SpecialSectionActivity;
import net.renvodex.daralakhbar.ISection.Views.SpecialSectionImageComponent;
import net.renvodex.daralakhbar.ISection.Views.SpecialSectionImageWithTextComponent;
import net.renvodex.daralakhbar.ISection.Views.SpecialSectionTextComponent;
import net.renvodex.daralakhbar.ISection.Views.SpecialSectionVideoComponent;
import net.renvodex.daralakhbar.R;
import net.renvodex.daralakhbar.engine.business.services.exception.ServiceException;
import net.renvodex.daralakhbar.engine.constants.ServicesConstant;
import net.renvodex.daralakhbar.engine.model.entities.ISection.SpecialSectionImageModel;
import net.renvodex.daralakhbar.engine.model.entities.ISection.SpecialSectionImageWithTextModel;
import net.renvodex.daralakhbar.engine.model.entities.ISection.SpecialSectionTextModel;
import net.renvodex.daralakhbar.engine.model.entities.ISection.SpecialSectionVideoModel;
import net.renvodex.daralakhbar.ui.ServiceFragment;
import net.renvodex.daralakhbar.ui.utilities.Logger;
import net.renvodex.daralakhbar.ui.utilities.UIUtilities;

import org.joda.time.DateTime;

public class SpecialSectionFragment extends ServiceFragment {

    private LinearLayout specialSectionView;
    private boolean isAfter;
    private String title;
    private String sectionName;
    private WebView mWebView;
    private int dataType;
    private String srcString;
    private DateTime currentTabDate;
    private ProgressBar loadingBar;
    private TextView errorText;
    private Button tryAgainButton;

    public SpecialSectionFragment() {
        // Required empty public constructor
    }

    /**
     * @param src source of the content (loaded as URL for web content, sent as service data otherwise).
     * @param dataType type of the content source (2 means web view).
     * @param currentDate currentlyShownDate.
     * @param title of the bundle.
     * @param sectionName Name of the Section, used in tracking phrases.
     * @param isAfter flag stored in the fragment arguments.
     * @return A new instance of this fragment
     */
    public static SpecialSectionFragment newInstance(String src, int dataType, String currentDate, String title, String sectionName, boolean isAfter) {
        // Stores each value under the same key that onCreate reads, so a fragment recreated by the
        // system from its arguments ends up in the same state.
        SpecialSectionFragment fragment = new SpecialSectionFragment();
        Bundle args = new Bundle();
        args.putInt("dataType", dataType);
        args.putString("src", src);
        args.putString("currentDate", currentDate);
        args.putString("title", title);
        args.putString("sectionName", sectionName);
        args.putBoolean("isAfter", isAfter);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        if (args != null) {
            srcString = args.getString("src");
            String dateString = args.getString("currentDate");
            // The date is parsed only when present, so currentTabDate stays null for a missing or
            // empty string.
            if (!TextUtils.isEmpty(dateString)) {
                currentTabDate = Utils.formatter.parseDateTime(dateString);
            }
            // A missing dataType reads as -1. When there are no arguments at all, these fields
            // keep their Java defaults: dataType is 0 and srcString is null.
            this.dataType = args.getInt("dataType", -1);
            this.title = args.getString("title", "");
            this.sectionName = args.getString("sectionName", "");
            this.isAfter = args.getBoolean("isAfter", false);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The web layout must hold R.id.main_browser. The other layout must hold R.id.container
        // plus the loading, error and retry views, because onViewCreated and the add methods use
        // them without null checks.
        return isWebSrc() ? inflater.inflate(R.layout.fragment_special_section_webview, container, false) : inflater.inflate(R.layout.fragment_special_section, container, false);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        // Runs after onViewCreated, so mWebView has already been found and configured when
        // loadWebViewContent uses it.
        super.onActivityCreated(savedInstanceState);
        if (isWebSrc()) {
            loadWebViewContent();
        } else {
            executeService(ServicesConstant.SERVICE_ID_SPECIAL_SECTION);
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        specialSectionView = (LinearLayout) view.findViewById(R.id.container);
        if (isWebSrc()) {
            mWebView = (WebView) view.findViewById(R.id.main_browser);
            setWebViewSettings(mWebView);
        } else {
            loadingBar = (ProgressBar) view.findViewById(R.id.loading_progress);
            errorText = (TextView) view.findViewById(R.id.error_text);
            UIUtilities.setBoldTextFont(errorText, getActivity());
            tryAgainButton = (Button) view.findViewById(R.id.try_again_button);
            // Retry runs the same service again and swaps the error text and button for the
            // loading bar, until sendDataTobeShown or handleException changes them again.
            tryAgainButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!isWebSrc()) {
                        executeService(ServicesConstant.SERVICE_ID_SPECIAL_SECTION);
                        if (loadingBar != null) {
                            loadingBar.setVisibility(View.VISIBLE);
                        }
                        if (errorText != null) {
                            errorText.setVisibility(View.GONE);
                        }
                        if (tryAgainButton != null) {
                            tryAgainButton.setVisibility(View.GONE);
                        }
                    }
                }
            });
        }
    }

    @NonNull
    @Override
    protected ArrayMap<String, String> getUiData(String serviceId) {
        // The service receives srcString under the key "date", so for non-web pages the src
        // argument is what the service is given as its date.
        ArrayMap<String, String> uiData = new ArrayMap<>();
        uiData.put("date", srcString);
        return uiData;
    }

    @Override
    protected void sendDataTobeShown(Object data, String serviceId) {
        // data must be a non-null ArrayList, or the cast or the size call throws. Each element is
        // matched against the four model types in turn, and elements of any other type are
        // skipped.
        final ArrayList<Object> models = (ArrayList<Object>) data;
        if (models.size() > 0) {
            for (int i = 0; i < models.size(); i++) {
                if (models.get(i) instanceof SpecialSectionImageModel) {
                    addImageComponent((SpecialSectionImageModel) models.get(i));
                } else if (models.get(i) instanceof SpecialSectionTextModel) {
                    addTextComponent((SpecialSectionTextModel) models.get(i));
                } else if (models.get(i) instanceof SpecialSectionVideoModel) {
                    addVideoComponent((SpecialSectionVideoModel) models.get(i));
                } else if (models.get(i) instanceof SpecialSectionImageWithTextModel) {
                    addImageWithTextComponent((SpecialSectionImageWithTextModel) models.get(i));
                }
            }
        } else {
            // An empty list is handled like a failure: the loading bar is replaced by the error
            // text and retry button.
            if (loadingBar != null) {
                loadingBar.setVisibility(View.GONE);
            }
            if (errorText != null) {
                errorText.setVisibility(View.VISIBLE);
            }
            if (tryAgainButton != null) {
                tryAgainButton.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Called before each component is added, so the first component shown removes the loading bar
     * and any earlier error state. Later calls change nothing visible.
     */
    private void hideOtherViews() {
        if (!isWebSrc()) {
            if (loadingBar != null) {
                loadingBar.setVisibility(View.GONE);
            }
            if (errorText != null) {
                errorText.setVisibility(View.GONE);
            }
            if (tryAgainButton != null) {
                tryAgainButton.setVisibility(View.GONE);
            }
        }
    }

    private boolean isSameDate(DateTime date1, DateTime date2) {
        // Both values are moved to midnight in their own zones and compared as instants. For
        // example, 09:00 and 22:30 on the same day in the same zone give true, and 23:00 versus
        // 01:00 the next day gives false.
        return date1.withTimeAtStartOfDay().isEqual(date2.withTimeAtStartOfDay());
    }

    @Override
    protected void handleException(ServiceException exception) {
        // The loading, error and retry views are looked up only for non-web pages, so the web
        // branch has nothing to update.
        if (!isWebSrc()) {
            if (loadingBar != null) {
                loadingBar.setVisibility(View.GONE);
            }
            if (errorText != null) {
                errorText.setVisibility(View.VISIBLE);
            }
            if (tryAgainButton != null) {
                tryAgainButton.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    protected boolean isRunning() {
        return false;
    }

    private boolean isWebSrc() {
        return dataType == SpecialSectionActivity.WEB_TYPE;
    }

    private void loadWebViewContent() {
        // A null or empty src loads nothing and leaves the WebView with whatever visibility the
        // layout gives it.
        if (!TextUtils.isEmpty(srcString)) {
            mWebView.setVisibility(View.VISIBLE);
            mWebView.loadUrl(srcString);
        }
    }

    private void setWebViewSettings(@NonNull WebView webView) {
        try {
            //Settings
            WebSettings settings = webView.getSettings();
            // JavaScript, file access and plugins are enabled for the loaded page. Overview mode
            // together with a wide viewport scales the page to the view's width, and an initial
            // scale of 100 starts it at 100 percent.
            settings.setJavaScriptEnabled(true);
            settings.setLoadWithOverviewMode(true);
            settings.setUseWideViewPort(true);
            settings.setPluginState(WebSettings.PluginState.ON);
            settings.setAllowFileAccess(true);
            webView.setVerticalScrollBarEnabled(false);
            webView.setHorizontalScrollBarEnabled(false);
            webView.setPadding(0, 0, 0, 0);
            webView.setInitialScale(100);
            webView.setWebViewClient(new myWebClient());
            webView.setWebChromeClient(new WebChromeClient());
        } catch (Throwable e) {
            Logger.Log_E(e);
        }
    }

    private void addImageComponent(SpecialSectionImageModel model) {
        try {
            // Components are built only while the fragment's context is an Activity. Otherwise the
            // model is dropped without a message.
            if (model != null && getContext() != null && getContext() instanceof Activity) {
                SpecialSectionImageComponent specialSectionImageComponent = new SpecialSectionImageComponent(getContext());
                specialSectionImageComponent.bindData(model);
                // The phrase combines the section name and page title. For example, sectionName
                // "Sports" and title "Final" give "SpecialSection(Sports)-Final-". The other add
                // methods build the same phrase.
                specialSectionImageComponent.setTrackingPrase("SpecialSection" + "(" + sectionName + ")-" + title + "-");
                hideOtherViews();
                specialSectionView.addView(specialSectionImageComponent);
            }
        } catch (Throwable e) {
            // Errors are logged per component, so one failing model does not stop the loop in
            // sendDataTobeShown from adding the rest.
            Logger.Log_E(e);
        }
    }

    private void addTextComponent(SpecialSectionTextModel model) {
        try {
            if (model != null && getContext() != null && getContext() instanceof Activity) {
                SpecialSectionTextComponent specialSectionTextComponent = new SpecialSectionTextComponent(getContext());
                specialSectionTextComponent.bindData(model);
                specialSectionTextComponent.setTrackingPrase("SpecialSection" + "(" + sectionName + ")-" + title + "-");
                hideOtherViews();
                specialSectionView.addView(specialSectionTextComponent);
            }
        } catch (Throwable e) {
            Logger.Log_E(e);
        }
    }

    private void addVideoComponent(SpecialSectionVideoModel model) {
        try {
            if (model != null && getContext() != null && getContext() instanceof Activity) {
                SpecialSectionVideoComponent specialSectionVideoComponent = new SpecialSectionVideoComponent(getContext());
                specialSectionVideoComponent.bindData(model);
                specialSectionVideoComponent.setTrackingPrase("SpecialSection" + "(" + sectionName + ")-" + title + "-");
                hideOtherViews();
                specialSectionView.addView(specialSectionVideoComponent);
            }
        } catch (Throwable e) {
            Logger.Log_E(e);
        }
    }

    private void addImageWithTextComponent(SpecialSectionImageWithTextModel model) {
        try {
            if (model != null && getContext() != null && getContext() instanceof Activity) {
                SpecialSectionImageWithTextComponent specialSectionImageWithTextComponent = new SpecialSectionImageWithTextComponent(getContext());
                specialSectionImageWithTextComponent.bindData(model);
                specialSectionImageWithTextComponent.setTrackingPrase("SpecialSection" + "(" + sectionName + ")-" + title + "-");
                hideOtherViews();
                specialSectionView.addView(specialSectionImageWithTextComponent);
            }
        } catch (Throwable e) {
            Logger.Log_E(e);
        }
    }

    /**
     * Static, so it keeps no reference to the fragment. Its start and finish callbacks only
     * delegate to the base class.
     */
    private static class myWebClient extends WebViewClient {
        public myWebClient() {
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Returning false lets this WebView load clicked links itself instead of handing them
            // to another app.
            return false;
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
        }

    }
}
