/*
 * Runs as an AsyncTask, reading every serialized news caption and news body from their cache
 * directories on the background thread. It prunes captions that fail the configured news filters
 * and publishes the rest into the shared maps in AppConstants. Captions go into captionMap keyed
 * by URL; bodies go into newsContentMap only when their news id is already a key there. The result
 * is true whenever no exception escapes.
 */
package com.dorrazo.gaoxuntouzi.common.util;

import android.os.AsyncTask;

import com.dorrazo.gaoxuntouzi.bizlogic.bean.response.bean.MobileNewsCaptionBean;
import com.dorrazo.gaoxuntouzi.bizlogic.bean.response.bean.NewsItemBean;
import com.dorrazo.gaoxuntouzi.common.constants.AppConstants;
import com.dorrazo.gaoxuntouzi.common.logging.LogManager;
import com.dorrazo.gaoxuntouzi.screen.common.SortComparator;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;

/**
 * 把本地缓存的新闻标题和内容加载到内存中，并剔除本地不需要的新闻标题
 */
public final class NewsCacheLoader extends AsyncTask<Object, Void, Boolean> {
    /**
     * 加载新闻缓存
     */
    private static Boolean loadCachedNews() {
        // 标题缓存列表
        ArrayList<MobileNewsCaptionBean> captions = new ArrayList<MobileNewsCaptionBean>();
        // 标题缓存文件是否开启
        if (NewsCaptionCache.cacheEnabled) {
            // 返回目录下的所有文件
            File files = new File(NewsCaptionCache.cacheDir);
            // Every file name in the directory is passed to loadCaption, and names for which it
            // returns null are skipped.
            String[] arr = files.list();
            MobileNewsCaptionBean newsCap;
            for (String fname : arr) {
                Serializable cap = NewsCaptionCache.loadCaption(fname);
                if (cap != null) {
                    newsCap = (MobileNewsCaptionBean) cap;
                    captions.add(newsCap);
                }
            }
        }

        // 新闻内容缓存列表
        ArrayList<NewsItemBean> items = new ArrayList<NewsItemBean>();
        // The body directory is also read under the caption cache's enabled flag.
        if (NewsCaptionCache.cacheEnabled) {
            File files = new File(NewsItemCache.cacheDir);
            String[] arr = files.list();
            NewsItemBean item;
            for (String fname : arr) {
                Serializable itm = NewsItemCache.loadItem(fname);
                if (itm != null) {
                    item = (NewsItemBean) itm;
                    items.add(item);
                }
            }
        }

        // 把新闻的标题和内容加入内存中
        int num = captions.size();
        // With no cached captions, nothing is put into either map, loaded bodies included.
        if (num > 0) {
            // 删除所有不符合条件的标题。通过过滤器条件过滤标题。
            if (AppConstants.newsFilters != null) {
                try {
                    // 标题排序
                    Collections.sort(captions, new SortComparator(new MobileNewsCaptionBean(), 2));
                    // 需要删除的标题数量
                    int count = 0;
                    // idx collects the positions of captions to delete in ascending order and url
                    // holds their cache keys; count is how many are filled.
                    String[] url = new String[num];
                    int[] idx = new int[num];
                    Arrays.fill(idx, -1); // 最多有所有需要删除
                    int nlen = AppConstants.newsFilters.length;
                    String[] filters = new String[nlen];
                    int[] filtercount = new int[nlen];
                    for (int i = 0; i < nlen; i++) {
                        // Only the text before the first comma of each filter entry is used as the
                        // code to match.
                        filters[i] = AppConstants.newsFilters[i].split(",")[0];
                        filtercount[i] = 0;
                    }
                    MobileNewsCaptionBean cap;
                    boolean find, ok;
                    for (int i = 0; i < num; i++) {
                        cap = captions.get(i);
                        find = false;
                        ok = false;
                        for (int j = 0; j < nlen; j++) {
                            if (cap.matchesCode(filters[j])) {
                                find = true;
                                // Captions are counted per filter in sorted order, so each filter
                                // keeps only its first 20 matches.
                                filtercount[j]++;
                                // 每个过滤条件最多保留20条
                                if (filtercount[j] <= 20) {
                                    ok = true;
                                }
                            }
                        }

                        // A caption is dropped if no filter matches it or every matching filter
                        // has already kept 20. Example: with one filter and 25 matching captions,
                        // positions 21 to 25 in sorted order are removed.
                        if (!find || !ok) {
                            idx[count] = i;
                            url[count] = cap.getUrl();
                            count++;
                        }
                    }
                    // 删除不符合条件的标题
                    for (int i = count - 1; i >= 0; i--) {
                        // Removing from the highest index down keeps the lower indices valid, and
                        // since idx holds int the index overload of remove is used; the caption's
                        // cache file is deleted by its URL as well.
                        captions.remove(idx[i]);
                        NewsCaptionCache.deleteCaption(url[i]);
                    }
                } catch (Exception e) {
                    // An exception stops pruning where it is; captions already removed stay
                    // removed, and the remaining list is still published.
                    LogManager.logException("处理本地缓存的新闻时报错", e, true);
                }
            }

            // 保存标题列表到内存(url ==> MobileNewsCaptionBean)
            for (MobileNewsCaptionBean cap : captions) {
                // 添加标题缓存
                AppConstants.captionMap.put(cap.getUrl(), cap);
            }
            // 保存内容列表到内存(newsId ==> NewsItemBean)
            for (NewsItemBean item : items) {
                // 获取标题ID是否包含在标题List中
                boolean has = AppConstants.captionMap.containsKey(item.getNewsId());
                // 如果该内容对应的标题在标题缓存中，保存该内容
                if (has) {
                    // Bodies are matched against the caption URL keys by their news id, and
                    // captionMap may already hold entries from outside this call.
                    AppConstants.newsContentMap.put(item.getNewsId(), item);
                }
            }
        }

        // The maps keep their own references to the beans, so clearing the lists drops only the
        // lists' references.
        captions.clear();
        items.clear();
        return true;
    }

    /**
     * Does the whole load on the background thread; params are not read.
     */
    @Override
    protected Boolean doInBackground(Object... params) {
        return loadCachedNews();
    }
}
