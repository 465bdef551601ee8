/*
 * Walks the window root views to send one ViewEvent per accepted window, and answers whether a
 * view sits inside a vertically or horizontally scrolling ancestor. traverseWindows first counts
 * main windows with countMainWindows; two or more switch shouldTraverse into its stricter
 * visibility test. For each accepted root, the first child of its HViewGroup wrapper is passed to
 * sendViewEvent. The scroll checks climb the parent chain using the flags, reflective delegate
 * class and methods held in ScrollCompat.
 */
package com.growingio.android.sdk.window;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.AbsListView;

import com.growingio.android.sdk.circle.SkipViewGroup;
import com.growingio.android.sdk.collection.HViewGroup;
import com.growingio.android.sdk.collection.PathManager;
import com.growingio.android.sdk.models.ViewEvent;
import com.growingio.android.sdk.models.ViewEventListener;

import java.lang.reflect.InvocationTargetException;

public class ViewTreeHelper {
    static PathManager getManager() {
        return PathManager.getInstance();
    }

    /**
     * 判断是否需要遍历view树
     */
    public static boolean shouldTraverse(View root, String path, boolean checkVisibility) {
        // A root whose hash matches the manager's stored root hash is always traversed; otherwise
        // it must be a ViewGroup that is not a SkipViewGroup and, when checkVisibility is set, its
        // window must not be GONE, it must be VISIBLE, its path must not be the main window path
        // and neither dimension may be zero.
        return root.hashCode() == getManager().getRootHashCode() || (!(root instanceof SkipViewGroup)
                && root instanceof ViewGroup && (!checkVisibility || (root.getWindowVisibility() != View.GONE
                && root.getVisibility() == View.VISIBLE && !TextUtils.equals(path, WindowViews.getMainWindowPath())
                && root.getWidth() != 0 && root.getHeight() != 0)));
    }

    /**
     * Counts roots whose path equals the main window path; roots with paths /MainWindow,
     * /DialogWindow, /MainWindow give 2.
     */
    public static int countMainWindows(View[] views) {
        PathManager manager = getManager();
        int count = 0;
        for (View view : views) {
            count += manager.getViewPath(view).equals(WindowViews.getMainWindowPath()) ? 1 : 0;
        }
        return count;
    }

    public static void traverseWindows(View[] views, ViewEventListener viewEventListener) {
        // An OutOfMemoryError anywhere in the loop ends the traversal silently, so later roots get
        // no event.
        try {
            // Visibility filtering is on only when two or more roots report the main window path,
            // and while it is on shouldTraverse rejects those main-window roots themselves.
            boolean checkVisibility = countMainWindows(views) > 1;
            PathManager manager = getManager();
            for (View view : views) {
                String viewPath = manager.getViewPath(view);
                if (!shouldTraverse(view, viewPath, checkVisibility)
                        || TextUtils.equals(viewPath, "/CustomWindow")) {
                    continue;
                }
                // Only roots whose first child is an HViewGroup produce an event, and the event is
                // for that wrapper's first child.
                HViewGroup viewGroup = WindowViews.getHViewGroupChild(view);
                if (viewGroup != null) {
                    sendViewEvent(viewGroup.getChildAt(0), viewPath, viewEventListener);
                }
            }
        } catch (OutOfMemoryError ignored) {
        }
    }

    public static void sendViewEvent(View decorView, String path, ViewEventListener viewEventListener) {
        if (decorView != null) {
            int[] location = new int[2];
            decorView.getLocationOnScreen(location);
            // A view whose on-screen origin is exactly (0, 0) counts as the top window; one at (0,
            // 48) does not.
            boolean isTopWindow = location[0] == 0 && location[1] == 0;
            // Pressed state is passed as 2, otherwise 0.
            int isSelected = decorView.isPressed() ? 2 : 0;
            new ViewEvent(decorView, 0, -1, isSelected, ViewEvent.getViewIndex(decorView),
                    isTopWindow, false, false,
                    path, path, path, viewEventListener).send();
        }
    }

    /**
     * Walks ancestors upward starting at the direct parent, so the view itself is never tested;
     * returns true at the first AbsListView, vertically scrollable RecyclerView (only when
     * RecyclerView support is flagged) or reflective delegate reporting vertical scroll.
     */
    public static boolean isInVerticalScroll(View view) {
        if (view != null) {
            ViewParent parent = view.getParent();
            while (parent != null) {
                if (parent instanceof AbsListView ||
                        (ScrollCompat.recyclerViewSupported && parent instanceof RecyclerView &&
                                ((RecyclerView) parent).getLayoutManager().canScrollVertically())) {
                    return true;
                }

                //反射判断
                try {
                    // The class must equal the delegate class exactly, so subclasses do not match;
                    // the delegate is fetched from the parent and then asked for its vertical
                    // scroll state.
                    if (ScrollCompat.reflectionEnabled && parent.getClass().equals(ScrollCompat.delegateClass)) {
                        Object mScrollDelegate = ScrollCompat.getDelegateMethod.invoke(parent);
                        if ((boolean) ScrollCompat.verticalScrollMethod.invoke(mScrollDelegate)) {
                            return true;
                        }
                    }
                } catch (IllegalAccessException e) {
                    // Reflection failures are only logged, and the climb moves on to the next
                    // ancestor.
                    e.printStackTrace();
                } catch (InvocationTargetException e) {
                    e.printStackTrace();
                } catch (NullPointerException e) {
                    e.printStackTrace();
                }
                parent = parent.getParent();
            }
        }
        return false;
    }

    /**
     * Mirrors isInVerticalScroll for the horizontal axis, except that AbsListView is not checked
     * and ScrollCompat.canScrollHorizontally is consulted for each ancestor.
     */
    public static boolean isInHorizontalScroll(View view) {
        if (view != null) {
            ViewParent parent = view.getParent();
            while (parent != null) {
                //判断横向滚动
                if ((ScrollCompat.recyclerViewSupported && parent instanceof RecyclerView &&
                        ((RecyclerView) parent).getLayoutManager().canScrollHorizontally()) ||
                        (ScrollCompat.canScrollHorizontally(parent))) {
                    return true;
                }

                //反射判断
                try {
                    if (ScrollCompat.reflectionEnabled && parent.getClass().equals(ScrollCompat.delegateClass)) {
                        Object mScrollDelegate = ScrollCompat.getDelegateMethod.invoke(parent);
                        if ((boolean) ScrollCompat.horizontalScrollMethod.invoke(mScrollDelegate)) {
                            return true;
                        }
                    }
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                } catch (InvocationTargetException e) {
                    e.printStackTrace();
                } catch (NullPointerException e) {
                    e.printStackTrace();
                }
                parent = parent.getParent();
            }
        }
        return false;
    }

}
