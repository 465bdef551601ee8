/*
 * Runs one render pass as three pluggable steps on the renderer it extends. The input strategy
 * loads mInputImage into this renderer, the process strategy applies mEffect, and the output
 * strategy writes the result into mOutputImage. The three strategies and both images must be set
 * before rendererAction, because they are dereferenced on the success path without null checks.
 * The callback is optional. It receives code -1 with whatever output image exists when input or
 * processing fails, and code 0 once the output step has run.
 */
package us.renbenix.edit.sdk.core.strategy;

import us.renbenix.androidsdk.PGRendererMethod;
import us.renbenix.edit.sdk.core.IPGEditCallback;
import us.renbenix.edit.sdk.core.image.PGEditImage;
import us.renbenix.edit.sdk.core.strategy.input.IPGRenderInputStrategyV2;
import us.renbenix.edit.sdk.core.strategy.output.IPGRenderOutputStrategyV2;
import us.renbenix.edit.sdk.core.strategy.process.IPGRenderProcessStrategyV2;
import us.renbenix.edit.sdk.core.utils.SdkLog;

/**
 * T, K and V are the input image, effect and output image types, and each must match the type
 * parameter of the strategy that consumes it.
 */
public class RendererMethodImplV2<T, K, V> extends PGRendererMethod
{
    private IPGRenderInputStrategyV2<T> mInputStrategy;
    private IPGRenderProcessStrategyV2<K> mProcessStrategy;
    private IPGRenderOutputStrategyV2<V> mOutputStrategy;
    
    private PGEditImage<T> mInputImage;
    private PGEditImage<V> mOutputImage;
    
    /**
     * Passed unchanged to the process strategy, so its meaning is whatever that strategy expects.
     */
    private K mEffect;
    
    /**
     * When null, rendererAction still runs every step but reports nothing.
     */
    private IPGEditCallback mCallback;
    
    public void setInputStrategy(IPGRenderInputStrategyV2<T> inputStrategy) {
        mInputStrategy = inputStrategy;
    }
    
    public void setProcessStrategy(IPGRenderProcessStrategyV2<K> processStrategy) {
        mProcessStrategy = processStrategy;
    }
    
    public void setOutputStrategy(IPGRenderOutputStrategyV2<V> outputStrategy) {
        mOutputStrategy = outputStrategy;
    }
    
    public void setInputImage(PGEditImage<T> inputImage) {
        mInputImage = inputImage;
    }
    
    public void setOutputImage(PGEditImage<V> outputImage) {
        mOutputImage = outputImage;
    }
    
    public void setEffect(K effect) {
        mEffect = effect;
    }
    
    /**
     * Stops at the first failing step, so processing never runs on a renderer whose input was not
     * loaded, and output never runs after a failed process. Nothing after the output step is
     * checked, so reaching it always reports code 0.
     */
    @Override
    public void rendererAction() {
        
        // Passes this renderer so the strategy can call its native setters directly. The params
        // travel in the same PGEditImage as the image.
        boolean isSucceed = mInputStrategy.setInputImage(this, mInputImage.getImage(), mInputImage.getParams());
        if (!isSucceed) {
            SdkLog.w("", "Set input image failed!");
            if (mCallback != null) {
                if (mOutputImage != null) {
                    mCallback.onEditFinish(-1, mOutputImage.getImage());
                } else {
                    mCallback.onEditFinish(-1, null);
                }
            }
            return;
        }
        
        isSucceed = mProcessStrategy.processImage(this, mEffect);
        if (!isSucceed) {
            SdkLog.w("", "Process image failed!");
            if (mCallback != null) {
                if (mOutputImage != null) {
                    mCallback.onEditFinish(-1, mOutputImage.getImage());
                } else {
                    mCallback.onEditFinish(-1, null);
                }
            }
            return;
        }
        
        // The output strategy writes into the object held by mOutputImage, which is why the
        // callback below hands back mOutputImage.getImage() rather than a new value.
        mOutputStrategy.getOutputImage(this, mOutputImage.getImage(), mOutputImage.getParams());
        if (mCallback != null) {
            if (mOutputImage != null) {
                mCallback.onEditFinish(0, mOutputImage.getImage());
            } else {
                mCallback.onEditFinish(0, null);
            }
        }
    }

    public void setCallback(IPGEditCallback callback) {
        mCallback = callback;
    }
}
