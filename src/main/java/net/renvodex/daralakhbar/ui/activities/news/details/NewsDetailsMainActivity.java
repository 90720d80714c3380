/*
 * Shows news articles one per page in a swipeable pager and loads more pages as the reader nears
 * the end. onCreate reads the launching intent first. A view-action link yields a single article
 * id, while extras may carry a ready list of articles, a start position and the search or section
 * context for loading more. When a list arrives, ad entries are spliced into it at a configured
 * interval and the start position is shifted to match. Page callbacks then keep the toolbar's
 * section title in step with the visible item and, once an end signal is raised, run one paging
 * request at a time whose results are added to the adapter.
 */
package net.renvodex.daralakhbar.ui.activities.news.details;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.util.ArrayMap;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.MenuItem;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import net.renvodex.daralakhbar.R;
import net.renvodex.daralakhbar.engine.business.services.exception.ServiceException;
import net.renvodex.daralakhbar.engine.constants.ServicesConstant;
import net.renvodex.daralakhbar.engine.constants.ServicesUrl;
import net.renvodex.daralakhbar.engine.manager.Globals;
import net.renvodex.daralakhbar.engine.model.entities.News;
import net.renvodex.daralakhbar.engine.utilities.GeneralUtilities;
import net.renvodex.daralakhbar.ui.ServiceActivity;
import net.renvodex.daralakhbar.ui.activities.news.details.adapters.NewsDetailsStatePagerAdapter;
import net.renvodex.daralakhbar.ui.search.SearchListActivity;
import net.renvodex.daralakhbar.ui.utilities.Logger;
import net.renvodex.daralakhbar.ui.utilities.UIUtilities;

