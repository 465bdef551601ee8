package us.renbenix.pgshare.commons;

import android.content.pm.ResolveInfo;

import java.util.HashSet;
import java.util.Set;

/**
 * Reports whether a resolved activity matches an exclusion rule, by exact package or activity name
 * or by name prefix. Code in the same package fills the four sets through the package-private add
 * methods. Each set is created on its first add, so a null set means no rule of that kind.
 * filterOut checks exact matches first, then fuzzy packages, then fuzzy activities, and returns
 * true on the first hit.
 */
public class ActionFilter {
    private Set<String> mPackages;
    private Set<String> mActivities;

    private Set<String> mFuzzyPackages;
    private Set<String> mFuzzyActivities;

    void addPackage(String packageName) {
        if (mPackages == null) {
            mPackages = new HashSet<>();
        }
        mPackages.add(packageName);
    }

    void addActivity(String activityName) {
        if (mActivities == null) {
            mActivities = new HashSet<>();
        }
        mActivities.add(activityName);
    }

    void addFuzzyPackage(String fuzzyPackageName) {
        if (mFuzzyPackages == null) {
            mFuzzyPackages = new HashSet<>();
        }
        mFuzzyPackages.add(fuzzyPackageName);
    }

    void addFuzzyActivity(String fuzzyActivityName) {
        if (mFuzzyActivities == null) {
            mFuzzyActivities = new HashSet<>();
        }
        mFuzzyActivities.add(fuzzyActivityName);
    }

    public boolean filterOut(ResolveInfo info) {
        String pName = info.activityInfo.packageName;
        String aName = info.activityInfo.name;
        // Null sets are skipped, so a filter with no rules falls through every check and returns
        // false.
        if ((mPackages != null && mPackages.contains(pName)) || (mActivities != null && mActivities.contains(aName))) return true;

        // fuzzy entries end with ".*", match on the prefix before it
        if (mFuzzyPackages != null) {
            for (String fuzzyPackage: mFuzzyPackages) {
                // Dropping the last two characters keeps the trailing dot, so "com.example.*"
                // becomes "com.example." and matches "com.example.app" but not "com.examples".
                // This relies on each entry being at least two characters, which holds because
                // withoutPackage only stores names ending in ".*".
                String matchPackage = fuzzyPackage.substring(0, fuzzyPackage.length() - 2);
                if (pName.startsWith(matchPackage)) {
                    return true;
                }
            }
        }

        if (mFuzzyActivities != null) {
            for (String fuzzyActivity: mFuzzyActivities) {
                // Same prefix rule as for packages, applied to the activity class name.
                String matchActivity = fuzzyActivity.substring(0, fuzzyActivity.length() - 2);
                if (aName.startsWith(matchActivity)) {
                    return true;
                }
            }
        }

        return false;
    }
}
