/*
 * Keeps the service endpoint addresses as mutable statics. Most are the base address plus a fixed
 * path and are rebuilt together by updateURL, while the rest are absolute addresses set once when
 * the class loads. Callers must run updateURL before reading any base-derived field.
 */
package net.renvodex.daralakhbar.engine.constants;

public class ServicesUrl {

    /**
     * This is null when the class loads, so each URL concatenated from it below starts with the
     * text "null" until updateURL runs. updateURL records the base it is given here.
     */
    public static String DARALAKHBAR_BASEUrl;

    /**
     * Declared above MatchesList because static fields initialize in text order. MatchesList
     * copies this value when the class loads, so a later change to this field does not reach it.
     */
    public static String LANG_INSTANCE_PARAM = "langId/0/instanceid/0";

    public static String SectionListServiceUrl =
            DARALAKHBAR_BASEUrl + "news/SectionList";

    public static String AllVideosServiceUrl =
            DARALAKHBAR_BASEUrl + "videos/AllVideos/";

    /**
     * This address is absolute and not built from the base, so updateURL leaves it untouched; the
     * same holds for the comment, match and special-section addresses below.
     */
    public static String AppInfoServiceUrl = "http://static.newsfiles.example/resources/mobile_apps/NewsApp/AppInfo_Android.json";

    public static String MetaDataServiceUrl =
            DARALAKHBAR_BASEUrl + "news/metadata";
    public static String NewsAllCommentsSericeUrl = "https://disqus.com/api/3.0/threads/listPosts.json";
    public static String NewsCommentsServiceUrl = "https://disqus.com/api/3.0/threads/list.json";

    public static String NewsDetailsServiceUrl =
            DARALAKHBAR_BASEUrl + "news/details";

    public static String SearchServiceUrl =
            DARALAKHBAR_BASEUrl + "news/FilterNews.json";

    public static String SearchVideosServiceUrl =
            DARALAKHBAR_BASEUrl + "videos/FilterVideos.json";

    public static String SectionAllNewsServiceUrl =
            DARALAKHBAR_BASEUrl + "news/NewsSection";

    public static String SectionMainNewsServiceUrl =
            DARALAKHBAR_BASEUrl + "news/HomeSectionNews";

    public static String SectionHomeNewsServiceUrl =
            DARALAKHBAR_BASEUrl + "news/SectionHomeNews";

    public static String VideosDetailsServiceUrl =
            DARALAKHBAR_BASEUrl + "videos/details/";


    /*
     * Matches
     */
    public static String MatchesList = "https://sportsfeed.example/api/legacy/matches/all/sectionId/0/" + LANG_INSTANCE_PARAM + ".json";

    public static String MatchesWidget = "http://www.sportsfeed.example/matches/widget/legacy.json";

    public static String MatchDetails = "https://sportsfeed.example/api/legacy/Matches/details/";
    public static String SPECIAL_SECTION_TABS_URL = "https://static.newsfiles.example/resources/mobile_apps/newsapp/TestingApi/ramadan_section.json";
    public static String SpecialSectionServiceUrl = "http://static.newsfiles.example/resources/mobile_apps/newsapp/special_section_files/";


    /**
     * Appends each path straight to baseURL with no separator, so the base must end in a slash:
     * base "x/" gives "x/news/details", while base "x" gives "xnews/details". Any String a caller
     * read before this call still holds the old address.
     */
    public static void updateURL(String baseURL) {
        DARALAKHBAR_BASEUrl = baseURL;

        SectionListServiceUrl = baseURL + "news/SectionList";

        AllVideosServiceUrl = baseURL + "videos/AllVideos/";

        MetaDataServiceUrl = baseURL + "news/metadata";

        NewsDetailsServiceUrl = baseURL + "news/details";

        SearchServiceUrl = baseURL + "news/FilterNews.json";

        SearchVideosServiceUrl = baseURL + "videos/FilterVideos.json";

        SectionAllNewsServiceUrl = baseURL + "news/NewsSection";

        SectionMainNewsServiceUrl = baseURL + "news/HomeSectionNews";

        SectionHomeNewsServiceUrl = baseURL + "news/SectionHomeNews";

        VideosDetailsServiceUrl = baseURL + "videos/details/";
    }

    /**
     * Replaces only the tabs address; the neighbouring special-section address keeps its value.
     */
    public static void updateSpecialSectionTabsUrl(String specialSectionTabsUrl) {
        SPECIAL_SECTION_TABS_URL = specialSectionTabsUrl;
    }

}
