/*
 * Holds the parts of one render pass and runs them in rendererAction. First the input strategy
 * loads mInputImage with mInputParams, then the process strategy applies mData, and the output
 * strategy reads the result into mOutputImage only when both steps succeed. setInput, setProcess
 * and setOutput must be called before rendererAction, since it calls those strategies without null
 * checks; only the callback may stay unset. Each strategy gets this object as its first argument,
 * so it can read the input back through the public getters.
 */
package us.renbenix.edit.sdk.core.strategy;

import android.os.Bundle;

import us.renbenix.androidsdk.PGRendererMethod;
import us.renbenix.edit.sdk.core.strategy.input.IPGRenderInputStrategy;
import us.renbenix.edit.sdk.core.strategy.output.IPGRenderOutputStrategy;
import us.renbenix.edit.sdk.core.strategy.process.IPGRenderProcessStrategy;
import us.renbenix.edit.sdk.core.utils.SdkLog;

/**
 * One render action: sets the input, processes it with the effects, reads the output, and reports
 * through the strategy callback (the Bundle twin of RendererMethodImplV2).
 */
public class RendererMethodImpl extends PGRendererMethod {

    private IPGRenderInputStrategy mInputStrategy;
    private Object mInputImage;
    private Bundle mInputParams;
    private IPGRenderProcessStrategy mProcessStrategy;
    private Object mData;
    private IPGRenderOutputStrategy mOutputStrategy;
    private Object mOutputImage;
    private Bundle mOutputParams;
    private PGRenderStrategy.IPGRenderStrategyCallback mCallback;

    void setInput(IPGRenderInputStrategy strategy, Object image, Bundle params) {
        mInputStrategy = strategy;
        mInputImage = image;
        mInputParams = params;
    }

    void setProcess(IPGRenderProcessStrategy strategy, Object data) {
        mProcessStrategy = strategy;
        mData = data;
    }

    void setOutput(IPGRenderOutputStrategy strategy, Object image, Bundle params) {
        mOutputStrategy = strategy;
        mOutputImage = image;
        mOutputParams = params;
    }

    void setCallback(PGRenderStrategy.IPGRenderStrategyCallback callback) {
        mCallback = callback;
    }

    public IPGRenderInputStrategy getInputStrategy() {
        return mInputStrategy;
    }

    public Object getInputImage() {
        return mInputImage;
    }

    public Bundle getInputParams() {
        return mInputParams;
    }

    @Override
    @SuppressWarnings("unchecked")
    public void rendererAction() {
        boolean isSucceed = mInputStrategy.setInputImage(this, mInputImage, mInputParams);
        if (!isSucceed) {
            SdkLog.w("", "Set input image failed!");
        } else {
            // The process step runs only when the input step returned true, and it gets the input
            // params, not mOutputParams.
            isSucceed = mProcessStrategy.processImage(this, mData, mInputParams);
            if (!isSucceed) {
                SdkLog.w("", "Process image failed!");
            }
        }
        // On failure the output strategy is skipped and the callback gets the same mOutputImage
        // object that setOutput stored, with code -1. On success it gets code 0 and whatever
        // getOutputImage returned.
        Object output = isSucceed ? mOutputStrategy.getOutputImage(this, mOutputImage, mOutputParams) : mOutputImage;
        // Without a callback the outcome is only visible in the warning log, since rendererAction
        // returns nothing.
        if (mCallback != null) {
            mCallback.onRenderStrategyFinish(isSucceed ? 0 : -1, output);
        }
    }
}
