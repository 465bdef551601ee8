/*
 * Watermark template: a key, a title and an icon name, plus an ordered list of text, image and
 * shape marks. fromJson and extractMarkItems build the marks from JSON in which positions and
 * sizes are fractions of the frame. toJson writes a template back to the same keys, dividing the
 * current pixel values by the frame size. clone gives the copy its own list of cloned marks.
 */
package us.renbenix.edit.sdk.core.model.watermark;

import android.graphics.Color;
import android.util.Log;

import java.util.LinkedList;

import org.json.JSONArray;
import org.json.JSONObject;

public class WaterMark implements Cloneable {
    static final String TAG = "WaterMark";

    public static final int MAX_LINE_SPACE = 20;
    public static final int MAX_WORD_SPACE = 14;

    private String key = "key_default";
    private String title = "title_default";
    private String iconName = "icon_null";
    private LinkedList<Mark> markList = new LinkedList<>();

    @Override
    public WaterMark clone() throws CloneNotSupportedException {
        // The list is replaced and every mark is cloned, so the copy shares neither the list nor
        // the original mark objects. Any failure, including an item typed text that is not a
        // TextMark, is rethrown as CloneNotSupportedException.
        WaterMark wm = (WaterMark)super.clone();
        wm.markList = new LinkedList<>();

        try {
            for (int i = 0; i < markList.size(); i++) {
                Mark item = markList.get(i); Mark newItem;
                if (item.getType().equalsIgnoreCase("text")) {
                    TextMark tm = (TextMark)item;
                    newItem = (Mark)tm.clone();
                } else {
                    newItem = (Mark)item.clone();
                }

                wm.markList.add(newItem);
            }
        } catch (Exception e){
            e.printStackTrace();
            Log.e(TAG,e.getMessage());
            throw new CloneNotSupportedException(e.getMessage());
        }

        return wm;
    }

    public WaterMark(){}

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public LinkedList<Mark> getMarkList() {
        return markList;
    }

    public void setMarkList(LinkedList<Mark> markList) {
        this.markList = markList;
    }

    /**
     * key, icon, title and waterControls are all required. If one is missing, the exception is
     * caught and the returned WaterMark keeps the defaults for the fields not yet set; the method
     * never returns null.
     */
    public static WaterMark fromJson(String jsContent, int frameWidth, int frameHeight){
        WaterMark wm = new WaterMark();
        try {
            JSONObject jobject = new JSONObject(jsContent);
            wm.setKey(jobject.getString("key"));
            wm.setIconName(jobject.getString("icon"));
            wm.setTitle(jobject.getString("title"));
            JSONArray jitems = jobject.getJSONArray("waterControls");
            LinkedList<Mark> list = extractMarkItems(frameWidth,frameHeight,jitems.toString());
            wm.setMarkList(list);
        }catch (Exception e){
            e.printStackTrace();
        }
        return wm;
    }

