/*
 * Loads an image file into the portrait editor, choosing the JPEG or PNG setter from the type
 * FileUtils reports for the path. A null path, an unrecognised type, or any type other than JPEG
 * or PNG returns false without calling the renderer. The option map is never read.
 */
package us.renbenix.edit.sdk.core.strategy.input;

import android.graphics.Bitmap;

import java.util.Map;

import us.renbenix.androidsdk.PGRendererMethod;
import us.renbenix.edit.sdk.core.utils.FileUtils;

public class PGFacePathInputStrategy implements IPGRenderInputStrategyV2<String>
{
    @Override
    public boolean setInputImage(PGRendererMethod rendererMethod, String path, Map<String, String> transferParams) {
        boolean isSucceed = false;
        if (path != null) {
            Bitmap.CompressFormat photoType = FileUtils.getPhotoType(path);
            if (photoType != null) {
                if (Bitmap.CompressFormat.JPEG == photoType) {
                    isSucceed = rendererMethod.PortraitEditorSetImageByPath(path);
                } else if (Bitmap.CompressFormat.PNG == photoType) {
                    isSucceed = rendererMethod.PortraitEditorSetImageByPngPath(path);
                }
            }
        }
        return isSucceed;
    }
}
