/*
 * Reuses every WeChat share path unchanged and only reports WECHAT_MOMENTS as its site.
 */
package us.renbenix.share.core.model;

import us.renbenix.share.core.ShareSite;

class WechatMomentsShareModel extends WechatShareModel {

    @Override
    public ShareSite getSite() {
        return ShareSite.WECHAT_MOMENTS;
    }

}
