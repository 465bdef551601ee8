/*
 * A mutable description of one render, filled in step by step by the menu beans. Both parameter
 * maps are LinkedHashMaps, so iterating them follows the order in which each key was first set,
 * not the order of its latest change.
 */
package us.renbenix.edit.sdk.base.bean;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * One render: the GPU command, its parameters (keyed by effect key + parameter key), parameters
 * joined onto the command itself (such as "EffectOpacity"), an optional texture and a rotation.
 */
public class MakePhotoBean {
    private String gpuCmd;
    /**
     * The key is effectKey + key joined with no separator, so ("ab","c") and ("a","bc") share one
     * entry.
     */
    private Map<String, ParamsBean> paramsMap = new LinkedHashMap<String, ParamsBean>();
    private Map<String, String> gpuParamsMap = new LinkedHashMap<String, String>();
    private int textureIndex;
    private String texturePath;
    private int rotate;

    public void setGpuCmd(String gpuCmd) {
        this.gpuCmd = gpuCmd;
    }

    public String getGpuCmd() {
        return gpuCmd;
    }

    public void setParams(String effectKey, String key, String value) {
        // An existing entry keeps its place and only gets a new value. For example,
        // setParams("Hue","x","1") followed by setParams("Hue","x","2") leaves one entry, with
        // value "2".
        ParamsBean params = paramsMap.get(effectKey + key);
        if (params == null) {
            params = new ParamsBean();
            params.setEffectKey(effectKey);
            params.setKey(key);
            paramsMap.put(effectKey + key, params);
        }
        params.setValue(value);
    }

    /**
     * Returns the live map, not a copy, so callers can remove entries directly, as clearParams in
     * the lightzone bean does.
     */
    public Map<String, ParamsBean> getParamsMap() {
        return paramsMap;
    }

    public ParamsBean getParamsBean(String effectKey, String key) {
        // A missing pair returns null.
        return paramsMap.get(effectKey + key);
    }

    public void clearAllParams() {
        paramsMap.clear();
    }

    public void setGpuParams(String key, String value) {
        // Setting a key again replaces its value but keeps its first position.
        gpuParamsMap.put(key, value);
    }

    public Map<String, String> getGpuParamsMap() {
        return gpuParamsMap;
    }

    public void setTextureIndex(int index) {
        textureIndex = index;
    }

    public int getTextureIndex() {
        return textureIndex;
    }

    public void setTexturePath(String path) {
        texturePath = path;
    }

    public String getTexturePath() {
        return texturePath;
    }

    public void setRotate(int rotate) {
        this.rotate = rotate;
    }

    public int getRotate() {
        return rotate;
    }
}
