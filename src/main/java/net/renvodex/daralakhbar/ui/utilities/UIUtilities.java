/*
 * Static Android UI helpers shared across screens: applying two bundled asset fonts to text views,
 * buttons and preference entries, formatting dates, digits and view counts, cleaning article HTML,
 * building density-specific image URLs, and laying out grouped match lists. Every font helper goes
 * through getCustomFont, which loads each asset once into the static cacheFont map and returns
 * null on failure, so the caller keeps the view's current typeface. createAdView sets up a
 * PublisherAdView only while its ad unit is unset, and requests a new ad on every call. The
 * remaining helpers share only the static date formatter and the constants.
 */
package net.renvodex.daralakhbar.ui.utilities;

import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.preference.Preference;
import android.preference.PreferenceCategory;
import android.preference.SwitchPreference;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.ContextCompat;
import android.support.v4.util.ArrayMap;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.doubleclick.PublisherAdRequest;
import com.google.android.gms.ads.doubleclick.PublisherAdView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import net.renvodex.daralakhbar.R;
import net.renvodex.daralakhbar.engine.model.entities.Championship;
import net.renvodex.daralakhbar.engine.model.entities.Matches;
import net.renvodex.daralakhbar.ui.ViewModel.MatchesComponent;
import net.renvodex.daralakhbar.ui.ViewModel.MatchesHeaderComponent;

public class UIUtilities {
    /**
     * One formatter shared by every getDateTime call; it formats in the device's default time zone
     * and locale.
     */
    private static final SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy");
    /**
     * Tutorial images in display order, from screen5 down to screen1.
     */
    public static final int TutorialScreens[] = {R.drawable.screen5, R.drawable.screen4, R.drawable.screen3, R.drawable.screen2, R.drawable.screen1};

    public static final String FONTS_HACEN_TUNISIALT = "fonts/HacenTunisiaLt.ttf";
    public static final String FONTS_HACEN_TUNISIA_BOLD = "fonts/HacenTunisiaBold.ttf";

    /**
     * Keyed by asset path, so each font file is read from assets at most once per process while
     * this map lives.
     */
    @NonNull
    private static ArrayMap<String, Typeface> cacheFont = new ArrayMap<>();

    /**
     * Ad configuration read only by createAdView.
     */
    public static final class AdsUtils {
        private static final String unit = "YOUR_PAGER_AD_UNIT_ID";
        public static final String InterstitialUnit = "YOUR_INTERSTITIAL_AD_UNIT_ID";

        /**
         * Fixed sizes in dp, width by height.
         */
        private static final AdSize size768x1024 = new AdSize(768, 1024);
        private static final AdSize size320x480 = new AdSize(320, 480);
        private static final AdSize size414x736 = new AdSize(414, 736);
        /**
         * Sizes offered to the first request, in this order; a loaded ad replaces them with full
         * width by screen height.
         */
        private static final AdSize adSizes[] = {size320x480, size768x1024, size414x736};
    }


    /**
     * message is a string resource id, not text; the toast uses the long duration.
     */
    public static void showToast(Context context, int message) {
        Toast.makeText(context, message, Toast.LENGTH_LONG).show();
    }

