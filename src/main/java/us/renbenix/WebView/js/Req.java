/*
 * Concrete IReq with no fields, usable where a request carries no data.
 */
package us.renbenix.webview.js;

public class Req implements IReq{

}
