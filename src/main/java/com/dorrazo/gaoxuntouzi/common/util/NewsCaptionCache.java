/*
 * Reads and deletes serialized news caption objects stored as files in one directory on external
 * storage. read deserializes a file but lets the stream resolve only three listed class names, and
 * it turns any failure into null.
 */
package com.dorrazo.gaoxuntouzi.common.util;

import com.dorrazo.gaoxuntouzi.bizlogic.bean.response.bean.MobileNewsCaptionBean;
import com.dorrazo.gaoxuntouzi.bizlogic.bean.response.bean.NewsItemBean;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InvalidClassException;
import java.io.ObjectInputStream;
import java.io.ObjectStreamClass;
import java.io.Serializable;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * News captions cached on external storage, one serialized file each, named by its encoded url.
 */
public final class NewsCaptionCache {
    public static final String cacheDir = AppUtils.getExternalPath() + "/gaoxuntouzi/news/caption";
    /**
     * Checked once when the class loads, so a directory created later is not seen.
     */
    public static final boolean cacheEnabled = new File(cacheDir).isDirectory();

    /** The classes a cache file may hold: the two news beans and a caption's tag list. */
    private static final List<String> cachedClasses = Arrays.asList(MobileNewsCaptionBean.class.getName(),
            NewsItemBean.class.getName(), ArrayList.class.getName());

    /**
     * The name is used as given and is not encoded, so callers pass the already encoded url.
     */
    public static Serializable loadCaption(String fileName) {
        return read(new File(cacheDir, fileName));
    }

    public static void deleteCaption(String url) {
        try {
            new File(cacheDir, URLEncoder.encode(url, "UTF-8")).delete();
        } catch (Exception e) {
        }
    }

    static Serializable read(File file) {
        try (ObjectInputStream in = new ObjectInputStream(new FileInputStream(file)) {
            @Override
            protected Class<?> resolveClass(ObjectStreamClass desc) throws IOException, ClassNotFoundException {
                // Every class descriptor in the stream passes through here. An object with fields
                // or elements of any other class therefore fails the whole read.
                if (!cachedClasses.contains(desc.getName())) {
                    throw new InvalidClassException(desc.getName(), "not a news cache class");
                }
                return super.resolveClass(desc);
            }
        }) {
            return (Serializable) in.readObject();
        } catch (Exception e) {
            // A missing file, an I/O error, a rejected class or a failed cast all end here as
            // null.
            return null;
        }
    }
}
