/*
 * Holds the arguments of one article page and turns them into display-ready values, falling back
 * to empty text, "0", View.GONE or empty lists whenever the article or a part of it is missing.
 * updateModelWithArgument must be called first. The bundle may lack an article, and then only its
 * id is known until fillingNew supplies a loaded article. Each source-based value reads only the
 * first entry of the article's source list.
 */
package net.renvodex.daralakhbar.ui.activities.news.details;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

import net.renvodex.daralakhbar.engine.model.entities.News;
import net.renvodex.daralakhbar.engine.model.entities.Section;
import net.renvodex.daralakhbar.engine.model.entities.Source;
import net.renvodex.daralakhbar.ui.utilities.UIUtilities;

public class VMNewsDetails {

  /**
   * Copied from the bundle; the two notification flags are true only when their key is present and
   * set.
   */
  private boolean hasNewsObject, isFromNotification, isFromWidget, isAdFragment;
  /**
   * Id from the bundle, used only while no article object is held.
   */
  private int newsId;
  private News news;

  public void updateModelWithArgument(Bundle extras) {
    hasNewsObject = extras.getBoolean("hasNewsObject");
    isFromNotification = extras.containsKey("push_notification_key")
                         && extras.getBoolean("push_notification_key", false);
    isFromWidget = extras.containsKey("widget_notification_key")
                   && extras.getBoolean("widget_notification_key", false);
    // Absent keys read as 0, null or false, so a bundle without an article leaves news null.
    newsId = extras.getInt("newsId");
    news = extras.getParcelable("news");
    isAdFragment = extras.getBoolean("isAds", false);
  }

  /**
   * Prefers the held article's id, so after fillingNew the loaded article's id wins over the
   * bundle's.
   */
  public int getNewsId() {
    return hasValidNews() ? news.getNews_id() : newsId;
  }

  public boolean isAdFragment() {
    return isAdFragment;
  }

  public boolean hasValidNews() {
    return news != null;
  }

  /**
   * Requires a held article with a positive id, while getCommentBundle also falls back to the
   * bundle id.
   */
  public boolean isValidForComment() {
    return news != null && news.getNews_id() > 0;
  }

  public News getNews() {
    return news;
  }

  public Bundle getCommentBundle() {
    Bundle bundle = new Bundle();
    bundle.putInt("newIdForComments", getNewsId());
    bundle.putString("comment_type", "comment_type_news");
    return bundle;
  }

  public boolean isFromNotification() {
    return isFromNotification;
  }

  public boolean isFromWidget() {
    return isFromWidget;
  }

  /**
   * A null argument keeps the current article, so a failed load does not erase what was passed in.
   */
  public void fillingNew(News news) {
    if (news != null) {
      this.news = news;
    }
  }

  public List<Section> getSectionIds() {
    return news != null ? news.getNews_section_id() : null;
  }
  // related news

  public boolean hasValidFeatureNews() {
    return news != null && news.getRelated_news() != null;
  }

  public ArrayList<News> getFeatureNews() {

    // Gives a new empty list when there are no related items, so callers never get null.
    return hasValidFeatureNews() ? news.getRelated_news() : new ArrayList<News>(0);
  }
  // sample related news, not used
  private ArrayList<News>dummyFeatureNews(){
    ArrayList<News> list = new ArrayList<>();
    News n1 = new News();
    n1.setNews_id(1);
    n1.setNews_title("kdjf jfg fhg jfdsh jghfgjhdfsjghfjg ");
    n1.setMain_section_name("dfkjgkfjg ");
    n1.setNews_date("dfdf");
    n1.setType("sdsd");
    list.add(n1);
    News n11 = new News();
    n11.setNews_id(1);
    n11.setNews_title("kdjf jfg fhg jfdsh jghfgjhdfsjghfjg ");
    n11.setMain_section_name("dfkjgkfjg ");
    n11.setNews_date("dfdf");
    n11.setType("sdsd");
    list.add(n11);
    News n12 = new News();
    n12.setNews_id(1);
    n12.setNews_title("kdjf jfg fhg jfdsh jghfgjhdfsjghfjg ");
    n12.setMain_section_name("dfkjgkfjg ");
    n12.setNews_date("dfdf");
    n12.setType("sdsd");
    list.add(n12);
    News n13 = new News();
    n13.setNews_id(1);
    n13.setNews_title("kdjf jfg fhg jfdsh jghfgjhdfsjghfjg ");
    n13.setMain_section_name("dfkjgkfjg ");
    n13.setNews_date("dfdf");
    n13.setType("sdsd");
    list.add(n13);

    return  list;
  }

