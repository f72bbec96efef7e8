/*
 * Holds the server URLs, the relative endpoint paths that RetrofitService uses in its annotations
 * and {path} arguments, and the JSON keys and result codes that the observer classes read from
 * each response envelope.
 */
package com.valranor.api;

public class ApiService {

    // The server's address; the system property fanyi.host points it elsewhere (the stub server).
    public static final String HOST = System.getProperty("fanyi.host", "http://203.0.113.10:8081");
    /**
     * API calls resolve under HOST plus /gissing/m/, while image and media URLs use the shorter
     * /gissing/ prefix; because these are static finals built from HOST, the system property must
     * be set before this class is first loaded.
     */
    public static final String BASE_URL = HOST + "/gissing/m/";
    public static final String BASE_URL_IMAGE = HOST + "/gissing/";
    public static final String LINE_IMAGE_VIDEO = HOST + "/gissing/userfiles";


    public static final String LOGIN = "login";
    public static final String VALIDATETOKEN = "validateToken";
    public static final String TYPE_SEARCH_CIHUI = "type_search_cihui";
    public static final String SEARCHTYPE = "search_type";
    public static final String TWOTYPEWORD = "category/getCategoryByParent";
    public static final String WORDDETAIL = "search_info";
    public static final String SEARCH = "search";
    public static final String MESSAGEBOARDADD = "messageboardAdd";
    /**
     * Replies go to the same path as new messages; only the body differs, since
     * HashMapRequest.replyMessage adds parentId.
     */
    public static final String REPLYMEEAGE = "messageboardAdd";
    public static final String MESSAGEBOARDLIST = "messageboardList";
    public static final String FAVORITE = "favorite";
    public static final String FAVORITELIST = "favoriteList";
    public static final String FAVORITE_CANCEL = "favorite_cancel";
    public static final String MESSAGEBOARDINFO = "messageboardinfo";
    public static final String CHANGEPWD = "changepwd";
    public static final String DOWNLOADLIST = "vocabulary_package_list";
    public static final String DELETLOADFILE = "vocabulary_package_delete";
    public static final String FEEDBACK = "feedback";
    public static final String ABOUTS = "abouts";


    public static String KEY_CODE = "resultCode";
    public static String KEY_MSG = "errorMsg";
    public static String KEY_DATA = "result";

    /**
     * Result codes are compared as strings with equals, so the numeric code must arrive as exactly
     * "0"; any code other than this and CODE_TOKEN_OLD is routed to the error callback.
     */
    public static String CODE_OK = "0";
    public static String CODE_TOKEN_OLD = "1000000";


}
