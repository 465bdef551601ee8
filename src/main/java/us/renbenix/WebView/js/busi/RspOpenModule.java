/*
 * Adds no fields or overrides, so it behaves exactly like Rsp.
 */
package us.renbenix.webview.js.busi;

import us.renbenix.webview.js.Rsp;

public class RspOpenModule extends Rsp {

}
