/*
 * Holds one site's app id, key, secret and redirect URL, plus switches for sharing by app client
 * and for enabling the site.
 */
package us.renbenix.share.core;

/**
 * 配置文件中一个站点的开发者信息
 */
final class ConfigSiteBean {
    private String AppId;
    private String AppKey;
    private String AppSecret;
    private String RedirectUrl;
    private boolean ShareByAppClient;
    private boolean Enable;
}
