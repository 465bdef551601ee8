package us.renbenix.pgshare.commons;

import java.util.LinkedHashSet;
import java.util.Locale;
import java.util.Set;

import us.renbenix.share.core.ShareSite;

/**
 * Holds the choices a share dialog is built from: which ShareSite entries to show and in what
 * order, an optional mime type, and an ActionFilter of excluded packages and activities. Values
 * are gathered in the nested Builder and handed over by build() through the private constructor.
 * createDefaultOptions gives every site in a locale-dependent order plus the image/jpeg type.
 */
public class ShareDialogOptions {
    private Set<ShareSite> mShareSites;
    private String mMimeType;
    private ActionFilter mActionFilter;

    /**
     * The constructor takes the builder's set and filter references directly, so the options share
     * them with the builder.
     */
    private ShareDialogOptions(Builder builder) {
        mShareSites = builder.mShareSites;
        mMimeType = builder.mMimeType;
        mActionFilter = builder.mActionFilter;
    }

    public Set<ShareSite> getShareSites() {
        return mShareSites;
    }

    public String getMimeType() {
        return mMimeType;
    }

    public ActionFilter getActionFilter() {
        return mActionFilter;
    }


    public static class Builder {
        /**
         * LinkedHashSet keeps the order in which sites were added and drops repeats. For example,
         * addSite(QQ) followed by addAllSite leaves QQ first and lists it once.
         */
        private Set<ShareSite> mShareSites = new LinkedHashSet<>();
        /**
         * Stays null unless withActionSend is called.
         */
        private String mMimeType;
        /**
         * Starts empty; with no without calls, filterOut returns false for every target.
         */
        private ActionFilter mActionFilter = new ActionFilter();

        public Builder addAllSite() {
            Locale locale = Locale.getDefault();
            // Both language and country must match zh-CN. For example, zh-TW or en-US takes the
            // second ordering, which puts the three international sites first.
            if (Locale.SIMPLIFIED_CHINESE.getLanguage().equals(locale.getLanguage())
                    && Locale.SIMPLIFIED_CHINESE.getCountry().equals(locale.getCountry())) {
                mShareSites.add(ShareSite.WECHAT_FRIENDS);
                mShareSites.add(ShareSite.WECHAT_MOMENTS);
                mShareSites.add(ShareSite.SINAWEIBO);
                mShareSites.add(ShareSite.QZONE);
                mShareSites.add(ShareSite.QQ);
                mShareSites.add(ShareSite.FACEBOOK);
                mShareSites.add(ShareSite.INSTAGRAM);
                mShareSites.add(ShareSite.TWITTER);
            } else {
                mShareSites.add(ShareSite.FACEBOOK);
                mShareSites.add(ShareSite.INSTAGRAM);
                mShareSites.add(ShareSite.TWITTER);
                mShareSites.add(ShareSite.WECHAT_FRIENDS);
                mShareSites.add(ShareSite.WECHAT_MOMENTS);
                mShareSites.add(ShareSite.SINAWEIBO);
                mShareSites.add(ShareSite.QZONE);
                mShareSites.add(ShareSite.QQ);
            }
            return this;
        }

        public Builder addSite(ShareSite site) {
            mShareSites.add(site);
            return this;
        }

        public Builder withActionSend(String mimeType) {
            mMimeType = mimeType;
            return this;
        }

        public Builder withoutPackage(String packageName) {
            // The ".*" suffix selects prefix matching. For example, "com.foo.*" excludes every
            // package that starts with "com.foo.", while "com.foo" excludes only that exact name.
            // A null name throws at endsWith.
            if (packageName.endsWith(".*")) {
                mActionFilter.addFuzzyPackage(packageName);
            } else {
                mActionFilter.addPackage(packageName);
            }
            return this;
        }

        public Builder withoutActivity(String activityName) {
            // Uses the same suffix rule as withoutPackage, applied to activity class names.
            if (activityName.endsWith(".*")) {
                mActionFilter.addFuzzyActivity(activityName);
            } else {
                mActionFilter.addActivity(activityName);
            }
            return this;
        }

        /**
         * Lets callers check whether any site has been added before calling build.
         */
        public boolean isShareSiteEmpty() {
            return mShareSites.size() == 0;
        }

        /**
         * Builds a fresh Builder each time, so default options never share state with other
         * builders.
         */
        public static ShareDialogOptions createDefaultOptions() {
            Builder builder = new Builder();
            builder.addAllSite();
            builder.withActionSend("image/jpeg");
            return builder.build();
        }

        public ShareDialogOptions build() {
            return new ShareDialogOptions(this);
        }
    }

}
