/*
 * Holds a per-filter opacity map for the whole process and builds the edit menu tree. The single
 * instance must have init called before opacities are read or set; the tree is built fresh on each
 * call from the firstMenu and secondMenu constants and does not touch the map.
 */
package us.renbenix.edit.sdk.base.manager;

import android.content.Context;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import us.renbenix.edit.sdk.base.bean.PGEditLightzoneMenuBean;
import us.renbenix.edit.sdk.base.bean.PGEditMenuBean;
import us.renbenix.edit.sdk.base.bean.PGEditTiltShiftMenuBean;
import us.renbenix.edit.sdk.base.config.firstMenu;
import us.renbenix.edit.sdk.base.config.secondMenu;

/**
 * Menu data of the edit screen: the menu tree built from firstMenu/secondMenu, and the opacity
 * chosen per filter, kept for the life of the process.
 */
public class PGEditEffectDataManager {
    /**
     * Created eagerly when the class loads, so getInstance needs no locking.
     */
    private static final PGEditEffectDataManager sInstance = new PGEditEffectDataManager();
    private Map<String, Integer> mOpacityMap;

    public static PGEditEffectDataManager getInstance() {
        return sInstance;
    }

    /**
     * Calling again keeps values already stored; getEffectOpacity and setEffectOpacity use the
     * map, so this must run first.
     */
    public synchronized void init() {
        if (mOpacityMap == null) {
            mOpacityMap = new HashMap<String, Integer>();
        }
    }

    public synchronized int getEffectOpacity(String effectKey, int def) {
        Integer opacity = mOpacityMap.get(effectKey);
        // A key never set yields the caller's default, for example 100 for def 100.
        return opacity == null ? def : opacity;
    }

    public synchronized void setEffectOpacity(String effectKey, int opacity) {
        // A later value for the same key replaces the earlier one.
        mOpacityMap.put(effectKey, opacity);
    }

    /**
     * One bean per firstMenu constant, with its items as children: sliders for the advance menu,
     * tilt-shift items for tilt-shift, plain entries for the rest.
     */
    public static List<PGEditMenuBean> getEditMenusBeanArray(Context context) {
        List<PGEditMenuBean> list = new ArrayList<PGEditMenuBean>();
        // Rows follow the declaration order of firstMenu.
        for (firstMenu menu : firstMenu.values()) {
            PGEditMenuBean bean = new PGEditMenuBean(context);
            bean.setEffect(menu);
            bean.setIcon(menu.getDrawableId());
            bean.setName(menu.getStringId());
            List<PGEditMenuBean> children = new ArrayList<PGEditMenuBean>();
            // A menu without items still gets an empty child list, never null.
            if (menu.getChildArray() != null) {
                for (secondMenu second : menu.getChildArray()) {
                    PGEditMenuBean child;
                    // These two bean types are built from the secondMenu constant in their
                    // constructors, so effect, icon and name aren't set here.
                    if (menu == firstMenu.lightzoneClass) {
                        child = new PGEditLightzoneMenuBean(context, second);
                    } else if (menu == firstMenu.tiltshiftClass) {
                        child = new PGEditTiltShiftMenuBean(context, second);
                    } else {
                        child = new PGEditMenuBean(context);
                        child.setEffect(second);
                        child.setIcon(second.getDrawableId());
                        child.setName(second.getStringId());
                    }
                    children.add(child);
                }
            }
            bean.setChildList(children);
            list.add(bean);
        }
        return list;
    }
}
