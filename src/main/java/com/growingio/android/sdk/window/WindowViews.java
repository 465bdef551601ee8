/*
 * Finds the process's window root views by reading the window manager's internal view list through
 * reflection, and names each root by its window kind. initReflection caches the list field, the
 * manager instance and the decor and popup container classes in static fields. Until it runs,
 * getRootViews sees only the top activity's decor view, and getWindowPath can report only
 * /MainWindow or /CustomWindow. getSortedRootViews orders a copy of the roots with viewOrder, and
 * getWindowPath compares a root's window type and class against the cached classes.
 */
package com.growingio.android.sdk.window;

import android.annotation.TargetApi;
import android.app.Activity;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import com.growingio.android.sdk.collection.HViewGroup;
import com.growingio.android.sdk.collection.SdkContext;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;

public class WindowViews {
    /**
     * Set once the first initReflection call finishes, even if every lookup failed, so later calls
     * never retry.
     */
    private static boolean initialized = false;
    /**
     * At most one of these two flags is set, according to whether mViews is an ArrayList or a
     * View[]; with neither set, getRootViews returns an empty array even though a manager was
     * found.
     */
    private static boolean viewsIsList = false;
    private static boolean viewsIsArray = false;
    private static Field viewsField;
    /**
     * Static manager instance; null means the lookup failed, and getRootViews then falls back to
     * the top activity.
     */
    private static Object windowManager;
    /**
     * These stay null when the lookup fails, and then the class checks in getWindowPath never
     * match.
     */
    private static Class decorViewClass;
    private static Class popupViewClass;

    /**
     * Comparator applied by getSortedRootViews to order roots.
     */
    public static Comparator viewOrder = new WindowOrderComparator();

    @SuppressWarnings("ConstantConditions")
    public static void initReflection() {
        if (!initialized) {
            // API 17 and later hold the views on WindowManagerGlobal and older releases on
            // WindowManagerImpl; the static instance field was also renamed, with API 13 to 16
            // using sWindowManager and earlier releases mWindowManager.
            String windowManagerClassName = (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) ?
                    "android.view.WindowManagerGlobal" : "android.view.WindowManagerImpl";
            try {
                Class<?> windowManagerClazz = Class.forName(windowManagerClassName);
                String sWindowManagerField = (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) ?
                        "sDefaultWindowManager" : ((Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB_MR2)
                        ? "sWindowManager" : "mWindowManager");
                viewsField = windowManagerClazz.getDeclaredField("mViews");
                Field windowManagerField = windowManagerClazz.getDeclaredField(sWindowManagerField);
                viewsField.setAccessible(true);
                // The field's declared type decides how getRootViews reads it.
                if (viewsField.getType() == ArrayList.class) {
                    viewsIsList = true;
                } else if (viewsField.getType() == View[].class) {
                    viewsIsArray = true;
                }
                windowManagerField.setAccessible(true);
                windowManager = windowManagerField.get(null);
            } catch (NoSuchFieldException | IllegalAccessException | ClassNotFoundException e) {
                //ignored;
            }
            try {
                // On API 23 and later the DecorView class may be nested in PhoneWindow or stand on
                // its own, so both names are tried.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    try {
                        decorViewClass = Class.forName("com.android.internal.policy.PhoneWindow$DecorView");
                    } catch (ClassNotFoundException e) {
                        decorViewClass = Class.forName("com.android.internal.policy.DecorView");
                    }
                } else {
                    decorViewClass = Class.forName("com.android.internal.policy.impl.PhoneWindow$DecorView");
                }
            } catch (ClassNotFoundException ignored) {
                // ignored
            }
            try {
                // The popup container class name differs before and from API 23.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    popupViewClass = Class.forName("android.widget.PopupWindow$PopupDecorView");
                } else {
                    popupViewClass = Class.forName("android.widget.PopupWindow$PopupViewContainer");
                }
            } catch (ClassNotFoundException ignored) {
                // ignored
            }
            initialized = true;
        }
    }

    public static View[] getRootViews() {
        // Starts as an empty array, so a missing activity, an unknown field type or a read
        // exception all yield zero roots.
        View[] rootViews = new View[0];
        if (windowManager == null) {
            Activity activity = SdkContext.getInstance().getTopActivity();
            if (activity != null) {
                View topRootView = activity.getWindow().getDecorView();
                rootViews = new View[]{topRootView};
            }
        } else {
            try {
                if (viewsIsList) {
                    // toArray with the zero-length array allocates a new View[] sized to the list.
                    rootViews = ((ArrayList<View>) viewsField.get(windowManager)).toArray(rootViews);
                } else if (viewsIsArray) {
                    // The manager's own array is returned directly, not copied.
                    rootViews = (View[]) viewsField.get(windowManager);
                }
            } catch (Exception ignore) {
                // ignore
            }
        }
        return rootViews;
    }

    @TargetApi(Build.VERSION_CODES.GINGERBREAD)
    public static View[] getSortedRootViews() {
        View[] rootViews = getRootViews();
        // Zero or one root needs no sorting.
        if (rootViews.length > 1) {
            // Sorting a copy leaves a directly returned manager array in its own order.
            rootViews = Arrays.copyOf(rootViews, rootViews.length);
            Arrays.sort(rootViews, viewOrder);
        }
        return rootViews;
    }

    /**
     * Returns the root's first child only when that child is an HViewGroup; a non-ViewGroup, an
     * empty group or any other first child gives null.
     */
    public static HViewGroup getHViewGroupChild(View view) {
        if (view instanceof ViewGroup) {
            ViewGroup viewGroup = (ViewGroup) view;
            if (viewGroup.getChildCount() > 0) {
                View decorViewChild = viewGroup.getChildAt(0);
                if (decorViewChild instanceof HViewGroup) {
                    return (HViewGroup) decorViewChild;
                }
            }
        }

        return null;
    }

    public static String getMainWindowPath() {
        return "/MainWindow";
    }

    /**
     * 支持辨别的window类型：
     * 1. MainWindow：window type 为 TYPE_BASE_APPLICATION
     * 2. DialogWindow：根view为DecorView的Dialog类型窗口
     * 3. PopupWindow：根view为PopupWindow容器的窗口
     * 4. CustomWindow：其他窗口
     * <p>
     * 注：
     * 先按window type的值域范围结合根view的类名区分，
     * 无法区分时只按根view的类名区分。
     */
    public static String getWindowPath(View rootView) {
        ViewGroup.LayoutParams lp = rootView.getLayoutParams();
        if (lp != null && lp instanceof WindowManager.LayoutParams) {
            WindowManager.LayoutParams wp = (WindowManager.LayoutParams) lp;

            int type = wp.type;
            if (type == WindowManager.LayoutParams.TYPE_BASE_APPLICATION) {
                return getMainWindowPath();
            } else if (type < WindowManager.LayoutParams.LAST_APPLICATION_WINDOW && rootView.getClass() == decorViewClass) {
                return "/DialogWindow";
            } else if (type < WindowManager.LayoutParams.LAST_SUB_WINDOW && rootView.getClass() == popupViewClass) {
                return "/PopupWindow";
            } else if (type < WindowManager.LayoutParams.LAST_SYSTEM_WINDOW) {
                return "/CustomWindow";
            }
        }

        // Reached when the params are not window params or the type is at or above
        // LAST_SYSTEM_WINDOW; only the class decides then.
        Class<?> rootViewClass = rootView.getClass();
        if (rootViewClass == decorViewClass) {
            return "/DialogWindow";
        } else if (rootViewClass == popupViewClass) {
            return "/PopupWindow";
        } else {
            return "/CustomWindow";
        }
    }

}