    /**
     * Sizes and x positions scale with the frame width w. Text and shape y positions use w times
     * the item's imageHeightWidthRate rather than h, while image y uses h directly. A parse error
     * ends the loop and returns the marks read so far.
     */
    public static LinkedList<Mark> extractMarkItems(int w, int h, String jsContent){
        LinkedList<Mark> res = new LinkedList<>();
        try {
            JSONArray jitems = new JSONArray(jsContent);
            for (int i=0;i<jitems.length();++i){
                JSONObject item = jitems.getJSONObject(i);
                String type = item.getString("type");
                Mark mark = null;

                // Read for every item, so it must be present even on image items, which do not use
                // it.
                float hwRatio = (float)item.getDouble("imageHeightWidthRate");
                if (type.equalsIgnoreCase("text")){
                    TextMark tm = new TextMark();

                    tm.setType(type);
                    tm.setFontName(item.getString("fontName"));
                    // The font size is a fraction of the frame width, e.g. 0.05 on a 1080 px frame
                    // gives 54.
                    tm.setFontSize((float)item.getDouble("fontSizeRate") * w);
                    int color = item.getInt("textColor");
                    // The JSON stores only a flag: 0 means black and any other value means white.
                    if (color == 0) color = Color.BLACK;
                    else color = Color.WHITE;
                    tm.setTextColor(color);
                    tm.setContent(item.getString("content"));
                    tm.setShadow(item.getInt("shadow") == 1);
                    tm.setAlpha((float) item.getDouble("alpha"));
                    tm.setDirection(item.getInt("direct"));

                    float x = (float) item.getDouble("centerRateX") * w;
                    // e.g. centerRateY 0.5, w 1080 and a ratio of 1.7778 give a y of 960.
                    float y = (float) item.getDouble("centerRateY") * w * hwRatio;

                    int linespace = (int)(item.getDouble("linespaceRate") * w);
                    tm.setLineSpace(linespace);
                    int wordspace = (int)(item.getDouble("characterSpacingRate") * w);
                    tm.setColumnSpace(wordspace);
                    // commit must run before translateXY, which centres the mark on (x, y) using
                    // the width and height that commit computes.
                    tm.commit();

                    tm.postAngle((float) item.getDouble("angle"));
                    tm.translateXY(x - tm.getWidth()/2, y - tm.getHeight()/2);
                    mark = tm;
                } else if (type.equalsIgnoreCase("image")){
                    ImageMark im = new ImageMark();
                    im.setType(type);
                    im.setKey(item.getString("key"));
                    im.setShadow(item.getInt("shadow") == 1);

                    float x = (float)item.getDouble("centerRateX") * w;
                    float y = (float)item.getDouble("centerRateY") * h;
                    // The image is placed by its current size before the angle and zoom are
                    // applied.
                    im.translateXY(x - im.getWidth()/2,y - im.getHeight()/2);
                    im.postAngle((float)item.getDouble("angle"));
                    im.postZoomFactor((float)item.getDouble("scale"));

                    mark = im;
                } else if (type.equalsIgnoreCase("shape")){
                    ShapeMark sm = new ShapeMark();
                    sm.setType(type);
                    sm.setKey(item.getString("key"));
                    int color = item.getInt("imageColor");
                    sm.setColor(color==0?Color.BLACK:Color.WHITE);
                    sm.setAlpha((float)item.getDouble("alpha"));
                    sm.setShadow(item.getInt("shadow") == 1);

                    float x = (float)item.getDouble("centerRateX") * w;
                    float y = (float)item.getDouble("centerRateY") * w * hwRatio;
                    float scale = (float)item.getDouble("scale");

                    boolean ok = sm.loadSVG();
                    if (!ok) Log.e(TAG,"Failed construct ShapeMark from json:prepareSVG() return false");

                    // Shape width is scale times the frame width, and its height follows the SVG's
                    // intrinsic aspect ratio, e.g. scale 0.2 on 1080 gives 216 px, and a 100x50
                    // drawable then makes it 108 px tall.
                    int vw = sm.getDrawable().getIntrinsicWidth();
                    int vh = sm.getDrawable().getIntrinsicHeight();
                    float nh = vh * 1.0f / vw;
                    sm.mWidth = w * scale;
                    sm.mHeight = sm.mWidth * nh;

                    sm.postZoomFactor(1.0f);
                    sm.postAngle((float)item.getDouble("angle"));
                    sm.translateXY(x - sm.mWidth/2, y - sm.mHeight/2);
                    mark = sm;
                }
                res.add(mark);
            }
        }catch (Exception e){
            e.printStackTrace();
            Log.e(TAG,"Failed extractMarkItems()");
        }
        return res;
    }

