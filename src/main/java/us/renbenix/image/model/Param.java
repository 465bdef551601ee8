/*
 * Gson model that groups an effect's parameter items into lists under string keys, and declares
 * FLOAT_ITEMS and NO_EFFECT_ITEMS as two key constants.
 */
package us.renbenix.image.model;

import com.google.gson.annotations.Expose;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 效果参数整合。
 *
 */
public class Param {

    public static final String FLOAT_ITEMS = "floatItems";
    public static final String NO_EFFECT_ITEMS = "noEffectItems";

    @Expose
    public Map<String, List<ParamItem>> items = new HashMap<>();

}
