/*
 * Parameter item with a float range (min, max, step), a default, the value that means no effect,
 * and the current value.
 */
package us.renbenix.image.model;

import com.google.gson.annotations.Expose;

public class ParamFloatItem extends ParamItem {

    @Expose
    public float max;
    @Expose
    public float min;
    @Expose
    public float defaultValue;
    @Expose
    public float step;
    @Expose
    public float noEffectValue;
    @Expose
    public float value;

}
