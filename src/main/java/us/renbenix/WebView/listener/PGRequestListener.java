/*
 * Receives PGBusiness requests, or an error with a business class name.
 */
package us.renbenix.webview.listener;

import us.renbenix.webview.js.PGBusiness;

public interface PGRequestListener {
    void request(PGBusiness business);

    void onError(String businessClass, String message);
}
