package us.renbenix.edit.sdk.base.rendererMethod;

import android.content.Context;
import android.content.Intent;
import android.graphics.RectF;
import android.net.Uri;

import java.io.File;
import java.io.IOException;

import us.renbenix.androidsdk.PGRect;
import us.renbenix.androidsdk.PGRendererMethod;
import us.renbenix.edit.sdk.base.bean.MakePhotoBean;
import us.renbenix.edit.sdk.base.bean.TiltShiftMakePhotoBean;
import us.renbenix.edit.sdk.core.utils.Exif;

/**
 * Full-size renders from a photo file to a JPG file, for a step or for the saved photo.
 */
public class MakePhotoProcess {
    private static final int STEP_QUALITY = 95;

    /**
     * Renders src with the bean into dst.
     */
    public static BaseRendererMethod getMakeBigPhotoRendererMethod(final String src, final String dst, final MakePhotoBean bean,
                                                                    final OutputRendererMethodActionListener listener) {
        return create(new RendererMethodProxy() {
            @Override
            public void rendererAction(PGRendererMethod method) {
                boolean success = setInputPath(method, src) && rotate(method, bean) && setEffect(method, bean)
                        && method.make() && method.getMakedImage2JpegFile(dst, STEP_QUALITY);
                report(listener, success);
            }
        });
    }

    /**
     * Renders src with the bean into tmp, writes it to dst with the given EXIF (when there is one)
     * and adds dst to the gallery with the time it was taken.
     */
    public static BaseRendererMethod getMakeBigPhotoRendererMethodWithAddGallery(final String src, final String dst, final MakePhotoBean bean,
                                                                                  final int quality, final OutputRendererMethodActionListener listener,
                                                                                  final long takenTime, final byte[] exif, final String tmp,
                                                                                  final Context context) {
        return create(new RendererMethodProxy() {
            @Override
            public void rendererAction(PGRendererMethod method) {
                boolean success = setInputPath(method, src) && rotate(method, bean) && setEffect(method, bean)
                        && method.make() && method.getMakedImage2JpegFile(tmp, quality)
                        && writeWithExif(tmp, dst, exif);
                if (success) {
                    addToGallery(context, dst, takenTime);
                }
                report(listener, success);
            }
        });
    }

    /**
     * Writes src into dst turned by degree (added to the bean's rotation), mirrored, and cut to
     * crop (0..1 of the turned photo; null keeps it whole).
     */
    public static BaseRendererMethod getMakeAdjustBigPhotoRendererMethod(final String src, final String dst, final MakePhotoBean bean,
                                                                         final int degree, final RectF crop, final boolean mirrorX, final boolean mirrorY,
                                                                         final OutputRendererMethodActionListener listener) {
        return create(new RendererMethodProxy() {
            @Override
            public void rendererAction(PGRendererMethod method) {
                int rotate = (bean.getRotate() + degree) % 360;
                PGRect rect = crop == null ? null : new PGRect(crop.left, crop.top, crop.right, crop.bottom);
                boolean success = setInputPath(method, src)
                        && method.adjustImage(0, rotate % 180 != 0, rotate, rect, mirrorX, mirrorY, 0, true)
                        && setEffect(method, bean) && method.make() && method.getMakedImage2JpegFile(dst, STEP_QUALITY);
                report(listener, success);
            }
        });
    }

    /**
     * Renders src with the two tilt-shift passes into dst.
     */
    public static BaseRendererMethod getMakeTiltShiftBigPhotoRendererMethod(final String src, final String dst, final TiltShiftMakePhotoBean bean,
                                                                             int firstMaxSize, final OutputRendererMethodActionListener listener) {
        bean.setFirstMaxMakeSize(firstMaxSize);
        return create(new RendererMethodProxy() {
            @Override
            public void rendererAction(PGRendererMethod method) {
                boolean success = setInputPath(method, src) && rotate(method, bean)
                        && TiltShiftGLSurfaceViewRendererMethodProxy.makeTwoPasses(method, bean, null, src)
                        && method.getMakedImage2JpegFile(dst, STEP_QUALITY);
                report(listener, success);
            }
        });
    }

    private static BaseRendererMethod create(RendererMethodProxy proxy) {
        BaseRendererMethod rendererMethod = new BaseRendererMethod();
        rendererMethod.setRendererMethodProxy(proxy);
        return rendererMethod;
    }

    private static boolean writeWithExif(String tmp, String dst, byte[] exif) {
        File tmpFile = new File(tmp);
        try {
            if (exif != null) {
                Exif.exifToJpegFile(tmp, dst, exif);
                return true;
            }
            File dstFile = new File(dst);
            return (!dstFile.exists() || dstFile.delete()) && tmpFile.renameTo(dstFile);
        } catch (IOException e) {
            return false;
        } finally {
            tmpFile.delete();
        }
    }

    /**
     * The file gets the time the photo was taken and the media scanner is asked to add it.
     */
    private static void addToGallery(Context context, String path, long takenTime) {
        File file = new File(path);
        file.setLastModified(takenTime);
        context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(file)));
    }
}
