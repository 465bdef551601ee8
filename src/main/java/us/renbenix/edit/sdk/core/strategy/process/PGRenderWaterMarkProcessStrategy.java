/*
 * Draws watermark marks onto a transparent bitmap and composites it over the image on the GPU.
 * Canvas width and height come from gpu_cmd and preview_cmd, and the mark description comes from
 * cpu_cmd. The finished bitmap is PNG-encoded and loaded as support image 7. A fixed DrawObject
 * effect then renders it through make.
 */
package us.renbenix.edit.sdk.core.strategy.process;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Bundle;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.util.LinkedList;
import java.util.List;

import us.renbenix.edit.sdk.core.model.PGEft;
import us.renbenix.edit.sdk.core.model.watermark.Mark;
import us.renbenix.edit.sdk.core.model.watermark.WaterMark;
import us.renbenix.edit.sdk.core.strategy.RendererMethodImpl;
import us.renbenix.edit.sdk.core.utils.SdkLog;

public class PGRenderWaterMarkProcessStrategy implements IPGRenderProcessStrategy<PGEft> {

    private Paint mPaint;
    static final String TAG="WaterMarkProcessStrategy";


    public PGRenderWaterMarkProcessStrategy()
    {
        mPaint = new Paint();
    }

    /**
     * Returns null when the list is null or the bitmap cannot be created. Marks draw in list
     * order, so later marks paint over earlier ones.
     */
    private Bitmap genWaterMark(List<Mark> markList, int w, int h) {

        if (null == markList)
        {
            SdkLog.e(TAG, "Arguments 0 marks = null");
            return null;
        }

        Bitmap dest;
        try {
            dest= Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        } catch (Exception e) {
            SdkLog.e(TAG, "Failed createBitmap for WaterMark");
            return null;
        }

        if (null == dest)
        {
            // This log only fires if createBitmap returns null rather than throwing; both cases
            // leave the method with null.
            SdkLog.d(TAG,"Bitmap.createBitmap() return null");
            return null;
        }

        Canvas g2d = new Canvas(dest);
        for (int i = 0; i < markList.size(); i++)
        {
            Mark markItem = markList.get(i);
            markItem.onDraw(g2d);
        }

        return dest;
    }

    /**
     * Returns compress's result; any exception, such as an unopenable path, is logged and false is
     * returned.
     */
    private boolean saveBitmap2Png(Bitmap bitmap,String path)
    {
        boolean saved = false;
        try
        {
            FileOutputStream fos;
            fos = new FileOutputStream(new File(path));
            saved = bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
            fos.flush();
            fos.close();
        }
        catch (Exception e)
        {
            SdkLog.e(TAG, "Failed saveBitmap2Png:" + e.getMessage());
        }
        return saved;
    }

    /**
     * Encodes into memory rather than a file; PNG is lossless, so the quality value 100 has no
     * effect on the output.
     */
    public byte[] bitmap2Bytes(Bitmap bm) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        bm.compress(Bitmap.CompressFormat.PNG, 100, baos);
        return baos.toByteArray();
    }

    @Override
    public boolean processImage(RendererMethodImpl rendererMethod,
                                PGEft sample, Bundle bundle) {
        long start = System.currentTimeMillis();
        boolean result=false;
        String stickMarkerStr=sample.cpu_cmd;
        // Non-numeric commands make Integer.valueOf throw; e.g. gpu_cmd "1080" and preview_cmd
        // "1920" give a 1080×1920 watermark canvas.
        int w=Integer.valueOf(sample.gpu_cmd);
        int h=Integer.valueOf(sample.preview_cmd);
        LinkedList<Mark> markList = WaterMark.extractMarkItems(
                w,h,stickMarkerStr);

        Bitmap watermark =genWaterMark(markList, w, h);

        if (watermark==null)
        {
            SdkLog.d(TAG,"Failed genWaterMark()");
            // Without a watermark bitmap no effect is set and false is returned.
            return result;
        }
        else
        {
            byte[] binData = bitmap2Bytes(watermark);
            rendererMethod.setSupportImageFromPNG(7,binData);
            // Recycling is done after encoding, and the byte array holds its own copy of the
            // pixels.
            watermark.recycle();
        }
        String waterMarkCMD="Effect=DrawObject;objectPosition=0.5,0.5,1;objectBlendParam=1,1";
        //设置渲染
        result = rendererMethod.setEffect(waterMarkCMD);
        if(!result) {

            SdkLog.e(TAG, "Set effect failed, gpu cmd:" + waterMarkCMD);

        }
        else
        {
            // make runs only when the DrawObject effect was set, so the processing time is logged
            // only on that path.
            result = rendererMethod.make();

            if(!result) {
                SdkLog.e(TAG, "Make failed, gpu cmd:" + sample.gpu_cmd);
            }
            long end = System.currentTimeMillis();
            SdkLog.d(TAG, "processImage cost " + (end - start) + " ms");
        }
        return result;
    }
}
