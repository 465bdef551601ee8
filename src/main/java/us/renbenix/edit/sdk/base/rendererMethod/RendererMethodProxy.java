package us.renbenix.edit.sdk.base.rendererMethod;

import android.graphics.Bitmap;

import java.util.Map;

import us.renbenix.androidsdk.PGColorBuffer;
import us.renbenix.androidsdk.PGRendererMethod;
import us.renbenix.edit.sdk.base.bean.MakePhotoBean;
import us.renbenix.edit.sdk.base.bean.ParamsBean;

/**
 * Work of a render, run on the render thread with the renderer's image functions. Holds the
 * steps every proxy shares: loading a bitmap, setting a MakePhotoBean's effect, reading the result.
 */
public abstract class RendererMethodProxy {

    public abstract void rendererAction(PGRendererMethod method);

    /**
     * "Effect=" goes before each "|" segment of the command that lacks it, so both "A;k=v|B" and
     * "Effect=A|Effect=B" reach the SDK as "Effect=A;k=v|Effect=B".
     */
    static String toEffectCommand(String gpuCmd) {
        StringBuilder builder = new StringBuilder();
        for (String segment : gpuCmd.split("\\|")) {
            if (builder.length() > 0) {
                builder.append('|');
            }
            if (!segment.startsWith("Effect=")) {
                builder.append("Effect=");
            }
            builder.append(segment);
        }
        return builder.toString();
    }

    static boolean setInputBitmap(PGRendererMethod method, Bitmap bitmap) {
        if (bitmap == null || bitmap.isRecycled()) {
            return false;
        }
        int[] pixels = new int[bitmap.getWidth() * bitmap.getHeight()];
        bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
        return method.setImageFromARGB(0, pixels, bitmap.getWidth(), bitmap.getHeight());
    }

    static boolean setInputPath(PGRendererMethod method, String path) {
        return method.setImageFromPath(0, path) || method.setSupportImageFromPNGPath(0, path);
    }

    /**
     * Turns the input by the bean's rotation (0 leaves it as it is).
     */
    static boolean rotate(PGRendererMethod method, MakePhotoBean bean) {
        int rotate = bean.getRotate();
        return rotate == 0 || method.adjustImage(0, rotate % 180 != 0, rotate, null, false, false, 0, true);
    }

    /**
     * Sets the texture, the command (with its joined parameters) and the effect parameters.
     */
    static boolean setEffect(PGRendererMethod method, String gpuCmd, Map<String, ParamsBean> params, MakePhotoBean bean) {
        if (gpuCmd == null) {
            return false;
        }
        if (bean.getTexturePath() != null && !method.setSupportImageFromPNGPath(bean.getTextureIndex(), bean.getTexturePath())) {
            return false;
        }
        StringBuilder command = new StringBuilder(toEffectCommand(gpuCmd));
        for (Map.Entry<String, String> entry : bean.getGpuParamsMap().entrySet()) {
            command.append('|').append(entry.getKey()).append('=').append(entry.getValue());
        }
        if (!method.setEffect(command.toString())) {
            return false;
        }
        for (ParamsBean param : params.values()) {
            if (!method.setEffectParams(param.getEffectKey(), param.getParams())) {
                return false;
            }
        }
        return true;
    }

    static boolean setEffect(PGRendererMethod method, MakePhotoBean bean) {
        return bean != null && setEffect(method, bean.getGpuCmd(), bean.getParamsMap(), bean);
    }

    static Bitmap getOutputBitmap(PGRendererMethod method) {
        PGColorBuffer buffer = method.getMakedImage2Buffer();
        if (buffer == null) {
            return null;
        }
        return Bitmap.createBitmap(buffer.getColorBuffer(), buffer.getImageWidth(), buffer.getImageHeight(), Bitmap.Config.ARGB_8888);
    }

    static void report(BaseRendererMethodActionListener listener, boolean success) {
        if (listener instanceof OutputRendererMethodActionListener) {
            if (success) {
                ((OutputRendererMethodActionListener) listener).success();
            } else {
                ((OutputRendererMethodActionListener) listener).fail();
            }
        }
    }
}
