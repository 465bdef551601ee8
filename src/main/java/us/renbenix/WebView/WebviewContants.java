/*
 * Names the string keys for a web view's URL, push id, title bar flag and source.
 */
package us.renbenix.WebView;

public interface WebviewContants {
    String WEB_VIEW_URL_KEY = "web_view_url";
    String WEB_VIEW_PUSH_ID_KEY = "web_view_push_id";

    String WEB_VIEW_HAS_TITLE = "web_view_has_title_bar";

    String WEB_VIEW_FROM_KEY = "web_view_from";

}
