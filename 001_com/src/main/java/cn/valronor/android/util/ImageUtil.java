package cn.valronor.android.util;

import android.graphics.Bitmap;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Image operation related utility class.
 */
public class ImageUtil {
    private ImageUtil() {
        throw new UnsupportedOperationException("cannot be instantiated");
    }

    /**
     * Save the specified bitmap to the specified directory.
     * @param bitmap
     *            The bitmap to be saved.
     * @param dirPath
     *            The path to the directory.
     * @param fileName
     *            The file name.
     * @return true if the bitmap is saved successfully, false otherwise.
     */
    public static boolean saveBitmap(Bitmap bitmap, String dirPath, String fileName) {
        boolean result;
        File dir;
        File file;
        FileOutputStream fos = null;

        result = false;
        // A null bitmap returns false and creates no file. Otherwise the result is whether the
        // bitmap was compressed, and an exception clears it.
        if (bitmap != null) {
            result = true;
            dir = new File(dirPath);
            if (!dir.exists()) {
                // The result of mkdirs is ignored. If the directory cannot be created, the
                // FileOutputStream constructor throws, and result becomes false.
                dir.mkdirs();
            }
            file = new File(dirPath, fileName);
            try {
                fos = new FileOutputStream(file);
                // Always writes JPEG at quality 100, whatever extension fileName has. JPEG has no
                // alpha channel, so transparency is lost.
                result = bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
                fos.flush();
            } catch (FileNotFoundException e) {
                e.printStackTrace();
                result = false;
            } catch (IOException e) {
                e.printStackTrace();
                result = false;
            } finally {
                try {
                    if (null != fos) {
                        fos.close();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

        return result;
    }
}
