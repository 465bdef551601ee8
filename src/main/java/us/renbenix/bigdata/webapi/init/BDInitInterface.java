/*
 * Contract for sending an initialization request to a URL and reporting success as a boolean.
 */
package us.renbenix.bigdata.webapi.init;

public interface BDInitInterface {
    public boolean bdPushInit(String url);
}
