/*
 * Static helpers that open the app's screens, show alert dialogs and decide whether banner and
 * sponsor images appear, with no instance state. The banner and sponsor checks read the in-app
 * notification held by the Globals singleton and pick a sponsor for a section, a news or video
 * list, or the home strip. They build section image URLs as base + "_" + device density + ".png"
 * and load them with Glide, skipping its disk cache. Most methods catch every Throwable and log
 * it, so a failed dialog, image or launch never reaches the caller; the ones without a try block
 * pass exceptions on.
 */
package net.renvodex.daralakhbar.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import net.renvodex.daralakhbar.ISection.activities.SpecialSectionActivity;
import net.renvodex.daralakhbar.R;
import net.renvodex.daralakhbar.engine.AppProperties;
import net.renvodex.daralakhbar.engine.business.datahelper.AppInfoDataHelper;
import net.renvodex.daralakhbar.engine.manager.Globals;
import net.renvodex.daralakhbar.engine.manager.ImageLoader;
import net.renvodex.daralakhbar.engine.model.entities.ISection.HomeFeaturedSection;
import net.renvodex.daralakhbar.engine.model.entities.ISection.SpecialSection;
import net.renvodex.daralakhbar.engine.model.entities.InAppNotification;
import net.renvodex.daralakhbar.engine.model.entities.News;
import net.renvodex.daralakhbar.engine.model.entities.Section;
import net.renvodex.daralakhbar.engine.model.entities.SectionSponsor;
import net.renvodex.daralakhbar.engine.model.entities.Source;
import net.renvodex.daralakhbar.engine.model.entities.SponsorInfo;
import net.renvodex.daralakhbar.engine.model.entities.Videos;
import net.renvodex.daralakhbar.engine.utilities.connection.HttpConnectionUtilities;
import net.renvodex.daralakhbar.ui.activities.inAppBrowser.InAppBrowserActivity;
import net.renvodex.daralakhbar.ui.activities.main.MainActivity;
import net.renvodex.daralakhbar.ui.activities.main.SplashActivity;
import net.renvodex.daralakhbar.ui.activities.matches.allmatches.AllMatchesActivity;
import net.renvodex.daralakhbar.ui.activities.matches.details.MatchDetailsActivity;
import net.renvodex.daralakhbar.ui.activities.news.details.NewsDetailsMainActivity;
import net.renvodex.daralakhbar.ui.activities.news.newssources.NewsSourceListActivity;
import net.renvodex.daralakhbar.ui.activities.news.sectionallnews.SectionAllNewsActivity;
import net.renvodex.daralakhbar.ui.activities.oneSignal.RichNotificationActivity;
import net.renvodex.daralakhbar.ui.activities.sections.SectionsMainActivity;
import net.renvodex.daralakhbar.ui.activities.settings.SettingsMainActivity;
import net.renvodex.daralakhbar.ui.activities.videos.details.VideoDetailsActivity;
import net.renvodex.daralakhbar.ui.activities.videos.details.VideoFullScreenActivity;
import net.renvodex.daralakhbar.ui.pushinbox.DaralakhbarPushInboxInteractiveActivity;
import net.renvodex.daralakhbar.ui.pushinbox.PushInboxListActivity;
import net.renvodex.daralakhbar.ui.utilities.Logger;

public class UIManager {
    /**
     * Upper bound handed to Random.nextInt in getFormationRandomImage. It is exclusive, so indexes
     * run from LOW to 3.
     */
    private static final int HEIGH = 4;
    /**
     * Lower bound added to the random index; at zero the index starts at the first drawable.
     */
    private static final int LOW = 0;
    /**
     * Three placeholder drawables, at indexes 0 to 2, that getFormationRandomImage chooses among.
     */
    private static final int[] FORMATION_RES = new int[]{R.drawable.no_formation, R.drawable.no_formation_ii, R.drawable.no_formation_iii};
    /**
     * One shared generator, so repeated calls draw from the same sequence.
     */
    private static final Random RANDOM = new Random();


