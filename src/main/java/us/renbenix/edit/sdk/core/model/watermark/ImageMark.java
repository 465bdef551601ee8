/*
 * Draws an image file as a watermark item. The item takes its size from the file's pixel
 * dimensions when the key is set, and the file is decoded again on each draw.
 */
package us.renbenix.edit.sdk.core.model.watermark;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.RectF;

/**
 * A picture on the watermark; its key is the path of the image file.
 */
public class ImageMark extends Mark {

    public ImageMark() {
        mType = "Image";
    }

    /** Also takes the item's size from the image. */
    @Override
    public void setKey(String key) {
        super.setKey(key);
        BitmapFactory.Options options = new BitmapFactory.Options();
        // Only the header is read, so no pixels are allocated just to learn the size.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(key, options);
        // A file that can't be decoded reports -1, which is clamped to 0.
        mWidth = Math.max(0, options.outWidth);
        mHeight = Math.max(0, options.outHeight);
    }

    public String getImagePath() {
        return mKey;
    }

    @Override
    public void onDraw(Canvas canvas) {
        // A null key or an unreadable file draws nothing.
        Bitmap bitmap = mKey == null ? null : BitmapFactory.decodeFile(mKey);
        if (bitmap == null) {
            return;
        }
        float cx = getCenterXTranslate(), cy = getCenterYTranslate();
        canvas.save();
        canvas.scale(mZoomFactor, mZoomFactor, cx, cy);
        canvas.rotate(mAngle, cx, cy);
        // Alpha runs 0..1 here and 0..255 on the paint: 0.5 gives 127.
        mPaint.setAlpha((int) (mAlpha * 255));
        // The bitmap is stretched to the item's width and height, centred on the centre point; the
        // canvas zoom and rotation then apply to it.
        canvas.drawBitmap(bitmap, null, new RectF(cx - mWidth / 2, cy - mHeight / 2, cx + mWidth / 2, cy + mHeight / 2), mPaint);
        canvas.restore();
    }
}
