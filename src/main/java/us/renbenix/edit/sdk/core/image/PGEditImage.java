package us.renbenix.edit.sdk.core.image;

import java.util.HashMap;
import java.util.Map;

/**
 * An image (Bitmap or path) with string parameters for its render strategy.
 */
public class PGEditImage<T> {

    private T mImage;
    private final Map<String, String> mParams = new HashMap<>();

    public void setImage(T image) {
        mImage = image;
    }

    public T getImage() {
        return mImage;
    }

    public void addParam(String key, String value) {
        mParams.put(key, value);
    }

    public Map<String, String> getParams() {
        return mParams;
    }
}
