/*
 * Carries a watermark definition as a JSON array of items plus a target width and height, and
 * packs them into a render descriptor. The item JSON goes in the CPU command, while width and
 * height are stored as decimal strings in the GPU and preview commands. setWaterMarkJson takes a
 * full watermark object, keeps its key and title, and stores only its waterControls array.
 * setMarkItemsJson stores an already-extracted array as is. Two static helpers work without an
 * instance: one draws marks onto a bitmap, the other builds a WaterMark from an item array.
 */
package us.renbenix.edit.sdk.core.effect;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.PointF;
import android.util.Log;

import java.util.LinkedList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import us.renbenix.edit.sdk.core.model.PGEft;
import us.renbenix.edit.sdk.core.model.watermark.Mark;
import us.renbenix.edit.sdk.core.model.watermark.WaterMark;

public class PGWatermarkEffect extends PGAbsEffect {

    static final String TAG = "PGWaterMarkEffect";
    private static final String EFT_KEY = "WaterMark";    
    private int width;
    private int height;
    private String waterMarkJson;
    private String waterMarkName;
    private String waterMarkKey;
    private PointF mPosition;

    private float mScale;
    private int mMaxLength;

    public PGWatermarkEffect() {
        mEffectKey = EFT_KEY;
    }

    @Override
    public PGEft buildRenderEft() {
        PGEft pgEft = new PGEft();
        pgEft.eft_pkg_key = mEffectKey;
        pgEft.cpu_cmd = waterMarkJson;
        // Size travels as text in the command fields, so a width of 1080 becomes the string
        // "1080".
        pgEft.gpu_cmd = Integer.toString(width);
        pgEft.preview_cmd = Integer.toString(height);
        return pgEft;
    }

    @Override
    public PGEft buildMakeEft() {
        PGEft pgEft = new PGEft();
        pgEft.cpu_cmd = waterMarkJson;
        pgEft.eft_pkg_key = mEffectKey;
        pgEft.gpu_cmd = Integer.toString(width);
        pgEft.preview_cmd = Integer.toString(height);
        return pgEft;
    }

    @Override
    public String buildParamJson() {
        // Always returns "{}" because nothing is put into the object.
        JSONObject jsonObj = new JSONObject();        
        return jsonObj.toString();
    }

    @Override
    public void parseParamJson(String paramJson) {
    }
    
    public PointF getPosition() {
        return mPosition;
    }

    public void setPosition(PointF position) {
        this.mPosition = position;
    }

    public float getScale() {
        return mScale;
    }

    public void setScale(float scale) {
        this.mScale = scale;
    }

    public int getMaxLength() {
        return mMaxLength;
    }

    public void setMaxLength(int maxLength) {
        this.mMaxLength = maxLength;
    }
    
    /**
     * Returns this so calls can be chained. If the input cannot be parsed, or lacks key, title or
     * waterControls, the stored item JSON becomes an empty string. Key and name keep whatever was
     * read before the failing field.
     */
    public PGWatermarkEffect setWaterMarkJson(String waterMarkJson, int width, int height) {
        this.waterMarkJson = this.extractWaterItems(waterMarkJson);
        this.width = width;
        this.height = height;
        return this;
    }

    /**
     * Draws directly on the given bitmap and returns that same instance, so the bitmap has to be
     * mutable for the Canvas. A null bitmap, or a definition with no marks, comes back unchanged.
     * Marks are laid out against the bitmap's own size.
     */
    public static Bitmap addWaterMark(Bitmap img, String jsonString) {
        
        if (img == null) {
            Log.e(TAG, "addWaterMark() bitmap = null");
            return img;
        }
        int imgWidth = img.getWidth();
        int imgHeight = img.getHeight();
        Log.d(TAG, "addWaterMark() width=" + imgWidth + " height=" + imgHeight);
        WaterMark wm = WaterMark.fromJson(jsonString, imgWidth, imgHeight);
        List<Mark> marckList = wm.getMarkList();

        if (marckList == null || marckList.size() < 1) {
            Log.d(TAG, "No watermark info");
            return img;
        }
        
        Canvas canvas = new Canvas(img);
        for (int i = 0; i < marckList.size(); i++) {
            Mark mark = marckList.get(i);
            mark.onDraw(canvas);
        }

        return img;
    }
    
    public String getWaterItemsJson() {
        return this.waterMarkJson;
    }
    
    /**
     * Unlike setWaterMarkJson, the string is stored without extraction and key and name are left
     * untouched, so it is expected to already be the items array.
     */
    public void setMarkItemsJson(int width, int height, String jsonString) {
        this.waterMarkJson = jsonString;
        this.width = width;
        this.height = height;
    }
    
    /**
     * Reads the watermark key and title and returns the watermark items json,
     * or an empty string if parsing fails
     * @param jsonResult   The json string
     */
    private String extractWaterItems(final String jsonResult) {
        String result = "";
        try {
            JSONObject jsonObject = new JSONObject(jsonResult);
            this.waterMarkKey = jsonObject.getString("key");
            this.waterMarkName = jsonObject.getString("title");
            JSONArray jsonArray = jsonObject.getJSONArray("waterControls");    
            result = jsonArray.toString();
            
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }
    
    public String getWaterMarkKey() {
        return this.waterMarkKey;
    }
    
    public String getWaterMarkName() {
        return this.waterMarkName;
    }
    
    /**
     * If extracting the items throws, the error is logged and the returned WaterMark has its key
     * but no mark list set.
     */
    public static WaterMark newFromMarkItems(int width, int height, String key, String json) {
        WaterMark wm = new WaterMark();
        wm.setKey(key);
        try {
            LinkedList<Mark> list = WaterMark.extractMarkItems(width, height, json);
            wm.setMarkList(list);    
        } catch (Exception e) {
            e.printStackTrace();
            Log.e(TAG, "Failed newFromMarkItems()");
        }
        
        return wm;
    }
}