  public int getSectionHeaderVisibility() {
    // Visible only when a related list exists and is non-empty.
    return hasValidNews() && hasValidFeatureNews() && news.getRelated_news().size()> 0 ? View.VISIBLE : View.GONE;
  }

  public boolean isFeatureNewsHasValidNews(int pos){
    // Bounds check for a related-news index; with 3 related items, positions 0 to 2 pass and 3
    // fails.
    return pos >= 0 && hasValidFeatureNews() && pos < getFeatureNews().size();
  }

  public boolean hasValidSectionName() {
    return hasValidNews() && !TextUtils.isEmpty(news.getMain_section_name());
  }

  public String getMainSectionName() {
    return  hasValidSectionName() ? news.getMain_section_name() : "";
  }

  /**
   * The title is stripped of HTML through Html.fromHtml and used as the subject; the text is that
   * title followed by the fixed article link base plus getNewsId(). The new-task flag lets the
   * intent start from a context that is not an activity.
   */
  public Intent getShareNewIntent() {
    String titleToShare = "News: " + Html.fromHtml(getNewsTitle()) + " \n ";
    Intent shareIntent = new Intent(Intent.ACTION_SEND);
    shareIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    shareIntent.setType("text/plain");
    shareIntent.putExtra(Intent.EXTRA_SUBJECT, titleToShare);
    String NEWS_SHARE_LINK = "http://www.news.example/articles/";
    String newUrl = NEWS_SHARE_LINK + getNewsId();
    shareIntent.putExtra(Intent.EXTRA_TEXT, titleToShare + newUrl);
    return shareIntent;
  }

  public String getNewsTitle() {
    return hasValidNews() && !TextUtils.isEmpty(news.getNews_title()) ?   news.getNews_title() : "";
  }

  public String getNewsDescription() {
    return hasValidNews() && !TextUtils.isEmpty(news.getNews_description()) ?   news.getNews_description() : "";
  }

  public String getNumberOfViews() {
    return hasValidNews() ?  UIUtilities.viewsNumber(news.getNUM_OF_Views()) : "";
  }

  public int getNoOfViewsVisibility(){
    return hasValidNews() && news.getNUM_OF_Views() > 0  ? View.VISIBLE : View.GONE;
  }


  public boolean hasValidXLargeImage() {
    return hasValidNews() && !TextUtils.isEmpty(news.getNews_xlarge_image_url() );
  }

  public String getXLargeImage() {
    // Returns a fixed fallback address when the article has no extra-large image, so callers
    // always get a non-empty string.
    return hasValidXLargeImage() ? news.getNews_xlarge_image_url() : "http://www.dummy.com";
  }

  public String getNumberOfResources() {
     // Pads the first source's count with spaces, so 4 becomes " 4 "; without a valid source it is
     // "0".
     return hasValidSource() ? " " + news.getNews_sources().get(0).getNumber_of_sources() + " "
                                               : "0";
  }

  public boolean hasValidSource() {
    // Checks the source list and its first entry, which the source getters below read.
    return hasValidNews() && news.getNews_sources() != null && news.getNews_sources().size() > 0  &&  news.getNews_sources().get(0) != null ;
  }

  public String getTimeAgo() {
    return hasValidSource() ? news.getNews_sources().get(0).getTime_ago() : "";
  }

  public boolean hasValidSourceLogo() {
    return hasValidSource() && !TextUtils.isEmpty(news.getNews_sources().get(0).getSource_logo());
  }

  public String getSourceLogo() {
    return hasValidSource() ? news.getNews_sources().get(0).getSource_logo() : "http://www.dummy.com";
  }

  public ArrayList<Source> getNewsSourceList() {
    // Returns the article's own list when it is non-empty, else a new empty list.
    return hasValidNews() && news.getNews_sources() != null && news.getNews_sources().size() > 0 ? news
      .getNews_sources() : new ArrayList<Source>(0);
  }

  public boolean isHasSources() {
    return hasValidNews() && news.getNews_sources() != null && news.getNews_sources().size() > 0 ;
  }


  public boolean hasValidNewsSourceUrl() {
    return hasValidSource() && !TextUtils.isEmpty(news.getNews_sources().get(0).getNews_link());
  }

  public String getNewsSourceUrl() {
    return hasValidSource() && !TextUtils.isEmpty(news.getNews_sources().get(0).getNews_link()) ? news.getNews_sources().get(0).getNews_link()
                                                                              : "";
  }
}
