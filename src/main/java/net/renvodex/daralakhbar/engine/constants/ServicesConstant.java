/*
 * Holds the shared constants for calling and routing services. These are the parameter names used
 * in requests, the service ids that ServiceManager.getService matches to a service class, and the
 * keys used to pass values between screens through intents. Every member is static and final, so
 * nothing here changes at run time.
 */
package net.renvodex.daralakhbar.engine.constants;

public class ServicesConstant {
    /**
     * These int fields are compile-time constants, so the compiler copies their values into every
     * class that reads them, and changing one means rebuilding those classes too.
     */
    public static final int DEFAULT_COUNTRY_ID = 1;
    public static final int PAGE_SIZE = 10;
    /**
     * This one is an int, unlike the other INTENT_KEY constants, which are Strings, so it cannot
     * be used where a String intent key is expected.
     */
    public static final int INTENT_KEY_AD_ID = -110;

    /**
     * Several parameter keys share the same text: news, match, video and videos-section ids are
     * all "id", and both page-size keys are "pageSize". The names show intent only, and a map of
     * parameters keyed by these strings would hold just one of each. The service ids are digit
     * strings rather than ints and are compared as text, so "1" matches metadata but "01" matches
     * nothing. The intent key strings are all distinct from one another.
     */
    public static final String
            // Service parameters
            SERVICE_PARAMETER_KEY_NEWS_ID = "id",
            SERVICE_PARAMETER_KEY_MATCH_ID = "id",
            SERVICE_PARAMETER_KEY_API_KEY = "api_key",
            SERVICE_PARAMETER_KEY_LANGUAGE_ID = "langId",
            SERVICE_PARAMETER_KEY_INSTANCE_ID = "instanceid",
            SERVICE_PARAMETER_KEY_COUNTRY_ID = "countryid",
            SERVICE_PARAMETER_KEY_SECTION_ID = "sectionId",
            SERVICE_PARAMETER_KEY_MAIN_SEC_ID = "SecId",
            SERVICE_PARAMETER_KEY_PAGE_SIZE = "pageSize",
            SERVICE_PARAMETER_KEY_PAGER_NUMBER = "page",
            SERVICE_PARAMETER_KEY_KEYWORD = "keyword",
            SERVICE_PARAMETER_KEY_VIDEO_ID = "id",
            SERVICE_PARAMETER_KEY_VIDEOS_SECTION_ID = "id",
            SERVICE_PARAMETER_KEY_VIDEOS_PAGE_SIZE = "pageSize",
            SERVICE_PARAMETER_KEY_VIDEOS_LAST_DATE = "lastdate",
            SERVICE_PARAMETER_KEY_SPECIAL_SECTION_DATE = "date",

            // Services IDs
            SERVICE_ID_METADATA = "1",
            SERVICE_ID_SECTION_MAIN_NEWS = "2",
            SERVICE_ID_SECTION_ALL_NEWS = "3",
            SERVICE_ID_NEWS_SEARCH = "4",
            SERVICE_ID_NEWS_DETAILS = "5",
            SERVICE_ID_ALL_VIDEOS = "9",
            SERVICE_ID_VIDEO_DETAILS = "10",
            SERVICE_ID_VIDEOS_SEARCH = "11",
            SERVICE_ID_APP_INFO = "20",
            SERVICE_ID_NEWS_THREAD_COMMENTS = "26",
            SERVICE_ID_NEWS_ALL_COMMENTS = "28",
            SERVICE_ID_SECTION_HOME_NEWS = "29",
            SERVICE_ID_SPECIAL_SECTION = "30",
            SERVICE_ID_SPECIAL_SECTION_TABS = "31",
            SERVICE_ID_MATCHES_LIST = "50",
            SERVICE_ID_MATCHES_WIDGET = "51",
            SERVICE_ID_MATCH_DETAILS = "52",

            // Intent keys
            INTENT_KEY_SEC_TYPE = "section_type",
            INTENT_KEY_COMMENTS_TYPE = "comment_type",
            INTENT_KEY_COMMENTS_TYPE_VIDEOS = "comments_type_videos",
            INTENT_KEY_COMMENTS_TYPE_NEWS = "comment_type_news",
            INTENT_KEY_SEC_NAME = "secName",
            INTENT_KEY_SEC_ID = "secId",
            INTENT_KEY_SEC_START_DATE = "special_section_start_date",
            INTENT_KEY_SEC_END_DATE = "special_section_end_date",
            INTENT_KEY_LOAD_MORE = "loadMore",
            INTENT_KEY_NEWS_OBJECT = "news",
            INTENT_KEY_NEWS_LIST = "newsList",
            INTENT_KEY_VIDEO_ID = "videoId",
            INTENT_KEY_VIDEO_DATE = "videoDate",
            INTENT_KEY_HAS_NEWS_OBJECT = "hasNewsObject",
            INTENT_KEY_HAS_HOME_DATA = "hasHomeData",
            INTENT_KEY_SEC_OBJECT = "section",
            INTENT_KEY_HAS_SEC_OBJECT = "hasSectionObject",
            INTENT_KEY_POSITION = "position",
            INTENT_KEY_SELECTED_NEWS_POS = "selectedNewsPos",
            INTENT_KEY_SELECTED_VIDEO_POS = "selectedVideoPos",
            INTENT_KEY_IS_FROM_SEARCH = "fromSearch",
            INTENT_KEY_SEARCH_QUERY = "query",
            INTENT_KEY_SEARCH_LIST = "searchList",
            INTENT_KEY_VIDEO_OBJ = "videoObj",
            INTENT_KEY_CURRENT_PAGE = "currentPage",
            INTENT_KEY_MATCH_ID = "matchId",
            INTENT_KEY_INFO_OBJECT = "infoObj",
            INTENT_KEY_MATCH_LIVE_COMMENT = "matchLiveComment",
            INTENT_KEY_MATCHES_LIST = "matchesList",
            INTENT_KEY_TEAM_A_CLUB_LOGO = "clubALogo",
            INTENT_KEY_TEAM_B_CLUB_LOGO = "clubBLogo",
            INTENT_KEY_TEAM_A_LINEUPS_LIST = "teamAlineUpsList",
            INTENT_KEY_TEAM_A_SUBS_LIST = "teamASubs",
            INTENT_KEY_TEAM_B_LINEUPS_LIST = "teamBlineUpsList",
            INTENT_KEY_TEAM_B_SUBS_LIST = "teamBSubs",
            INTENT_KEY_VIDEOS_LIST = "videosList",
            INTENT_KEY_IS_FROM_HOME = "fromHome",
            INTENT_KEY_DAY_ID = "dayId",
            INTENT_KEY_ACTIONS_LIST = "actionsList",
            INTENT_KEY_IS_FROM_NEWS_LIST = "fromNewsList",
            INTENT_KEY_IS_ADS = "isAds",
            INTENT_KEY_NEWS_SOURCE_LIST = "news_source_list",
            INTENT_KEY_VIDEO_ID_FOR_COMMENTS = "videoIdForComments",
            INTENT_KEY_NEW_ID_FOR_COMMENTS = "newIdForComments";
}
