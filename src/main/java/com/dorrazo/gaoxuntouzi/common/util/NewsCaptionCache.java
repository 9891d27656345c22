/*
 * Reads cached captions as Java-serialized objects from a fixed folder under the external path,
 * and deletes one by its URL-encoded name. NewsItemCache reuses read.
 */
package com.dorrazo.gaoxuntouzi.common.util;

import java.io.File;
import java.io.FileInputStream;
import java.io.ObjectInputStream;
import java.io.Serializable;
import java.net.URLEncoder;

/**
 * News captions cached on external storage, one serialized file each, named by its encoded url.
 */
public final class NewsCaptionCache {
    public static final String cacheDir = AppUtils.getExternalPath() + "/gaoxuntouzi/news/caption";
    /**
     * Evaluated once when the class loads, so a folder created later is not seen during this
     * process.
     */
    public static final boolean cacheEnabled = new File(cacheDir).isDirectory();

    public static Serializable loadCaption(String fileName) {
        return read(new File(cacheDir, fileName));
    }

    public static void deleteCaption(String url) {
        try {
            new File(cacheDir, URLEncoder.encode(url, "UTF-8")).delete();
        } catch (Exception e) {
        }
    }

    /**
     * Any failure, such as a missing file, a bad stream or an unknown class, returns null, so
     * callers treat null as a cache miss.
     */
    static Serializable read(File file) {
        try (ObjectInputStream in = new ObjectInputStream(new FileInputStream(file))) {
            return (Serializable) in.readObject();
        } catch (Exception e) {
            return null;
        }
    }
}
