/*
 * Renders a circular tilt-shift in two passes. The first pass limits slot 0, applies
 * TiltShiftCircle_BBlur with its circle parameter and strength, and runs make. That output becomes
 * the new input through the input strategy. The second pass chains FastSharpen_AutoFit with
 * TiltShiftCircle_Single and runs make again. Each failing step logs and returns false at once.
 */
package us.renbenix.edit.sdk.core.strategy.process;

import android.os.Bundle;

import java.util.Map;

import us.renbenix.edit.sdk.core.model.PGEft;
import us.renbenix.edit.sdk.core.model.PGParam;
import us.renbenix.edit.sdk.core.strategy.RendererMethodImpl;
import us.renbenix.edit.sdk.core.utils.SdkLog;

/**
 * The factory returns this class for the TiltShift_All package key.
 */
public class PGRenderTiltShiftPreviewStrategy extends PGRenderFilterProcessStrategy {

    @Override
    public boolean processImage(RendererMethodImpl rendererMethod, PGEft sampleArg, Bundle bundle) {

        boolean result = false;

        // The 500 value occupies the argument position where the mosaic strategy passes its
        // MaxTextureLength limit.
        result = rendererMethod.adjustImage(0,
                            false, 0, null,
                            false, false, 500, false);

        if(!result) {
            SdkLog.e("", "Adjust image failed!");

            return result;
        }

        result = rendererMethod.setEffect("Effect=TiltShiftCircle_BBlur");

        if(!result) {
            SdkLog.e("", "Set effect failed:" + "TiltShiftCircle_BBlur");
            return result;
        }

        Map<String, PGParam> eftParamMap = sampleArg.eft_param_map;

        // Keys join the effect command and parameter name, e.g. "TiltShiftCircle_BBlur" +
        // "tiltShiftCircleParam"; these entries must be present in eft_param_map.
        PGParam sampleParam = eftParamMap.get("TiltShiftCircle_BBlurtiltShiftCircleParam");

        result = rendererMethod.setEffectParams(sampleParam.eft_gpu_cmd, sampleParam.param_key + "=" + sampleParam.val);

        if(!result) {
            SdkLog.e("", "Set param failed:" + sampleParam.eft_gpu_cmd
                    + ", param:" + sampleParam.param_key);
            return result;
        }

        sampleParam = eftParamMap.get("TiltShiftCircle_BBlurStrong");

        result = rendererMethod.setEffectParams(sampleParam.eft_gpu_cmd, sampleParam.param_key + "=" + sampleParam.val);

        if(!result) {
            SdkLog.e("", "Set param failed:" + sampleParam.eft_gpu_cmd
                    + ", param:" + sampleParam.param_key);
            return result;
        }

        result = rendererMethod.make();

        if(!result) {
            SdkLog.e("", "Make failed!");
            return result;
        }

        // The blurred result must become the input before the second chain, or the sharpen and
        // single pass would read the original image.
        rendererMethod.setResultImageToInput(1);

        boolean setInputOK = rendererMethod.getInputStrategy().setInputImage(rendererMethod,
                rendererMethod.getInputImage(),
                rendererMethod.getInputParams());

        if(!setInputOK) {
            SdkLog.e("","Set input image failed!");
            return false;
        }

        // Both effects run in a single make because they are joined with "|".
        result = rendererMethod.setEffect("Effect=FastSharpen_AutoFit|Effect=TiltShiftCircle_Single");

        if(!result) {
            SdkLog.e("", "Set effect failed:" + "FastSharpen_AutoFit");
            return result;
        }

        // The map entry is used only in the failure log; the sharpness sent is fixed at 0.5.
        sampleParam = eftParamMap.get("FastSharpen_AutoFitsharpness");

        result = rendererMethod.setEffectParams("FastSharpen_AutoFit", "sharpness=0.5");

        if(!result) {
            SdkLog.e("", "Set param failed:" + sampleParam.eft_gpu_cmd
                    + ", param:" + sampleParam.param_key);
            return result;
        }

        sampleParam = eftParamMap.get("TiltShiftCircle_SingletiltShiftCircleParam");

        result = rendererMethod.setEffectParams(sampleParam.eft_gpu_cmd, sampleParam.param_key + "=" + sampleParam.val);

        if(!result) {
            SdkLog.e("", "Set param failed:" + sampleParam.eft_gpu_cmd
                    + ", param:" + sampleParam.param_key);
            return result;
        }

        result = rendererMethod.make();

        // The second make decides the return value.
        return result;
    }
}
