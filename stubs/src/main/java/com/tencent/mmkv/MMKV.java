// Stand-in for MMKV (com.tencent.mmkv.MMKV): the served AAR does every read and write in native code
// built for Android devices only. This is a pure-Java key-value store with the same members: the values
// live in memory and are written to <files dir>/mmkv/mmkv.default on each change, so the next
// defaultMMKV() in this process or in the next run sees them. Only the members the app calls.
package com.tencent.mmkv;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Properties;

public class MMKV {

    private static final String DEFAULT_ID = "mmkv.default";

    private static String sRootDir;
    private static MMKV sDefault;

    private final File mFile;
    private final Properties mValues = new Properties();

    private MMKV(File file) {
        mFile = file;
        if (file.exists()) {
            try (InputStream in = new FileInputStream(file)) {
                mValues.load(in);
            } catch (IOException e) {
                throw new IllegalStateException("MMKV: cannot read " + file, e);
            }
        }
    }

    /**
     * Sets the store's folder under the app's files dir.
     *
     * @return the folder
     */
    public static synchronized String initialize(Context context) {
        File root = new File(context.getFilesDir(), "mmkv");
        root.mkdirs();
        sRootDir = root.getAbsolutePath();
        return sRootDir;
    }

    /**
     * Before initialize(Context) the folder of the running application is used.
     */
    public static synchronized MMKV defaultMMKV() {
        String root = sRootDir;
        if (root == null) {
            Context app = currentApplication();
            if (app == null) {
                throw new IllegalStateException("You should Call MMKV.initialize() first.");
            }
            File dir = new File(app.getFilesDir(), "mmkv");
            dir.mkdirs();
            root = dir.getAbsolutePath();
        }
        File file = new File(root, DEFAULT_ID);
        if (sDefault == null || !sDefault.mFile.equals(file)) {
            sDefault = new MMKV(file);
        }
        return sDefault;
    }

    private static Context currentApplication() {
        try {
            return (Context) Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null);
        } catch (ReflectiveOperationException e) {
            return null;
        }
    }

    /**
     * A null value removes the key.
     */
    public synchronized boolean encode(String key, String value) {
        if (value == null) {
            mValues.remove(key);
        } else {
            mValues.setProperty(key, value);
        }
        return save();
    }

    public synchronized boolean encode(String key, boolean value) {
        mValues.setProperty(key, String.valueOf(value));
        return save();
    }

    public synchronized String decodeString(String key) {
        return mValues.getProperty(key);
    }

    public synchronized String decodeString(String key, String defaultValue) {
        return mValues.getProperty(key, defaultValue);
    }

    public synchronized boolean decodeBool(String key, boolean defaultValue) {
        String value = mValues.getProperty(key);
        return value == null ? defaultValue : Boolean.parseBoolean(value);
    }

    /**
     * 0 when the key is missing or not a number.
     */
    public synchronized double decodeDouble(String key) {
        String value = mValues.getProperty(key);
        if (value == null) return 0;
        try {
            return Double.parseDouble(value);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    public synchronized void clearAll() {
        mValues.clear();
        save();
    }

    private boolean save() {
        mFile.getParentFile().mkdirs();
        try (OutputStream out = new FileOutputStream(mFile)) {
            mValues.store(out, null);
            return true;
        } catch (IOException e) {
            return false;
        }
    }
}
