/*
 * Process-wide registry of the fonts bundled under the watermark/font assets. init loads every
 * listed font once, and findByName returns a Typeface by the display name TypefaceInfo assigns,
 * caching each hit in a map.
 */
package us.renbenix.edit.sdk.core.model.watermark;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Typeface;
import android.util.Log;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TypefaceManager {
    private List<TypefaceInfo> typefaceInfoList;
    private Map<String,Typeface> mTypefaceMap;
    private static TypefaceManager sInstance;

    static final String TAG = "TypefaceManager";

    private TypefaceManager(Context context){
        typefaceInfoList = new ArrayList<TypefaceInfo>();
        AssetManager mgr = context.getAssets();
        // An exception from listing or loading ends the loop, and only the fonts loaded before it
        // are kept.
        try {
            String fonts[] = mgr.list("watermark/font");
            for (String font : fonts){
                TypefaceInfo info = new TypefaceInfo(font);
                info.loadTypeface(context);
                typefaceInfoList.add(info);
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Creates the shared instance and loads every font found under watermark/font.
     */
    public static void init(Context context){
        if (sInstance==null){
            synchronized (TypefaceManager.class) {
                if (sInstance == null)
                    sInstance = new TypefaceManager(context);
            }
        }
    }
    /**
     * Returns null until init has run.
     */
    public static TypefaceManager getsInstance(){return sInstance;}

    public List<TypefaceInfo> getAllTypeface(){return typefaceInfoList;}
    public Typeface findByName(String name){
        Typeface typeface=null;
        // The cache is created on the first lookup, which then goes straight to the scan.
        if (mTypefaceMap==null){
            mTypefaceMap = new HashMap<>();
        } else {
            typeface = mTypefaceMap.get(name);
            if (typeface!=null) return typeface;
        }

        for (TypefaceInfo info : typefaceInfoList) {
            // Matches the mapped display name, not the file name. Only hits are cached, so a
            // missing name is rescanned and logged on every call.
            if (info.getName().equals(name)) {
                mTypefaceMap.put(name, info.getTypeface());
                return info.getTypeface();
            }
        }

        Log.d(TAG,"Not find typeface named:"+name);
        return null;
    }
}