public class NewsDetailsMainActivity extends ServiceActivity
  implements ViewPager.OnPageChangeListener {

  /**
   * Article id used when no list is passed; it is set from the link or the "newsId" extra, and is
   * 0 if neither yields one.
   */
  private int                           newsID;
  private NewsDetailsStatePagerAdapter  statePagerAdapter;
  private boolean                       hasNewsObject;
  private ArrayList<News>               newsList;
  /**
   * Pager index to open on; after ads are inserted it indexes the expanded list.
   */
  private int                           selectedPos;
  private boolean                       isActive;
  private boolean                       isFromNotification = false;
  private boolean                       isFromWidget       = false;
  private int                           secId;
  /**
   * Set only from the intent when a list is passed; while it is false no paging request is made.
   */
  private boolean                       loadMore;
  /**
   * mPageEnd is the end signal raised by scroll-state changes, callHappened blocks a second
   * request until a result or failure arrives, and the two source flags choose which service the
   * next pages come from.
   */
  private boolean mPageEnd, callHappened, isRunning, isFromSearch, isFromNewList;
  private String searchKeyword;

  private TextView tvNewsSectionName;
  private String secName;

  /**
   * Index of the last selected page, compared with the adapter count to decide when to raise the
   * end signal.
   */
  private int  selectedIndex;
  /**
   * Page sent with the next section request; it starts at the value from the intent and grows by
   * one per non-empty section result.
   */
  private int currentPageNumber = 1;
  @NonNull
  private static ArrayList<News> addedNewsList;


  public NewsDetailsMainActivity() {
  }


  /**
   * Empties and drops the shared static list, so getAddedNewsList returns null afterwards.
   */
  public static void clearAddedNewsList(){
    if(addedNewsList != null){
      addedNewsList.clear();
      addedNewsList = null;
    }
  }

  @Nullable
  public static ArrayList<News> getAddedNewsList(){
    return addedNewsList;
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.news_details_main);

    // Runs before any request can be made, so the base address is filled in if it is still empty.
    checkBaseUrl();

    Toolbar actionBarToolbar = (Toolbar) findViewById(R.id.actionBarToolBar);
    tvNewsSectionName        = (TextView) findViewById(R.id.tvNewsSectionName);
    UIUtilities.setBoldTextFont(tvNewsSectionName, this);
    setSupportActionBar(actionBarToolbar);
    initActionBar();

    // Must run before the adapter is built, since it sets newsList, newsID, the flags and the
    // start position that the adapter and pager use.
    getDataFromIntent(getIntent());

    // A passed list gives one page per entry, ads included; otherwise the adapter is built around
    // the single id.
    statePagerAdapter = (newsList != null) ? new NewsDetailsStatePagerAdapter(
      getSupportFragmentManager(), newsList,
      hasNewsObject, isFromNotification, isFromWidget) : new NewsDetailsStatePagerAdapter(
      getSupportFragmentManager(), newsID, hasNewsObject, isFromNotification, isFromWidget);
    ViewPager newsDetailsPager = (ViewPager) findViewById(R.id.pager);
    newsDetailsPager.addOnPageChangeListener(this);
    newsDetailsPager.setAdapter(statePagerAdapter);
    // Set after the adapter so the index refers to its pages.
    newsDetailsPager.setCurrentItem(selectedPos);
    getWindow().setBackgroundDrawable(null);
  }

  private void checkBaseUrl() {
    if(TextUtils.isEmpty(ServicesUrl.DARALAKHBAR_BASEUrl)){
      GeneralUtilities.updateBaseUrl(null);
    }
  }

  /**
   * Any failure here, such as a view intent without data, is logged and swallowed, leaving the
   * fields with whatever they held so far.
   */
  private void getDataFromIntent(@NonNull Intent receivedIntent) {
    try {
      // A view-action intent is treated as opened from a link: one article, no list, position 0,
      // and marked as from a notification.
      if (receivedIntent.getAction() != null && receivedIntent.getAction().equals(
        Intent.ACTION_VIEW)) {
        Uri data  = receivedIntent.getData();
        this.newsID = extractNewsIdFromUrl(data.toString());

        hasNewsObject = false;
        selectedPos = 0;
        isFromNotification = true;
      } else {
        isFromNotification = receivedIntent.hasExtra("push_notification_key")
          && receivedIntent.getBooleanExtra("push_notification_key", false);
        isFromWidget = receivedIntent.hasExtra("widget_notification_key")
          && receivedIntent.getBooleanExtra("widget_notification_key", false);

        selectedPos = receivedIntent.getIntExtra("selectedNewsPos", 0);
        hasNewsObject = receivedIntent.getBooleanExtra("hasNewsObject", false);
        newsList = receivedIntent.getParcelableArrayListExtra("newsList");


        // A section name passed here later overrides the title shown for every non-ad page.
        if(receivedIntent.getExtras()!=null&& !receivedIntent.getExtras().isEmpty()&&  receivedIntent.getExtras().containsKey("secName")){
          secName = receivedIntent.getStringExtra("secName");
        }

        if (newsList != null) {
          // Needs selectedPos to be read already, because it shifts that position to the expanded
          // list.
          setAdsForNews();
          loadMore = receivedIntent.getBooleanExtra("loadMore", false);
          if(loadMore){
            secId = receivedIntent.getIntExtra("secId", 0);
            isFromSearch = receivedIntent.getBooleanExtra("fromSearch", false);
            isFromNewList = receivedIntent.getBooleanExtra("fromNewsList",false);
            currentPageNumber = receivedIntent.getIntExtra("currentPage",1);
            if(isFromSearch){
              searchKeyword = receivedIntent.getStringExtra("query");
            }
          }
        } else {
          newsID = receivedIntent.getIntExtra("newsId", 0);
        }
      }
      Logger.Log_E("news id " + newsID);


    } catch (Throwable e) {
      Logger.Log_E(e);
    }
  }

  /**
   * Takes the text after "articles/" up to the first hyphen, or to the end if there is none; if
   * that is not all digits, it keeps only the part before the next slash. A link ending in
   * articles/123-some-title gives "123", and one ending in articles/123/x gives "123/x", then
   * "123". Anything that fails to parse, including a thrown exception, yields 0.
   */
  private int extractNewsIdFromUrl(String url) {
    int newsId = 0;
    try {
      if (!TextUtils.isEmpty(url)) {
        String number = url.substring(url.indexOf("articles/") + 9,
                                      (url.indexOf("-") != -1) ? url.indexOf("-") : url.length());
        if(!TextUtils.isDigitsOnly(number)){
          number = number.substring(0, number.indexOf("/"));
        }
        if (TextUtils.isDigitsOnly(number)) {
          newsId = Integer.valueOf(number);
        }
      }
    } catch (Throwable e) {
      newsId = 0;
    }
    return newsId;
  }

  /**
   * Inserts one ad entry, marked by the ad id constant, after every AdsViewRepeat articles. With
   * 10 articles and a repeat of 3, the list grows to 13 with ads at indexes 3, 7 and 11, and a
   * start position of 5 moves to 5 + 5/3 = 6, where that article now sits. When the count is a
   * multiple of the repeat, the last entry is an ad. Nothing changes if ads are off or the repeat
   * is not positive.
   */
  private void setAdsForNews() {
    boolean adsEnabled = Globals.getInstance().isAdsPagerEnabledPerVersion();
    int AdsViewRepeat = Globals.getInstance().getAdsRepeatCount();
    if(adsEnabled && AdsViewRepeat > 0) {
      int size = newsList.size();
      int newSize = size + (size/AdsViewRepeat);
      ArrayList<News> listOfNewsWithAds = new ArrayList<>(newSize);
      for (int i = 0,c = 0; i < size;i++) {
        listOfNewsWithAds.add(newsList.get(i));
        c++;
        if(AdsViewRepeat > 0 && c == AdsViewRepeat) {
          News newsAds = new News();
          newsAds.setNews_id(ServicesConstant.INTENT_KEY_AD_ID);
          listOfNewsWithAds.add(newsAds);
          c = 0;
        }
      }
      selectedPos = AdsViewRepeat > 0 ? (selectedPos +(selectedPos/AdsViewRepeat)) : selectedPos;
      newsList = listOfNewsWithAds;
    }
  }

  @Override
  protected void onStart() {
    super.onStart();
    // Reported through isActive(); it is true only between onStart and onStop.
    isActive = true;
  }

  @Override
  protected void onStop() {
    super.onStop();
    isActive = false;
  }


  @Override
  public boolean onOptionsItemSelected(@NonNull MenuItem item) {
    boolean handled = false;
    switch (item.getItemId()) {
      case android.R.id.home:
        onBackPressed();
        handled = true;
        break;
      default:
        handled = super.onOptionsItemSelected(item);
    }
    return handled;
  }

  @Override
  public boolean isActive() {
    return isActive;
  }

  @Override
  @Nullable
  protected ArrayMap<String, String> getUiData(String id) {
    ArrayMap<String, String> params = new ArrayMap<>();
    if (id.equals(ServicesConstant.SERVICE_ID_SECTION_ALL_NEWS)) {
      params.put("sectionId", String.valueOf(secId));
      params.put("page", String.valueOf(currentPageNumber));
      params.put("pageSize", String.valueOf(ServicesConstant.PAGE_SIZE));
    } else if (id.equals(ServicesConstant.SERVICE_ID_NEWS_SEARCH)) {
      params.put("keyword", searchKeyword);
      params.put("pageSize", String.valueOf(ServicesConstant.PAGE_SIZE));
      params.put("lastdate", SearchListActivity.getLastReceivedDate());
    }

    return params;
  }

  @Override
  protected void sendDataTobeShown(Object data, String serviceId) {
    // The local list shadows the field, so here it holds only the new page; the field keeps the
    // list the pager started with.
    List<News> newsList = (List<News>) data;
    // A null or empty result leaves callHappened true, which stops any later paging request.
    if (newsList != null && newsList.size() > 0) {
      if (serviceId.equals(ServicesConstant.SERVICE_ID_SECTION_ALL_NEWS)) {
        statePagerAdapter.setNews(newsList);
        currentPageNumber++;
        callHappened = false;
      } else if (serviceId.equals(ServicesConstant.SERVICE_ID_NEWS_SEARCH)) {
        // Stores the last item's source date in the search list for the next request's lastdate
        // and flags that list as updated from here; search does not use the page number.
        SearchListActivity.setLastReceivedDate(newsList.get(newsList.size() - 1).getSourceDate());
        SearchListActivity.setUpdatedFromThePager(true);
        statePagerAdapter.setNews(newsList);
        callHappened = false;
      }
    }
  }

  @Override
  protected void handleException(ServiceException se) {
    // A failed load-more leaves the page number as it was and lets the next end signal try again.
    callHappened = false;
  }

  @Override
  protected boolean isRunning() {
    return false;
  }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
      // Runs on every scroll frame: the title follows the page being scrolled, and the paging
      // check sees whether the end signal is set.
      setSectionName(position);
      LoadingMoreNews(position);
    }

  /**
   * Starts at most one request. It needs the end signal, the scrolled page equal to the selected
   * one, no request pending and paging allowed. Any frame that fails these checks clears the end
   * signal, so a later scroll-state change must raise it again.
   */
  private void LoadingMoreNews(int position){
    if(mPageEnd && position == selectedIndex  && !callHappened && loadMore){
      Logger.Log_E("Load more News");
      mPageEnd = false;
      callHappened = true;
      if(isFromSearch){
        isRunning = true;
        executeService(ServicesConstant.SERVICE_ID_NEWS_SEARCH);
        Logger.Log_E("Load more News (Search)");
      }else if(isFromNewList){
        isRunning = true;
        executeService(ServicesConstant.SERVICE_ID_SECTION_ALL_NEWS);
        Logger.Log_E("Load more News Section All News");
      }
    }else{
      mPageEnd = false;
    }
  }

  /**
   * Ad pages blank the title. A section name from the intent is written into the news object and
   * shown; otherwise the item's own name is shown only when it differs from the current text.
   * Positions outside the list are ignored.
   */
  private void setSectionName(int currentPagerPos) {
    if (null != newsList && newsList.size() > 0) {
      int size = newsList.size();
      if (currentPagerPos >= 0 && currentPagerPos < size) {
        News news = newsList.get(currentPagerPos);
        if (isAds(news)) {
          tvNewsSectionName.setText("");
        } else if (!TextUtils.isEmpty(secName) && news!= null) {
          news.setMain_section_name(secName);
          tvNewsSectionName.setText(news.getMain_section_name());
        } else if (hasValidSectionName(news)) {
          tvNewsSectionName.setText(news.getMain_section_name());
        }
      }
    }
  }

  /**
   * Also false when the name already matches the title, so the same text is not set again on each
   * scroll frame.
   */
  private boolean  hasValidSectionName(News news){
    return  news != null && !TextUtils.isEmpty(news.getMain_section_name())
            && !news.getMain_section_name().equals(tvNewsSectionName.getText());
  }

  private boolean isAds(News news) {
    return news!=null && news.getNews_id() == ServicesConstant.INTENT_KEY_AD_ID;
  }

  @Override
  public void onPageSelected(int position) {
    selectedIndex = position;
  }

  @Override
  public void onPageScrollStateChanged(int state) {
    // Raises the end signal when the selected page is fourth from last or last; with 20 pages,
    // that is index 16 or 19.
    if(selectedIndex == statePagerAdapter.getCount() - 4 ||  selectedIndex  == statePagerAdapter.getCount() - 1) {
      mPageEnd = true;
    }
  }

  public void setToolBarText(String text) {
    // Ignores empty text and calls made before the title view is bound.
    if(!TextUtils.isEmpty(text) && tvNewsSectionName!= null) {
      this.tvNewsSectionName.setText(text);
    }
  }
}
