/*
 * Lazily created singleton holding one IAppCallback, which the app registers through SetCallback
 * and other code reads back through GetCallback, getting null until it is set.
 */
package us.renbenix.ProcessByApp;

public class ProcessByApp {
    public static ProcessByApp mInstance = null;
    IAppCallback mCallback;
    public static ProcessByApp getInstance(){
        if(mInstance==null){
            mInstance = new ProcessByApp();
        }
        return mInstance;
    }
    public void SetCallback(IAppCallback callback){
        this.mCallback = callback;
    }
    public IAppCallback GetCallback(){
        return mCallback;
    }
}