    /**
     * Writes values as fractions of W and H. Centre rates are divided by W and H, and
     * extractMarkItems reads y back as width times the stored H/W ratio, so text and shape
     * positions return to the same pixels. Returns null on failure.
     */
    public static String toJson(WaterMark mark, int W, int H){
        String res = null;
        try {
            JSONObject jmark = new JSONObject();
            jmark.put("title", mark.getTitle());
            jmark.put("key", mark.getKey());
            jmark.put("icon",mark.getIconName());

            JSONArray jarray = new JSONArray();
            for (int i=0;i<mark.getMarkList().size();++i){
                JSONObject item = new JSONObject();
                Mark mark1 = mark.getMarkList().get(i);
                String type = mark1.getType();
                item.put("type", type);
                // Written for every item, since extractMarkItems reads it for every item.
                item.put("imageHeightWidthRate", (float)H/W);

                if (type.equalsIgnoreCase("text")){
                    TextMark tm = (TextMark)mark1;
                    item.put("fontName",tm.getFontName());
                    // The zoom factor is folded into the font size, so the scaled size is stored
                    // as a plain size rate.
                    item.put("fontSizeRate", tm.getFontSize()*tm.getZoomFactor()/W + "");
                    // Only the RGB part is kept. Reading maps 0 to black and anything else to
                    // white, so black round-trips (0xFF000000 gives 0) and every other colour
                    // comes back white.
                    item.put("textColor", (tm.getTextColor() & 0xFFFFFF) + "");
                    item.put("content", tm.getContent());
                    // Most values are written as strings, and org.json's getInt and getDouble
                    // parse numeric strings, so extractMarkItems can read them back.
                    item.put("shadow", tm.isShadow()?1:"0");
                    item.put("alpha",tm.getAlpha() + "");
                    int direction = tm.getDirection();
                    item.put("direct",direction + "");

                    item.put("centerRateX",tm.getCenterXTranslate()/W + "");
                    item.put("centerRateY",tm.getCenterYTranslate()/H + "");
                    item.put("angle",tm.getAngle() + "");

                    // Spacing is scaled by zoom like the font size, then stored as a fraction of
                    // W.
                    float lineRate = tm.getLineSpace() * tm.getZoomFactor()/ W;
                    float charRate = tm.getColumnSpace() * tm.getZoomFactor()/ W;
                    item.put("characterSpacingRate", charRate + "");
                    item.put("linespaceRate", lineRate + "");
                } else if (type.equalsIgnoreCase("image")){
                    ImageMark im = (ImageMark)mark1;
                    item.put("key", im.getImagePath());

                    item.put("shadow", im.isShadow()?1:"0");
                    item.put("centerRateX",im.getCenterXTranslate()/W + "");
                    item.put("centerRateY",im.getCenterYTranslate()/H + "");
                    item.put("angle",im.getAngle() + "");
                    item.put("scale",im.getZoomFactor() + "");
                } else if (type.equalsIgnoreCase("shape")){
                    ShapeMark sm = (ShapeMark)mark1;
                    item.put("key",sm.getKey());
                    item.put("shadow", sm.isShadow()?1:"0");
                    item.put("centerRateX",sm.getCenterXTranslate()/W + "");
                    item.put("centerRateY",sm.getCenterYTranslate()/H + "");
                    item.put("angle",sm.getAngle() + "");
                    // Inverse of the reading rule width = w * scale, with the zoom factor folded
                    // in.
                    item.put("scale", sm.getZoomFactor()*sm.getWidth()/W + "");
                    item.put("imageColor",(sm.getColor() & 0xFFFFFF) + "");
                    item.put("alpha",sm.getAlpha() + "");
                }

                jarray.put(i,item);
            }

            jmark.put("waterControls",jarray);
            res = jmark.toString();
        }catch (Exception e){
            e.printStackTrace();
            Log.e(TAG,"Error toJson:"+e.getMessage());
        }

        return res;
    }

    public String getIconName() {
        return iconName;
    }

    public void setIconName(String iconName) {
        this.iconName = iconName;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
