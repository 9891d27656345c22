/*
 * Plain data holder for one news row, filled field by field after the no-argument constructor or
 * all at once by the full one.
 */
package com.dorrazo.gaoxuntouzi.common.util;

import com.dorrazo.gaoxuntouzi.screen.common.SectionItem;

/**
 * A news list entry.
 */
public final class NewsItem extends SectionItem {
    public String url;
    public String title;
    public String dateTime;
    public String summary;
    public String className;
    public String originCode;
    public String originName;

    public NewsItem() {
    }

    public NewsItem(String url, String title, String dateTime, String summary, int kind,
            String className, String originCode, String originName, String classCode) {
        this.url = url;
        this.title = title;
        this.dateTime = dateTime;
        this.summary = summary;
        this.className = className;
        // The inherited SectionItem sectionName gets the same value as className.
        this.sectionName = className;
        this.originCode = originCode;
        this.originName = originName;
    }
}