    /**
     * Returns null when the package manager cannot find this app's own package, after printing the
     * stack trace.
     */
    public static String getAppVersion(Context context) {
        String version = null;
        try {
            version = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return version;
    }

    /**
     * Returns the cached Typeface or loads and caches it. On any load failure it logs and returns
     * null, and nothing is cached, so the next call tries again. Example: the first call with the
     * bold path reads the asset and stores it, and later calls return the same object.
     */
    private static Typeface getCustomFont(String fontFile, @NonNull Context context) {
        Typeface tf = null;
        try {
            // The field is initialised at declaration, so this only rebuilds the map if it has
            // been cleared to null.
            if (cacheFont == null) {
                cacheFont = new ArrayMap<>();
            }
            if (cacheFont.containsKey(fontFile)) {
                tf = cacheFont.get(fontFile);
            } else {
                try {
                    tf = Typeface.
                            createFromAsset(context.getAssets(), fontFile);
                    cacheFont.put(fontFile, tf);
                } catch (Throwable exe) {
                    Logger.Log_E(exe);
                    return null;
                }
                // Reads back the entry just stored, so the cache and the returned value are the
                // same object.
                tf = cacheFont.get(fontFile);
            }
        } catch (Throwable t) {
            Logger.Log_E(t);
            tf = null;
        }
        return tf;
    }


    /**
     * currentDate must be epoch milliseconds as decimal text. For example "0" gives the epoch day
     * in the default time zone. Text that is not a number throws NumberFormatException to the
     * caller.
     */
    public static String getDateTime(@NonNull String currentDate) {
        String dateTime = "";
        if (sdf != null)
            dateTime = sdf.format(Long.parseLong(currentDate));

        return dateTime;
    }
    /**
     * Replaces each ASCII digit with its Arabic-Indic form, one character at a time, so "2016"
     * becomes four Arabic-Indic digits. Other characters are untouched, and a null day throws.
     */
    public static String convertArabicNumbers(String day){
        return  day.replace("1", "١").replace("2", "٢").replace("3", "٣").replace("4", "٤").replace("5", "٥").replace("6", "٦").replace("7", "٧").replace("8", "٨").replace("9", "٩").replace("0", "٠");
    }
    @NonNull
    public static int[] getMatchesLogoPlaceHolder(@NonNull Context context) {
        return getWidthAndHeightOfDrawable(context, R.drawable.team_placeholder);
    }

    /**
     * Returns {width, height} of the decoded bitmap in pixels, after density scaling. A missing
     * resource, or a drawable that is not a BitmapDrawable (the cast fails), gives {0, 0}.
     */
    @NonNull
    public static int[] getWidthAndHeightOfDrawable(@NonNull Context context, int resourceID) {
        int[] widthAndHeight;
        try {
            BitmapDrawable bd = (BitmapDrawable) ContextCompat.getDrawable(context, resourceID);
            if (bd == null)
                return new int[]{0, 0};
            widthAndHeight = new int[]{bd.getBitmap().getWidth(),
                    bd.getBitmap().getHeight()};
        } catch (Throwable t) {
            Logger.Log_E(t);
            return new int[]{0, 0};
        }
        return widthAndHeight;
    }

    /**
     * Also correct for negatives: -3 % 2 is -1, so it returns false.
     */
    public static boolean isEven(int position) {
        return position % 2 == 0;
    }

    /**
     * The view is left unchanged when the font cannot load or txtView is null.
     */
    public static void setBoldTextFont(@Nullable TextView txtView, @NonNull Context context) {

        Typeface tf = UIUtilities.getCustomFont(FONTS_HACEN_TUNISIA_BOLD, context);
        if (tf != null && txtView != null)
            txtView.setTypeface(tf);
    }

    public static void setLTTextFont(TextView txtView, Context context) {
        Typeface tf = UIUtilities.getCustomFont(FONTS_HACEN_TUNISIALT, context);
        if (tf != null && txtView != null)
            txtView.setTypeface(tf);
    }


    /**
     * size goes to setTextSize(float), which reads it as sp; it is applied only if the font
     * loaded.
     */
    public static void setTextFontAndSize(@Nullable TextView txtView, float size, @NonNull Context context) {
        Typeface tf = UIUtilities.getCustomFont(FONTS_HACEN_TUNISIA_BOLD, context);
        if (tf != null && txtView != null) {
            txtView.setTypeface(tf);
            txtView.setTextSize(size);
        }
    }

    public static void setBoldButtonTextFont(@Nullable Button button, @NonNull Context context) {
        Typeface tf = UIUtilities.getCustomFont(FONTS_HACEN_TUNISIA_BOLD, context);
        if (tf != null && button != null)
            button.setTypeface(tf);
    }

    /**
     * Preference titles cannot take a Typeface directly, so the title and summary are rebuilt as
     * spannables with one font span covering the whole text. toString() drops any spans already
     * present. SPAN_EXCLUSIVE_INCLUSIVE lets text appended at the end inherit the font.
     */
    public static void setPreferenceCategoryFont(@NonNull PreferenceCategory preferenceCategory, @NonNull Context context) {
        Typeface tf = UIUtilities.getCustomFont(FONTS_HACEN_TUNISIA_BOLD, context);
        if (tf != null) {
            CustomTypefaceSpan fontFamily = new CustomTypefaceSpan("", tf);
            if (preferenceCategory.getTitle() != null) {
                SpannableStringBuilder sb = new SpannableStringBuilder(preferenceCategory.getTitle().toString());
                sb.setSpan(fontFamily, 0, sb.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
                preferenceCategory.setTitle(sb);
            }

            if (preferenceCategory.getSummary() != null) {
                SpannableStringBuilder sb = new SpannableStringBuilder(preferenceCategory.getSummary().toString());
                sb.setSpan(fontFamily, 0, sb.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
                preferenceCategory.setSummary(sb);
            }
        }
    }

    /**
     * Same span technique as setPreferenceCategoryFont. For a SwitchPreference it also restyles
     * summaryOn and summaryOff, which replace the plain summary when the switch has them, so all
     * three texts show the custom font.
     */
    public static void setPreferenceFont(@NonNull Preference preference, @NonNull Context context) {
        Typeface tf = UIUtilities.getCustomFont(FONTS_HACEN_TUNISIA_BOLD, context);
        if (tf != null) {
            CustomTypefaceSpan fontFamily = new CustomTypefaceSpan("", tf);
            if (preference.getTitle() != null) {
                SpannableStringBuilder sb = new SpannableStringBuilder(preference.getTitle().toString());
                sb.setSpan(fontFamily, 0, sb.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
                preference.setTitle(sb);
            }

            if (preference.getSummary() != null) {
                SpannableStringBuilder sb = new SpannableStringBuilder(preference.getSummary().toString());
                sb.setSpan(fontFamily, 0, sb.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
                preference.setSummary(sb);
            }
            if (preference instanceof SwitchPreference) {
                if (((SwitchPreference) preference).getSummaryOn() != null) {
                    SpannableStringBuilder sb = new SpannableStringBuilder(((SwitchPreference) preference).getSummaryOn().toString());
                    sb.setSpan(fontFamily, 0, sb.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
                    ((SwitchPreference) preference).setSummaryOn(sb);
                }

                if (((SwitchPreference) preference).getSummaryOff() != null) {
                    SpannableStringBuilder sb = new SpannableStringBuilder(((SwitchPreference) preference).getSummaryOff().toString());
                    sb.setSpan(fontFamily, 0, sb.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
                    ((SwitchPreference) preference).setSummaryOff(sb);
                }
            }
        }
    }

    /**
     * Appends, after any existing children, one MatchesHeaderComponent per championship followed
     * by that championship's MatchesComponents. Example: matches A(champ 1), B(champ 2), C(champ
     * 1) produce header 1, A, C, header 2, B. Any exception is only printed, so views added before
     * it stay in the layout.
     */
    public static void setMatchesGroups(@NonNull FragmentActivity context, @NonNull LinearLayout matchesListView, @NonNull ArrayList<Matches> matchesList) {
        try {
            int matchesSize = matchesList.size();
            // ArrayMap iterates in hash order, so this list keeps championships in the order they
            // first appear in matchesList.
            ArrayList<Championship> champList = new ArrayList<Championship>();
            ArrayMap<Championship, List<Matches>> champMatchesListMap = new ArrayMap<Championship, List<Matches>>();
            List<Matches> list;
            for (int i = 0; i < matchesSize; i++) {
                Matches matches = matchesList.get(i);
                // A fresh Championship is built per match, so matches group together only when
                // these objects compare equal under Championship's equals and hashCode.
                Championship champ = new Championship();
                champ.setChamp_id(matches.getChampid());
                champ.setChamp_name(matches.getChampName());
                champ.setChamp_logo(matches.getChampLogo());
                if (!champMatchesListMap.containsKey(champ)) {
                    list = new ArrayList<Matches>();
                    list.add(matches);
                    champMatchesListMap.put(champ, list);
                    champList.add(champ);
                } else
                    champMatchesListMap.get(champ).add(matches);
            }
            for (int i = 0; i < champList.size(); i++) {
                list = champMatchesListMap.get(champList.get(i));
                MatchesHeaderComponent headerComponent = new MatchesHeaderComponent(context);
                headerComponent.bindData(champList.get(i));
                matchesListView.addView(headerComponent);
                for (int j = 0, listSize = list.size(); j < listSize; j++) {
                    Matches matches = list.get(j);
                    MatchesComponent matchesComponent = new MatchesComponent(context);
                    matchesComponent.bindData(matches);
                    matchesListView.addView(matchesComponent);
                }
            }
        } catch (Throwable ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Parses a full English month name, day, four-digit year and 12-hour time with an AM/PM
     * marker, such as "March 05 ... 07:30PM", in the default time zone. Returns epoch
     * milliseconds, or 0 when the text does not match.
     */
    public static long getStartTimeFormat(String dateInString) {
        SimpleDateFormat formatter;
        long startTime = 0;
        try {
            formatter = new SimpleDateFormat("MMMMM dd yyyy hh:mma", Locale.US);

            Date date = formatter.parse(dateInString);
            startTime = date.getTime();
        } catch (ParseException exe) {
            Logger.Log_I("UIUtilities ParseException : " + exe.getMessage());
            exe.printStackTrace();
        }
        return startTime;
    }

    /**
     * dpHeight is the screen height in dp. For example, 1920 px at density 3.0 gives 640. The null
     * ad-unit check makes the setup and addView run once per adView; a second addView would fail
     * because the view already has a parent. Each call then sends a new ad request.
     */
    public static void createAdView(ScrollView adLayout, final PublisherAdView adView, Context context) {
        DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
        int heightPixels = displayMetrics.heightPixels;
        float density = displayMetrics.density;
        final int dpHeight = (int) (heightPixels / density);
        if (adView.getAdUnitId() == null) {
            adView.setAdUnitId(AdsUtils.unit);
            adView.setAdSizes(AdsUtils.adSizes);
            adView.setAdListener(new AdListener() {
                @Override
                public void onAdLoaded() {
                    super.onAdLoaded();
                    // After the first load, later ads are sized to full width by the screen height
                    // instead of the fixed list.
                    adView.setAdSizes(new AdSize(AdSize.FULL_WIDTH, dpHeight));
                }
            });
            adLayout.addView(adView);
        }
        PublisherAdRequest adRequest = new PublisherAdRequest.Builder().build();
        adView.loadAd(adRequest);
    }

    public static String convertHttpToHttps(String url) {
        if (!TextUtils.isEmpty(url) && !url.startsWith("https://"))
            return url.replaceFirst("^http:", "https:");
        else
            return url;
    }

    /**
     * Strips script blocks, then rewrites relative tag links. Null or empty input, or input that
     * is only script, yields "".
     */
    public static String getValidDetailsText(String textDetails) {
        String resultText = "";
        if (!TextUtils.isEmpty(textDetails)) {
            resultText = removeScriptTags(textDetails);
            if (!TextUtils.isEmpty(resultText))
                resultText = handleTags(resultText);
            if (!TextUtils.isEmpty(resultText))
                return resultText;
        }
        return resultText;
    }

    public static String removeScriptTags(String textDetails) {
        String resultText = "";
        if (!TextUtils.isEmpty(textDetails))
            resultText = textDetails.replaceAll("(?is)<script[^>]*?>.*?</script[^>]*?>", "");
        return resultText;
    }

    public static String handleTags(String textDetails) {
        String resultText = "";
        // Turns every relative /tags/ anchor into an absolute link on the news host, so it still
        // resolves once the HTML is shown outside the site.
        if (!TextUtils.isEmpty(textDetails))
            resultText = textDetails.replaceAll("<a href=\"/tags/", "<a href=\"http://news.example//tags/");
        return resultText;
    }

    /**
     * Chooses the phrase by count: 1 and 2 get fixed words without a number; 3 to 10 get the
     * number plus one noun form; 0, negatives and 11 or more get the number plus another form. The
     * last two carry a trailing space.
     */
    public static String viewsNumber(int viewsCount) {
        String viewsTitle = "";
        if (viewsCount == 1)
            viewsTitle = "مشاهدة واحدة";
        else if (viewsCount == 2)
            viewsTitle = "مشاهدتان";
        else if (viewsCount > 2 && viewsCount < 11)
            viewsTitle = viewsCount + " مشاهدات ";
        else
            viewsTitle = viewsCount + " مشاهدة ";
        return viewsTitle;
    }

    public static void makeScrollViewNestedScrollable(View listView) {
        // setNestedScrollingEnabled exists on View only from API 21, so older devices and views
        // that are neither ScrollView nor ListView are left unchanged.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            if (listView instanceof ScrollView || listView instanceof ListView) {
                listView.setNestedScrollingEnabled(true);
            }
        }
    }

    /**
     * Mirror of makeScrollViewNestedScrollable, with the same API 21 and view-type limits.
     */
    public static void disableScrollViewNestedScrollable(View listView) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            if (listView instanceof ScrollView || listView instanceof ListView) {
                listView.setNestedScrollingEnabled(false);
            }
        }
    }

    /**
     * True on API 11 and above, including 11 itself.
     */
    public static boolean isAboveHoneycomb() {
        return (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB);
    }

    /**
     * Appends a density suffix and ".png" to url. Example: densityDpi 480 (DENSITY_XXHIGH) gives
     * url + "_xxhdpi.png". Low and medium both map to mdpi. Any other density, such as
     * DENSITY_XXXHIGH or DENSITY_TV, gets the default suffix.
     */
    public static String appendDenistyToURL(Context context, String url) {
        String imageUrl = "";
        switch (context.getResources().getDisplayMetrics().densityDpi) {
            case DisplayMetrics.DENSITY_XXHIGH:
                imageUrl = url + "_xxhdpi.png";
                break;
            case DisplayMetrics.DENSITY_XHIGH:
                imageUrl = url + "_xhdpi.png";
                break;
            case DisplayMetrics.DENSITY_HIGH:
                imageUrl = url + "_hdpi.png";
                break;
            case DisplayMetrics.DENSITY_MEDIUM:
            case DisplayMetrics.DENSITY_LOW:
                imageUrl = url + "_mdpi.png";
                break;
            default:
                imageUrl = url + "_default.png";
                break;
        }
        Logger.Log_D(imageUrl);
        return imageUrl;
    }
}
