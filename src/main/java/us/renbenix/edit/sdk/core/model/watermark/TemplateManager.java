/*
 * Holds one process-wide set of watermark templates and shape marks sized for a given frame. init
 * builds the instance and rebuilds it whenever the requested width or height differs from the
 * stored one; defaultManager returns it, or null before the first init. Construction parses the
 * template JSON resource into WaterMark objects scaled to the frame, and loads up to thirty SVG
 * shape marks scaled to a fraction of the frame width. The getters hand out the manager's own
 * lists.
 */
package us.renbenix.edit.sdk.core.model.watermark;

import android.util.Log;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public final class TemplateManager {
    static final String TAG = "TemplateManager";
    private static TemplateManager sInstance;

    private List<WaterMark> mWaterMarkList;
    private List<ShapeMark> mShapeMarkList;

    private int mWidth;
    private int mHeight;

    private static final int SHAPE_COUNT = 30;

    /**
     * Both lists are built from the constructor arguments; mWidth and mHeight only record the size
     * that init compares against on later calls.
     */
    private TemplateManager(int width, int height){
        mWaterMarkList = extractTemplate(width,height);
        mShapeMarkList = prepareShapeMarks(width, height);
        mWidth = width;
        mHeight = height;
    }

    /**
     * Joins every line of a classpath resource under /assets/ with the line breaks removed, which
     * does no harm to JSON. On any error it logs and returns null.
     */
    private String readTemplate(String fileName){
        StringBuilder sb = new StringBuilder();
        try (InputStream ips = getClass().getResourceAsStream("/assets/" + fileName);
             BufferedReader br = new BufferedReader(new InputStreamReader(ips))) {
            String s;
            while ((s = br.readLine()) != null){
                sb.append(s);
            }
            return sb.toString();
        } catch (Exception e){
            Log.e(TAG, e.getMessage());
            e.printStackTrace();
        }
        return null;
    }

    private List<WaterMark> extractTemplate(int width, int height){
        List<WaterMark> res = new ArrayList<WaterMark>();
        // ResConfig must be initialised first; otherwise no template is read and an empty list is
        // returned.
        ResConfig resConfig = ResConfig.getsInstance();
        if (resConfig == null){
            Log.e(TAG,"ResConfig getInstance return null.Please class ResConfig.init() first");
        } else {
            String cfg =  readTemplate("watermark/template/waterTemplate.json");
            // A null from readTemplate or a malformed entry throws inside this block and is
            // caught, so the list keeps only the templates parsed before the failure.
            try {
                JSONArray jitems = new JSONArray(cfg);
                for (int i=0;i<jitems.length();i++){
                    JSONObject jmark = jitems.getJSONObject(i);
                    WaterMark mark = WaterMark.fromJson(jmark.toString(),width,height);
                    res.add(mark);
                }
            } catch (Exception e){
                e.printStackTrace();
                Log.e(TAG,"Failed extractTemplate" + e.getMessage());
            }
        }
        return res;
    }
    
    private List<ShapeMark> prepareShapeMarks(int width, int height){
        List<ShapeMark> res = new ArrayList<ShapeMark>();
        for (int i=0;i<SHAPE_COUNT;++i){
        	String key = "MIX_Water_Shape_" + i;
            ShapeMark sm = new ShapeMark();
            sm.setKey(key);
            // Shapes fall into groups of ten: indices 0-9 get subclass 0, 10-19 get 1 and 20-29
            // get 2.
            sm.setSubclass(i / 10);
            boolean isLoaded = sm.loadSVG();
            // Shapes whose SVG fails to load are skipped, so the list can hold fewer than
            // SHAPE_COUNT entries.
            if (isLoaded) {
                sm.initOriginSize();
                // Most shapes are a quarter of the frame width, 23 and 28 get half and 27 gets an
                // eighth, e.g. 270, 540 and 135 px for a 1080 px frame; height then follows the
                // shape's own aspect ratio.
                int rate = 4;
                if (i == 23 || i == 28) rate = 2;
                if (i == 27) rate = 8;
                int w = width / rate;
                float factor = sm.mHeight / sm.mWidth;
                sm.setWidth(w);
                sm.setHeight(w * factor);
                sm.translateXY(0, 0);
                sm.setIconName("mix_water_shape_" + i);
                res.add(sm);
            }
        }
        return res;
    }

    /**
     * A call with a new size replaces the instance, so lists fetched earlier keep their old
     * sizing.
     */
    public static void init(int width,int height){
        if (sInstance == null  || sInstance.mHeight != height || sInstance.mWidth != width){
            sInstance = new TemplateManager(width,height);
        }
    }

    public static TemplateManager defaultManager(){
        return sInstance;
    }

    public List<WaterMark> getTemplates(){return mWaterMarkList;}
    public List<ShapeMark> getShapeMarks(){return mShapeMarkList;}
}
