/*
 * Gson model of one effect: key, name, pack key, type and its Param. The strings default to empty
 * and param to null.
 */
package us.renbenix.image.model;

import com.google.gson.annotations.Expose;

/**
 * 单一效果和其参数
 *
 */
public class EffectItem {

    @Expose
    public String key = "";
    @Expose
    public String name = "";
    @Expose
    public String packKey = "";
    @Expose
    public String type = "";
    @Expose
    public Param param;

}
