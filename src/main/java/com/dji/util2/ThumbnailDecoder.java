/*
 * A bounds-only pass reads the image size, and the smaller size ratio becomes the sample size;
 * ThumbnailUtils then crops to exactly width by height, recycling the intermediate bitmap.
 */
package com.dji.util2;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaScannerConnection;
import android.media.ThumbnailUtils;

/**
 * Decodes an image file subsampled to about the requested size and crops it to a thumbnail.
 */
public class ThumbnailDecoder {
    private static MediaScannerConnection scanner = null;

    public static Bitmap createImageThumbnail(String filePath, int width, int height) {
    	BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        Bitmap bitmap = BitmapFactory.decodeFile(filePath, options);
        options.inJustDecodeBounds = false;
        final int originalHeight = options.outHeight;
        final int originalWidth = options.outWidth;
        // width and height must be nonzero. For example, 4000x3000 to 400x200 gives ratios 10 and
        // 15; taking 10 keeps both sides at least the target.
        int heightRatio = originalHeight / height;
        int widthRatio = originalWidth / width;
        int sampleSize = widthRatio < heightRatio ? widthRatio : heightRatio;
        
        // Zero or negative ratios, for small images or a failed bounds read, fall back to full
        // size.
        options.inSampleSize = sampleSize > 0 ? sampleSize : 1;
        bitmap = BitmapFactory.decodeFile(filePath, options);
        
        bitmap = ThumbnailUtils.extractThumbnail(bitmap, width, height,
                ThumbnailUtils.OPTIONS_RECYCLE_INPUT);
        
        return bitmap;
    }
    
}
