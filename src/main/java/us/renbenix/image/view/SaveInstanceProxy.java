/*
 * Holds an EffectPickView in a static field, so every proxy instance reads and replaces the same
 * view; the context is only stored.
 */
package us.renbenix.image.view;

import android.content.Context;

public class SaveInstanceProxy {
    private Context mContext;
    private static EffectPickView mEffectPickView;
    public SaveInstanceProxy(Context context){
        mContext = context;
    }

    public void setEffectPickView(EffectPickView effectPickView){
        mEffectPickView = effectPickView;
    }

    public EffectPickView getEffectPickView(){
        return mEffectPickView;
    }

}
