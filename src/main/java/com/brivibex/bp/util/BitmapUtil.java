/*
 * Image helpers for loading, rotating, compressing, storing, circle-cropping and cache cleanup.
 * compressImage2 is the main path. It decodes a downsampled bitmap with getSmallBitmap and rotates
 * it by the EXIF angle from getRotateAngle through setRotateAngle. It then lowers JPEG quality
 * until the output fits TARGET_SIZE kilobytes and writes it into FileUtil.getDiskCacheDir().
 * clearAllCacheFile empties that same directory.
 */
package com.brivibex.bp.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.text.TextUtils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class BitmapUtil {
    /**
     * Measured in kilobytes using integer division (length / 1024). Anything up to 200 * 1024 +
     * 1023 bytes counts as small enough.
     */
    private static final int TARGET_SIZE = 200;
    private static final int ROTATE_90 = 90;
    private static final int ROTATE_270 = 270;
    private static final int ROTATE_180 = 180;
    private static final float HALF_RADIUS = 2f;


    /**
     * Throwing here blocks instances, even those created through reflection.
     */
    private BitmapUtil() {
        super();
        throw new IllegalStateException("BitmapUtil class");
    }

    /**
     * A null array returns at once. Null and already-recycled entries are skipped, so passing the
     * same bitmap twice is harmless.
     */
    public static void bitmapRecycle(Bitmap... bitmaps) {
        if (bitmaps == null) {
            return;
        }
        for (Bitmap bitmap : bitmaps) {
            if (bitmap != null && !bitmap.isRecycled()) {
                bitmap.recycle();
            }
        }
    }

    /**
     * The square side is the smaller dimension. The circle is drawn first, then SRC_IN keeps
     * bitmap pixels only where the circle is opaque. The bitmap is drawn at 0,0, so a 300x200
     * input keeps its left 200x200 area, not the centre. The source bitmap is left as is.
     */
    public static Bitmap createCircleImage(Bitmap bitmap) {
        int min = Math.min(bitmap.getWidth(), bitmap.getHeight());
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        Bitmap result = Bitmap.createBitmap(min, min, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(result);
        canvas.drawCircle(min / HALF_RADIUS, min / HALF_RADIUS, min / HALF_RADIUS, paint);
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        canvas.drawBitmap(bitmap, 0, 0, paint);
        return result;
    }


    public static String compressImage2(String imagePath) {
        if (TextUtils.isEmpty(imagePath)) {
            return null;
        }
        Bitmap bitmap = BitmapUtil.getSmallBitmap(imagePath);
        int rotateAngle = getRotateAngle(imagePath);
        if (rotateAngle != 0) {
            bitmap = BitmapUtil.setRotateAngle(rotateAngle, bitmap);
        }
        if (bitmap == null) {
            return null;
        }
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        // The first pass uses quality 100. The loop then re-encodes at 90, 80 and so on down to 0,
        // and breaks once options drops to -10. That makes at most ten retries, and the result can
        // still be over TARGET_SIZE.
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);
        int options = 90;
        while (baos.toByteArray().length / 1024 > TARGET_SIZE) {
            if (options < 0) {
                break;
            }
            baos.reset();
            bitmap.compress(Bitmap.CompressFormat.JPEG, options, baos);
            options -= 10;
        }
        // Uses the text between the last '/' and the last '.', so "/a/b/photo.png" becomes
        // "photo.jpg". With no such dot, the name is "1.jpg". Sources with the same base name map
        // to the same cache file.
        String imageName = "1";
        int start = imagePath.lastIndexOf('/');
        int end = imagePath.lastIndexOf('.');
        if (start != -1 && end > start) {
            imageName = imagePath.substring(start + 1, end);
        }
        imageName += ".jpg";
        File file = new File(FileUtil.getDiskCacheDir(), imageName);
        boolean b = true;
        // An existing file is reused, and the FileOutputStream below truncates and overwrites it.
        if (!file.exists()) {
            try {
                b = file.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
                b = false;
            }
        }
        if (!b) {
            return null;
        }
        try (FileOutputStream fos = new FileOutputStream(file)) {
            baos.writeTo(fos);
            fos.flush();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                baos.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        bitmapRecycle(bitmap);
        return file.getPath();
    }


    /**
     * EXIF Orientation values 3, 6 and 8 map to 180, 90 and 270 degrees. A missing, unparsable or
     * other value gives 0. An IOException while reading the file also gives 0.
     */
    public static int getRotateAngle(String pathName) {
        try {
            int options;
            android.media.ExifInterface exif = new android.media.ExifInterface(pathName);
            String attribute
                    = exif.getAttribute("Orientation");
            options = 1;
            if (attribute != null) {
                try {
                    options = Integer.parseInt(attribute.trim());
                } catch (NumberFormatException e) {
                }
            }
            if (options == 3) {
                return ROTATE_180;
            } else if (options == 6) {
                return ROTATE_90;
            } else if (options == 8) {
                return ROTATE_270;
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return 0;
    }


    /**
     * createBitmap with the rotation matrix sizes the result to the rotated bounds, so a 480x800
     * input turned by 90 comes back as 800x480. Filtering is on. A null bitmap gives null.
     */
    public static Bitmap setRotateAngle(int angle, Bitmap bitmap) {
        if (bitmap != null) {
            // 下面的方法主要作用是把图片转一个角度，也可以放大缩小等
            Matrix m = new Matrix();
            m.postRotate(angle);
            int width = bitmap.getWidth();
            int height = bitmap.getHeight();
            return Bitmap.createBitmap(bitmap, 0, 0, width, height, m, true);
        }
        return null;
    }

    /**
     * The first decode only fills outWidth and outHeight. The second decode reads the pixels with
     * the computed sample size. For an unreadable path the bounds stay negative, the sample size
     * stays 1, and the result is null.
     */
    public static Bitmap getSmallBitmap(String imagePath) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true; // 只读取图片尺寸
        BitmapFactory.decodeFile(imagePath, options);
        int width = 480; // 这里限制压缩后高宽
        int height = 800;
        options.inSampleSize = calculateInSampleSize(options, width, height);
        options.inJustDecodeBounds = false; // 实际读取
        return BitmapFactory.decodeFile(imagePath, options);
    }

    /**
     * Each ratio is rounded and the smaller one is kept. For a 3000x4000 image, 4000/800 = 5 and
     * 3000/480 ≈ 6.25, which rounds to 6, so the result is 5. BitmapFactory rounds that down to a
     * power of two, 4, giving 750x1000. A ratio can round to less than 1 only if both dimensions
     * are within bounds, and then this branch is not taken.
     */
    public static int calculateInSampleSize(
            BitmapFactory.Options options,
            int reqWidth,
            int reqHeight
    ) {
        // Raw height and width of image
        final int height = options.outHeight;
        final int width = options.outWidth;
        int inSampleSize = 1;

        if (height > reqHeight || width > reqWidth) {
            final int halfHeight = Math.round((float) height / (float) reqHeight);
            final int halfWidth = Math.round((float) width / (float) reqWidth);
            inSampleSize = Math.min(halfHeight, halfWidth);
        }
        return inSampleSize;
    }

    public static void clearAllCacheFile() {
        deleteFilesByDirectory(new File(FileUtil.getDiskCacheDir()));
    }

    /**
     * Deletes only the direct entries of the directory. A subdirectory is removed only if it is
     * empty, and every delete result is ignored.
     */
    private static void deleteFilesByDirectory(File directory) {
        if (directory != null && directory.exists() && directory.isDirectory()) {
            File[] files = directory.listFiles();
            if (files != null && files.length > 0) {
                for (File item : files) {
                    //noinspection ResultOfMethodCallIgnored
                    item.delete();
                }
            }
        }
    }

}
