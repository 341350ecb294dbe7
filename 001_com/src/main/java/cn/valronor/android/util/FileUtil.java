package cn.valronor.android.util;

import android.content.Context;
import android.content.res.AssetManager;
import android.os.Environment;
import android.text.TextUtils;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

/**
 * File utility class.
 */
public class FileUtil {
    private FileUtil() {
        throw new UnsupportedOperationException("cannot be instantiated");
    }

    /**
     * Get the cache directory path.
     * @param context
     *            The context in which the specified cache directory path
     *            belongs to.
     * @return The cache directory path.
     */
    public static String getCacheDirPath(Context context) {
        // Returns "" instead of null when the directory is absent, so callers test the result with
        // isEmpty.
        File file = context.getCacheDir();
        if (file != null && file.exists()) {
            return file.getPath();
        }
        return "";
    }

    /**
     * Get string content from assets.
     * @param context
     *            The context in which the specified asset file belongs to.
     * @param fileName
     *            The file name of the specified asset file.
     * @return String content from the specified asset file.
     */
    public static String readAsset(Context context, String fileName) {
        BufferedReader reader = null;
        String line;
        StringBuilder sb;

        sb = new StringBuilder();
        try {
            AssetManager am = context.getAssets();
            // readLine strips line terminators, so every line, including the last, gets "\n"
            // appended. On an IOException, whatever text was read so far is returned.
            reader = new BufferedReader(new InputStreamReader(am.open(fileName)));
            while ((line = reader.readLine()) != null) {
                sb.append(line).append("\n");
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                if (reader != null) {
                    reader.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        return sb.toString();
    }

    /**
     * Check if the external storage device is mounted or not.
     * @return true if the external storage device is mounted, false otherwise.
     */
    public static boolean isExternalStorageMounted() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }

    /**
     * Read an object from the file specified by filePath.
     * @param filePath
     *            The path to a file.
     * @return The object from the file specified by filePath.
     */
    public static Object readObject(String filePath) {
        Object object;
        File file;
        ObjectInputStream ois = null;
        FileInputStream fis = null;

        object = null;
        // An empty path, a missing file and a failed read all give null, so callers cannot tell
        // them apart.
        if (!TextUtils.isEmpty(filePath)) {
            file = new File(filePath);
            if (file.exists()) {
                try {
                    fis = new FileInputStream(file);
                    ois = new ObjectInputStream(fis);
                    // The caller must cast the result. A class missing from the classpath raises
                    // ClassNotFoundException, which also gives null.
                    object = ois.readObject();
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();
                } catch (ClassNotFoundException e) {
                    e.printStackTrace();
                } finally {
                    try {
                        // Closing the ObjectInputStream also closes the underlying stream, so the
                        // second close has no further effect.
                        if (null != ois) {
                            ois.close();
                        }
                        if (null != fis) {
                            fis.close();
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        }

        return object;
    }

    /**
     * Write an object to the file specified by filePath.
     * @param filePath
     *            The path to a file.
     * @param object
     *            An object to be written to the file specified by filePath.
     * @return true if the object is written successfully, false otherwise.
     */
    public static boolean writeObject(String filePath, Object object) {
        boolean result;
        File file;
        ObjectOutputStream oos = null;
        FileOutputStream fos = null;

        result = false;
        // A null object or empty path returns false without touching the file. After this, only
        // the exceptions below clear result.
        if (!TextUtils.isEmpty(filePath) && object != null) {
            result = true;
            file = new File(filePath);
            try {
                // This truncates any existing file, so a failed write can leave it empty or
                // partial. A non-Serializable object throws NotSerializableException, which is an
                // IOException, so the method returns false.
                fos = new FileOutputStream(file);
                oos = new ObjectOutputStream(fos);
                oos.writeObject(object);
            } catch (FileNotFoundException e) {
                e.printStackTrace();
                result = false;
            } catch (IOException e) {
                e.printStackTrace();
                result = false;
            } finally {
                try {
                    // Closing the ObjectOutputStream flushes its buffer. A failure here is only
                    // printed and does not change result.
                    if (oos != null) {
                        oos.close();
                    }
                    if (fos != null) {
                        fos.close();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

        return result;
    }
    
    
    /**
     * Returns "" when external storage is not mounted.
     */
    public static String getExternalStorageDirPath() {
        if (isExternalStorageMounted()) {
            return Environment.getExternalStorageDirectory().getAbsolutePath();
        } else {
            return "";
        }
    }

    /**
     * <p>
     * Description: 外部存储已挂载或不可移除时返回 context.getExternalCacheDir() 的路径,否则返回空字符串
     * </p>
     * 
     */
    public static String getExternalCacheDirPath(Context context) {
        File file = null;
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())
                || !Environment.isExternalStorageRemovable()) {
            // getExternalCacheDir can still return null, for example when storage is unavailable.
            // The check below turns that into "".
            file = context.getExternalCacheDir();
        }
        if (file != null && file.exists()) {
            return file.getPath();
        }
        return "";
    }
}
