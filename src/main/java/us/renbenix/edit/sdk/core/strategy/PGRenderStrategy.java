/*
 * Keeps the input and output strategies, with their images and bundles, from the setters until a
 * render call. It then packs them with a process strategy into one RendererMethodImpl, which goes
 * to the SDK or the view. The setters must run before processImage or renderImage, or null
 * strategies are handed on. A null SDK or view reports -1 at once with the output image.
 */
package us.renbenix.edit.sdk.core.strategy;

import android.os.Bundle;

import java.util.List;

import us.renbenix.androidsdk.PGGLSurfaceView;
import us.renbenix.androidsdk.PGImageSDK;
import us.renbenix.edit.sdk.core.exception.UnsupportDataFormatException;
import us.renbenix.edit.sdk.core.model.PGEft;
import us.renbenix.edit.sdk.core.strategy.input.IPGRenderInputStrategy;
import us.renbenix.edit.sdk.core.strategy.input.PGRenderInputStrategyFactory;
import us.renbenix.edit.sdk.core.strategy.output.IPGRenderOutputStrategy;
import us.renbenix.edit.sdk.core.strategy.output.PGRenderOutputStrategyFactory;
import us.renbenix.edit.sdk.core.strategy.process.PGRenderProcessStrategyFactory;

/**
 * Picks the input and output strategies by the type of the images, and runs them with the process
 * strategy of an effect list as one render action, on the SDK (processImage) or on the view
 * (renderImage). The callback gets status 0 or -1 and what the output strategy returned.
 */
public class PGRenderStrategy<I, P, O> {

    public interface IPGRenderStrategyCallback {
        void onRenderStrategyFinish(int status, Object output);
    }

    private IPGRenderStrategyCallback mCallback;
    private IPGRenderInputStrategy mInputStrategy;
    private Object mInputImage;
    private Bundle mInputParams;
    private IPGRenderOutputStrategy mOutputStrategy;
    private Object mOutputImage;
    private Bundle mOutputParams;

    public void setRenderStrategyCallback(IPGRenderStrategyCallback callback) {
        mCallback = callback;
    }

    /**
     * The factory runs first, so an unsupported image throws before any field changes and the
     * previous input stays set.
     */
    public void setInputImage(Object inputImage, Bundle params) throws UnsupportDataFormatException {
        mInputStrategy = PGRenderInputStrategyFactory.create(inputImage);
        mInputImage = inputImage;
        mInputParams = params;
    }

    public void setOutputImage(Object outputImage, Bundle params) throws UnsupportDataFormatException {
        // The output bundle also goes to the factory, so the strategy can depend on it as well as
        // on the image type.
        mOutputStrategy = PGRenderOutputStrategyFactory.create(outputImage, params);
        mOutputImage = outputImage;
        mOutputParams = params;
    }

    public void processImage(PGImageSDK sdk, List<PGEft> efts) {
        if (sdk == null) {
            finish(-1, mOutputImage);
            return;
        }
        // The result reaches the callback through the method object, not from this call.
        sdk.renderAction(createMethod(efts, false));
    }

    public void renderImage(PGGLSurfaceView view, List<PGEft> efts) {
        if (view == null) {
            finish(-1, mOutputImage);
            return;
        }
        // The view path builds the process strategy for preview.
        view.renderAction(createMethod(efts, true));
    }

    private RendererMethodImpl createMethod(List<PGEft> efts, boolean isPreview) {
        RendererMethodImpl method = new RendererMethodImpl();
        method.setInput(mInputStrategy, mInputImage, mInputParams);
        // The process strategy is chosen from the effect list and the preview flag.
        method.setProcess(PGRenderProcessStrategyFactory.create(efts, isPreview), efts);
        method.setOutput(mOutputStrategy, mOutputImage, mOutputParams);
        method.setCallback(mCallback);
        return method;
    }

    private void finish(int status, Object output) {
        // Without a callback the status is dropped.
        if (mCallback != null) {
            mCallback.onRenderStrategyFinish(status, output);
        }
    }
}
