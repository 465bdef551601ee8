/*
 * Marker type with no members that bounds the request type of PGBusiness.
 */
package us.renbenix.webview.js;

public interface IReq {
}
