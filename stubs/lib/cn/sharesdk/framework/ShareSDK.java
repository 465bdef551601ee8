// Stand-in for ShareSDK's entry class (share service, not served): one Platform per name.
package cn.sharesdk.framework;

import java.util.HashMap;
import java.util.Map;

import cn.sharesdk.facebook.Facebook;
import cn.sharesdk.instagram.Instagram;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.twitter.Twitter;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

/**
 * Each name maps to one shared Platform instance, and an unknown name gives null.
 */
public class ShareSDK {
    private static final Map<String, Platform> PLATFORMS = new HashMap<>();

    static {
        for (Platform p : new Platform[]{new QQ(), new QZone(), new Wechat(), new WechatMoments(),
                new Facebook(), new Twitter(), new Instagram(), new SinaWeibo()}) {
            PLATFORMS.put(p.getName(), p);
        }
    }

    public static Platform getPlatform(String name) {
        return PLATFORMS.get(name);
    }
}
