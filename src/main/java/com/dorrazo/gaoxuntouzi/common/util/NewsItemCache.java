/*
 * Loads one cached news content through NewsCaptionCache.read, so a missing or unreadable file
 * gives null, exactly as for captions.
 */
package com.dorrazo.gaoxuntouzi.common.util;

import java.io.File;
import java.io.Serializable;

/**
 * News contents cached on external storage, one serialized file each.
 */
public final class NewsItemCache {
    public static final String cacheDir = AppUtils.getExternalPath() + "/gaoxuntouzi/news/item";

    public static Serializable loadItem(String fileName) {
        return NewsCaptionCache.read(new File(cacheDir, fileName));
    }
}
