/*
 * Callback for sharing a link and reporting whether sharing is supported.
 */
package us.renbenix.webview.listener;

@Deprecated
public interface OldNativeShareListener {

    public void shareUrl(String message, String desc, String link, String imgUrl);

    public void suppprtShareUrl(boolean supported);

}