    /**
     * Builds and shows a dialog titled with the app name. The positive button opens url with an
     * ACTION_VIEW intent. When closeApp is true, it ends the process after that and drops the
     * negative button. Any failure while building or showing the dialog is logged and nothing else
     * happens.
     */
    public static void showInAppNotificationDialog(@NonNull final Context context, String postiveButton, String negativeButton, String msg, final String url, final boolean closeApp) {
        try {
            AlertDialog.Builder builder = new AlertDialog.Builder(context);
            builder.setMessage(msg)
                    .setTitle(context.getString(R.string.app_name))
                    .setCancelable(true)
                    .setPositiveButton(postiveButton, new DialogInterface.OnClickListener() {
                        // Runs on the UI thread when the positive button is tapped; the dialog and
                        // url are captured from the enclosing call.
                        @Override
                        public void onClick(@NonNull DialogInterface dialog, int which) {
                            dialog.dismiss();
                            // The view intent is dispatched before System.exit, so the URL opens
                            // even when the process ends right after. A link no app opens is
                            // logged, and the app still closes.
                            try {
                                context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                            } catch (Throwable e) {
                                Logger.Log_E(e);
                            }
                            if (closeApp)
                                System.exit(0);

                        }
                    });

            // Only a dismissible dialog gets the negative button, which simply closes it with no
            // other effect.
            if (!closeApp) {
                builder.setNegativeButton(negativeButton, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(@NonNull DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
            } else {
                // Overrides the earlier setCancelable(true), so back or an outside tap cannot
                // close a forced dialog. The positive button is then the only way out, and it ends
                // the app.
                builder.setCancelable(false);
            }

            builder.create().show();
        } catch (Throwable e) {
            Logger.Log_E(e);
        }

    }

    /**
     * Returns at once on a null context or view or an empty base. Otherwise it appends the density
     * suffix, so a base "banners/home" becomes "banners/home_<density>.png" before the ImageLoader
     * gets it.
     */
    public static void loadSpecialSectionBanner(Context activity, ImageView bannerImageView, String baseUrl) {
        if (activity == null || bannerImageView == null || TextUtils.isEmpty(baseUrl)) return;

        String bannerImageUrl = baseUrl + "_" + AppProperties.getDeviceDensity() + ".png";
        ImageLoader.loadImageView(activity, bannerImageUrl, bannerImageView);
    }

    /**
     * Shows the home featured banner only when the global in-app notification, its iSection and
     * its featured section are all present, the section is active, and it has a non-empty image
     * base URL. Every other case hides the view, and any exception is logged.
     */
    public static void checkSpecialSectionBanner(Context activity, ImageView bannerImageView) {
        try {
            InAppNotification inAppNotification = Globals.getInstance().getInAppNotification();
            if (inAppNotification != null && inAppNotification.getiSection() != null && inAppNotification.getiSection().getHomeFeaturedSection() != null) {

                HomeFeaturedSection homeFeaturedSection = inAppNotification.getiSection().getHomeFeaturedSection();
                if (!homeFeaturedSection.getIsActive()) {
                    if (bannerImageView != null)
                        bannerImageView.setVisibility(View.GONE);
                } else if (!TextUtils.isEmpty(homeFeaturedSection.getImg_base_url())) {
                    // Loading does not set the view VISIBLE, so a view hidden earlier stays hidden
                    // even after its image arrives.
                    if (bannerImageView != null)
                        loadSpecialSectionBanner(activity, bannerImageView, homeFeaturedSection.getImg_base_url());
                    else if (bannerImageView != null)
                        bannerImageView.setVisibility(View.GONE);
                } else if (bannerImageView != null) {
                    bannerImageView.setVisibility(View.GONE);
                }

            } else if (bannerImageView != null) {
                bannerImageView.setVisibility(View.GONE);
            }
        } catch (Throwable e) {
            Logger.Log_E(e);
        }
    }

    /**
     * This overload has no try block and no null check on the view. The context is cast to
     * CustomFragmentActivity, so any other kind of context throws a ClassCastException to the
     * caller.
     */
    public static void checkSectionSponsor(Context context, ImageView sponsorImageView) {
        Globals globals = Globals.getInstance();

        // A missing Globals, notification or sponsor info hides the view and ends the call.
        if (globals == null || globals.getInAppNotification() == null || globals.getInAppNotification().getSponsor() == null) {
            sponsorImageView.setVisibility(View.GONE);
            return;
        }
        InAppNotification inAppNotification = globals.getInAppNotification();
        SponsorInfo sponsorInfo = globals.getInAppNotification().getSponsor();
        // A disabled sponsor, or an empty image base, hides the view before any URL is built.
        if (!inAppNotification.isSponsorEnabled() || TextUtils.isEmpty(sponsorInfo.getImgs_base_url())) {
            sponsorImageView.setVisibility(View.GONE);
        } else {
            // AppInfoDataHelper forms the URL from the base, the "/MainSponsor/" folder and the
            // home sponsor image name. An empty result hides the view below.
            String imageUrl = AppInfoDataHelper.getSponsorImageUrl(
                    (CustomFragmentActivity) context,
                    sponsorInfo.getImgs_base_url(),
                    "/MainSponsor/",
                    context.getString(R.string.home_sponsor_img));
            if (!TextUtils.isEmpty(imageUrl)) {
                // DiskCacheStrategy.NONE keeps the sponsor image out of Glide's disk cache, so
                // each load fetches it again. Visibility is left as it is.
                Glide.with(context)
                        .load(imageUrl)
                        .diskCacheStrategy(DiskCacheStrategy.NONE)
                        .into(sponsorImageView);
            } else {
                sponsorImageView.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Picks the sponsor by which screen calls it. On MainActivity it shows the home strip image
     * only when showInMain is true. On SectionsMainActivity it prefers the sponsor set for secId
     * and falls back to the home strip. Any other activity gets no change at all.
     */
    public static void checkSectionSponsor(CustomFragmentActivity activity, int secId, ImageView sponsorImageView, boolean showInMain) {

        try {
            Globals globals = Globals.getInstance();
            InAppNotification inAppNotification = globals.getInAppNotification();
            if (inAppNotification != null && inAppNotification.getSponsor() != null) {

                SponsorInfo sponsorInfo = inAppNotification.getSponsor();
                // When the sponsor is disabled the view is hidden. Only this branch and a missing
                // notification or sponsor touch visibility; the load paths leave it as it is.
                if (!inAppNotification.isSponsorEnabled()) {
                    if (sponsorImageView != null) {
                        sponsorImageView.setVisibility(View.GONE);
                    }
                } else {
                    // The home strip URL is computed up front because both screen branches may
                    // fall back to it.
                    String sponsorImageUrl = AppInfoDataHelper.getSponsorImageUrl(activity, sponsorInfo.getImgs_base_url(), "/MainSponsor/", "HomeStrip");
                    if (activity instanceof MainActivity && inAppNotification.isSponsorEnabled() && showInMain) {
                        loadSponsorImage(activity, sponsorImageUrl, sponsorImageView);
                    } else if (activity instanceof SectionsMainActivity) {
                        // If there is a sponsor entry for this section id, its own image is used.
                        // For example, an img_url of "s/12" becomes "s/12_<density>.png".
                        SectionSponsor sectionSponsor = AppInfoDataHelper.getSectionSponsor(sponsorInfo, secId);
                        if (sectionSponsor != null) {
                            String url = sectionSponsor.getImg_url() + "_" + AppProperties.getDeviceDensity() + ".png";
                            loadSponsorImage(activity, url, sponsorImageView);
                        } else if (inAppNotification.isSponsorEnabled()) {
                            loadSponsorImage(activity, sponsorImageUrl, sponsorImageView);
                        }
                    }
                }
            } else {
                if (sponsorImageView != null)
                    sponsorImageView.setVisibility(View.GONE);

            }
        } catch (Throwable e) {
            Logger.Log_E(e);
        }
    }

    /**
     * Returns at once when the activity or view is null. If the notification has no sponsor info
     * the view is left untouched, not hidden. With sections, the first sponsor matching any of
     * them wins, even when the general sponsor flag is off.
     */
    public static void checkNewsDetailsSponsor(@Nullable CustomFragmentActivity activity, @Nullable List<Section> newsSections, @Nullable ImageView sponsorImageView) {
        if (activity == null || sponsorImageView == null)
            return;
        try {
            Globals globals = Globals.getInstance();
            InAppNotification inAppNotification = globals.getInAppNotification();
            if (inAppNotification != null && inAppNotification.getSponsor() != null) {

                SponsorInfo sponsorInfo = inAppNotification.getSponsor();
                if (newsSections != null && newsSections.size() > 0) {
                    // Matches the news sections against the sponsor info. Only index 0 of the
                    // result is used below.
                    ArrayList<SectionSponsor> sectionNewsSponsors = AppInfoDataHelper.getSectionSponsorForNews(sponsorInfo, newsSections);
                    // The view is made VISIBLE before the source is known. If no section matches
                    // and the sponsor is disabled, it stays visible with nothing loaded into it.
                    sponsorImageView.setVisibility(View.VISIBLE);

                    if (sectionNewsSponsors != null && sectionNewsSponsors.size() > 0) {
                        String url = sectionNewsSponsors.get(0).getImg_url() + "_" + AppProperties.getDeviceDensity() + ".png";
                        loadSponsorImage(activity, url, sponsorImageView);
                    } else if (inAppNotification.isSponsorEnabled()) {
                        String url = AppInfoDataHelper.getSponsorImageUrl(activity,
                                sponsorInfo.getImgs_base_url(),
                                "/MainSponsor/",
                                "HomeStrip");
                        loadSponsorImage(activity, url, sponsorImageView);
                    }
                } else if (inAppNotification.isSponsorEnabled()) {
                    sponsorImageView.setVisibility(View.VISIBLE);
                    String url = AppInfoDataHelper.getSponsorImageUrl(activity,
                            sponsorInfo.getImgs_base_url(),
                            "/MainSponsor/",
                            "HomeStrip");
                    loadSponsorImage(activity, url, sponsorImageView);
                }
            }
        } catch (Throwable e) {
            Logger.Log_E(e);
        }
    }

    /**
     * Same selection as checkNewsDetailsSponsor, applied to the video's sections with the same
     * helper. Here, though, the no-section branch loads the home strip without forcing the view
     * VISIBLE.
     */
    public static void checkVideoDetailsSponsor(@Nullable CustomFragmentActivity activity, @Nullable List<Section> videoSection, @Nullable ImageView sponsorImageView) {
        if (activity == null || sponsorImageView == null)
            return;
        try {
            Globals globals = Globals.getInstance();
            InAppNotification inAppNotification = globals.getInAppNotification();
            if (inAppNotification != null && inAppNotification.getSponsor() != null) {
                SponsorInfo sponsorInfo = inAppNotification.getSponsor();
                if (videoSection != null && videoSection.size() > 0) {
                    ArrayList<SectionSponsor> sectionNewsSponsors = AppInfoDataHelper.getSectionSponsorForNews(sponsorInfo, videoSection);

                    // Set before choosing a source, so a disabled sponsor with no matching section
                    // leaves an empty visible view.
                    sponsorImageView.setVisibility(View.VISIBLE);

                    if (sectionNewsSponsors != null && sectionNewsSponsors.size() > 0) {
                        String url = sectionNewsSponsors.get(0).getImg_url() + "_" + AppProperties.getDeviceDensity() + ".png";
                        loadSponsorImage(activity, url, sponsorImageView);
                    } else if (inAppNotification.isSponsorEnabled()) {
                        String url = AppInfoDataHelper.getSponsorImageUrl(activity,
                                sponsorInfo.getImgs_base_url(),
                                "/MainSponsor/",
                                "HomeStrip");
                        loadSponsorImage(activity, url, sponsorImageView);
                    }
                } else if (inAppNotification.isSponsorEnabled()) {
                    String url = AppInfoDataHelper.getSponsorImageUrl(activity,
                            sponsorInfo.getImgs_base_url(),
                            "/MainSponsor/",
                            "HomeStrip");
                    loadSponsorImage(activity, url, sponsorImageView);
                }
            }
        } catch (Throwable e) {
            Logger.Log_E(e);
        }
    }

    /**
     * Shorthand for opening the pager with no load-more and not from search.
     */
    public static void startNewsDetailsActivity(@NonNull Context context, int selectedPos, ArrayList<News> newsList, boolean hasNewsObject) {
        startNewsDetailsActivity(context, selectedPos, newsList, hasNewsObject, false, false);
    }

    /**
     * Opens the news details pager at selectedPos within newsList. FLAG_ACTIVITY_NEW_TASK lets a
     * non-Activity context start it. The extra keys are what NewsDetailsMainActivity reads, so
     * both sides must stay in step.
     */
    public static void startNewsDetailsActivity(@NonNull Context context, int selectedPos, ArrayList<News> newsList, boolean hasNewsObject, boolean loadMore, boolean fromSearch) {
        try {
            Intent intent = new Intent(context, NewsDetailsMainActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra("hasNewsObject", hasNewsObject);
            intent.putExtra("selectedNewsPos", selectedPos);
            intent.putParcelableArrayListExtra("newsList", newsList);
            intent.putExtra("loadMore", loadMore);
            // fromSearch is sent only when loadMore is true, so the receiver has to supply its own
            // default when the key is absent.
            if (loadMore) {
                intent.putExtra("fromSearch", fromSearch);
            }
            context.startActivity(intent);
        } catch (Throwable e) {
            Logger.Log_E(e);
        }
    }

    /**
     * Opens one article by id with the push flag set. Unlike the list overload it sets no task
     * flag, so the screen joins the caller's task.
     */
    public static void startNewsDetailsActivity(@NonNull Context context, int newsId) {
        try {
            Intent intent = new Intent(context, NewsDetailsMainActivity.class);
            intent.putExtra("newsId", newsId);
            intent.putExtra("push_notification_key", true);
            context.startActivity(intent);
        } catch (Throwable e) {
            Logger.Log_E(e);
        }
    }

    /**
     * Opens the video pager at selectedPos. secId, fromSearch and fromHome travel only when
     * loadMore is true, and the search query only when fromSearch is also true. Any failure is
     * logged.
     */
    public static void startVideoDetailsActivity(@NonNull Context context, ArrayList<Videos> videosList, int selectedPos, boolean loadMore, int secId, boolean fromSearch, String searchKeyword, boolean fromHome) {
        try {
            Intent intent = new Intent(context, VideoDetailsActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra("selectedVideoPos", selectedPos);
            intent.putParcelableArrayListExtra("videosList", videosList);
            intent.putExtra("loadMore", loadMore);

            if (loadMore) {
                intent.putExtra("fromSearch", fromSearch);
                intent.putExtra("secId", secId);
                if (fromSearch) {
                    intent.putExtra("query", searchKeyword);
                }
                intent.putExtra("fromHome", fromHome);
            }
            context.startActivity(intent);
        } catch (Throwable e) {
            Logger.Log_E(e);
        }
    }

    /**
     * Opens a single video by id, marked as coming from a push notification.
     */
    public static void startVideoDetailsActivity(@NonNull Context context, int videoId) {
        try {
            Intent intent = new Intent(context, VideoDetailsActivity.class);
            intent.putExtra("videoId", videoId);
            intent.putExtra("push_notification_key", true);
            context.startActivity(intent);
        } catch (Throwable e) {
            Logger.Log_E(e);
        }
    }

    /**
     * Always marks the launch as coming from a push notification and logs failures.
     * startMatchesDetailsActivity below opens the same screen with the flag as a parameter and no
     * catch.
     */
    public static void startMatchDetailsActivity(@NonNull Context context, int matchId) {
        try {
            Intent intent = new Intent(context, MatchDetailsActivity.class);
            intent.putExtra("matchId", matchId);
            intent.putExtra("push_notification_key", true);
            context.startActivity(intent);
        } catch (Throwable e) {
            Logger.Log_E(e);
        }
    }

    /**
     * hasSectionObject tells SectionsMainActivity that the Section object itself comes in the
     * extras.
     */
    public static void startSectionMainScreen(@NonNull Context context, @NonNull Section section) {
        try {
            Intent intent = new Intent(context, SectionsMainActivity.class);
            intent.putExtra("hasSectionObject", true);
            intent.putExtra("section", section);
            context.startActivity(intent);
        } catch (Throwable e) {
            Logger.Log_E(e);
        }
    }

    /**
     * No try block, so a failed start reaches the caller.
     */
    public static void startAllNewsScreen(Context context) {
        Intent intent = new Intent(context, SectionAllNewsActivity.class);
        context.startActivity(intent);
    }

    /**
     * The link travels under "in_app_browser_link". A start failure is not caught here.
     */
    public static void startInAppBrowserScreenActivity(@NonNull Context context, String link) {
        Intent intent = new Intent(context, InAppBrowserActivity.class);
        intent.putExtra("in_app_browser_link", link);
        context.startActivity(intent);
    }

    /**
     * Passes the source list along with the news id it belongs to; failures are logged.
     */
    public static void startNewsSourceList(@NonNull Context context, ArrayList<Source> sourceList, int newsId) {
        try {
            Intent intent = new Intent(context, NewsSourceListActivity.class);
            intent.putParcelableArrayListExtra("news_source_list", sourceList);
            intent.putExtra("newsId", newsId);
            context.startActivity(intent);
        } catch (Throwable e) {
            Logger.Log_E(e);
        }
    }

    /**
     * Checks for null despite the annotation, so a null context returns quietly.
     */
    public static void startSettingsActivity(@NonNull Context context) {
        if (context == null) return;
        try {
            Intent intent = new Intent(context, SettingsMainActivity.class);
            context.startActivity(intent);
        } catch (Throwable e) {
            Logger.Log_E(e);
        }
    }

    public static void startPushInboxListActivity(Context context) {
        if (context == null) return;
        try {

            Intent intent = new Intent(context, PushInboxListActivity.class);
            context.startActivity(intent);
        } catch (Throwable e) {
            Logger.Log_E(e);
        }
    }

    /**
     * The Videos object is put under the key "videoDate"; the receiver must read that exact key.
     */
    public static void startVideoFullScreenActivity(@NonNull Context context, int videoId, Videos videoData) {
        try {
            Intent intent = new Intent(context, VideoFullScreenActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra("videoId", videoId);
            intent.putExtra("videoDate", videoData);
            context.startActivity(intent);
        } catch (Throwable e) {
            Logger.Log_E(e);
        }
    }

    /**
     * Copies every entry of the caller's bundle into the intent; nothing is caught.
     */
    public static void startAllMatchesActivity(@NonNull Context context, Bundle bundle) {
        Intent intent = new Intent(context, AllMatchesActivity.class);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    public static void startMatchesDetailsActivity(@NonNull Context context, int matchId) {
        startMatchesDetailsActivity(context, matchId, false);
    }

    /**
     * Same screen and extras as startMatchDetailsActivity, but the push flag comes from the caller
     * and exceptions propagate.
     */
    public static void startMatchesDetailsActivity(@NonNull Context context, int matchId, boolean pushNotification) {
        Intent intent = new Intent(context, MatchDetailsActivity.class);
        intent.putExtra("matchId", matchId);
        intent.putExtra("push_notification_key", pushNotification);
        context.startActivity(intent);
    }

    /**
     * The shared loader for the sponsor paths. It does nothing for a null context, an empty URL or
     * a null target. It skips Glide's disk cache, leaves visibility alone, and only logs a
     * failure.
     */
    private static void loadSponsorImage(Context context, String imageUrl, ImageView target) {
        try {
            if (context == null) return;
            if (TextUtils.isEmpty(imageUrl) || target == null) return;
            Glide.with(context)
                    .load(imageUrl)
                    .diskCacheStrategy(DiskCacheStrategy.NONE)
                    .into(target);
        } catch (Throwable e) {
            Logger.Log_E(e);
        }
    }

    /**
     * Draws an index from 0 to 3. Index 3 is outside the three-entry array and falls back to the
     * first drawable, so that drawable is returned for about half of all calls and the other two
     * for about a quarter each.
     */
    public static int getFormationRandomImage() {
        int index = RANDOM.nextInt(HEIGH - LOW) + LOW;
        if (index >= 0 && index < FORMATION_RES.length)
            return FORMATION_RES[index];

        return FORMATION_RES[0];
    }

    /**
     * A dialog that cannot be cancelled. The context is cast to Activity in both buttons, so it
     * must be one. Failures are printed rather than sent to Logger, and only Exception is caught.
     */
    public static void showConnectionerrorDialog(@NonNull final Context context, final String msg) {
        try {
            AlertDialog.Builder builder = new AlertDialog.Builder(context);
            builder.setMessage(msg)
                    .setPositiveButton(R.string.try_again, new DialogInterface.OnClickListener() {
                        public void onClick(@NonNull DialogInterface dialog, int id) {
                            // With a connection back, it opens MainActivity and finishes the
                            // current screen. Without one, the builder's button has already closed
                            // this dialog, so the method shows a new copy in its place, and it
                            // repeats on each tap until the network returns.
                            if (HttpConnectionUtilities.isNetworkConnectionExists(context)) {
                                context.startActivity(new Intent(context, MainActivity.class));
                                dialog.dismiss();
                                ((Activity) context).finish();
                            } else {
                                showConnectionerrorDialog(context, msg);
                            }
                        }
                    })
                    .setTitle(R.string.app_name);
            // Cancel closes the dialog and finishes the hosting activity, leaving that screen.
            builder.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                public void onClick(@NonNull DialogInterface dialog, int id) {
                    dialog.dismiss();
                    ((Activity) context).finish();
                }
            });
            builder.setCancelable(false);
            builder.create().show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Shows msg with a single OK button that finishes the hosting activity. Because the dialog
     * cannot be cancelled, acknowledging the error always closes the screen.
     */
    public static void showErrorDialog(@NonNull final Context context, final String msg) {
        try {
            AlertDialog.Builder builder = new AlertDialog.Builder(context);
            builder.setMessage(msg)
                    .setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                        public void onClick(@NonNull DialogInterface dialog, int id) {
                            dialog.dismiss();
                            ((Activity) context).finish();
                        }
                    })
                    .setTitle(R.string.app_name);
            builder.setCancelable(false);
            builder.create().show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * A special section with no URL opens SpecialSectionActivity, with the date range passed
     * through as given. One with a URL opens it in the in-app browser. A plain section is
     * converted and shown as a regular section. A null section throws inside the try block and is
     * only logged.
     */
    public static void startSpecialSection(@NonNull Context context, SpecialSection section, String specialSectionStartDate, String specialSectionEndDate) {
        try {
            if (section.isSpecialSection()) {
                if (TextUtils.isEmpty(section.getUrl())) {
                    Intent intent = new Intent(context, SpecialSectionActivity.class);
                    intent.putExtra("section", section);
                    intent.putExtra("special_section_start_date", specialSectionStartDate);
                    intent.putExtra("special_section_end_date", specialSectionEndDate);
                    context.startActivity(intent);
                } else {
                    startInAppBrowserScreenActivity(context, section.getUrl());
                }
            } else {
                // Only the id and name are copied into a new Section, so the section screen gets
                // nothing else from the special section.
                Section tmpSection = new Section();
                tmpSection.setSection_id(section.getSection_id());
                tmpSection.setSection_name(section.getSection_name());
                startSectionMainScreen(context, tmpSection);
            }
        } catch (Throwable e) {
            Logger.Log_E(e);
        }
    }

    /**
     * Null arguments become empty strings, so every one of the four extras is always present and
     * non-null for the receiver. The intent is started with startService, and nothing here is
     * caught.
     */
    public static void saveNotificationForLater(@NonNull Context context, String id, String type, String image, String json) {
        id = id == null ? "" : id;
        type = type == null ? "" : type;
        image = image == null ? "" : image;
        json = json == null ? "" : json;
        Intent intent = new Intent(context, DaralakhbarPushInboxInteractiveActivity.class);
        intent.putExtra("id", id);
        intent.putExtra("type", type);
        intent.putExtra("image", image);
        intent.putExtra("netmera_push_data", json);
        context.startService(intent);
    }

    /**
     * CLEAR_TOP finishes any activities above an existing SplashActivity in the task. setFlags
     * replaces any earlier flags, and NEW_TASK is added on top when the caller needs a new task,
     * for example from a non-Activity context.
     */
    public static void startSplashScreen(@NonNull Context context, boolean isNewTask) {
        Intent intent = new Intent(context, SplashActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        if (isNewTask) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /**
     * Always starts a new task with CLEAR_TOP. The URL travels under a key that contains spaces,
     * which the receiver must match exactly.
     */
    public static void startRichActivity(@NonNull Context context, String url) {
        Intent intent = new Intent(context, RichNotificationActivity.class);
        intent.putExtra("rich notification url", url);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
