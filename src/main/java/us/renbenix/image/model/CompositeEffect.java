/*
 * Gson model holding the list of single effects that make up one combined effect.
 */
package us.renbenix.image.model;

import com.google.gson.annotations.Expose;

import java.util.ArrayList;
import java.util.List;

/**
 * 多重效果列表。
 *
 */
public class CompositeEffect {

    @Expose
    public List<EffectItem> effectList = new ArrayList<>();

}
