/*
 * Describes one bundled font file: its asset path under watermark/font, a display name chosen by
 * matching the file name against a fixed table, and the Typeface loaded from that path on request.
 */
package us.renbenix.edit.sdk.core.model.watermark;

import android.content.Context;
import android.graphics.Typeface;

public class TypefaceInfo {
    /**
     * Not set by the constructor; stays null until setKey is called.
     */
    private String key;
    private String name;
    private String path;
    private Typeface typeface;

    /**
     * A file name outside the table gets the file name with an Unmapped: prefix, so each file
     * still has a distinct name.
     */
    public TypefaceInfo(String fontFile){
        path = "watermark/font/"+fontFile;

        if (fontFile.equals("00_fang_zheng_feng_ya_song.TTF"))
            name = "FZFYSJW--GB1-0";
        else if (fontFile.equals("02_fang_zheng_qing_ke_ban_yue_song.TTF"))
            name = "FZQKBYSJW--GB1-0";
        else if (fontFile.equals("04_han_yi_chen_xing_jian.ttf"))
            name = "HYChengXingJ";
        else if (fontFile.equals("05_han_yi_hei_li_zhi.ttf"))
            name = "HYHeiLiZhiTiJ";
        else if (fontFile.equals("03_xin_di_xiao_wan_zi.ttf"))
            name = "SentyMARUKO-Elementary";
        else if (fontFile.equals("01_fangzheng_lanting_xianhei.ttf"))
            name = "FZLTXHK--GBK1-0";
        else
            name = "Unmapped:" + fontFile;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }


    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    /**
     * Null until loadTypeface has run.
     */
    public Typeface getTypeface(){return typeface;}
    public void loadTypeface(Context context){
        typeface = Typeface.createFromAsset(context.getAssets(),path);
    }
}
