/*
 * Opens the full article for a tapped news row. The item is read from the section adapter, its
 * fields and the news view's current flags are copied into extras for NewsContentActivity, and the
 * chart screen then finishes.
 */
package com.dorrazo.gaoxuntouzi.screen.activity;

import android.content.Intent;
import android.widget.ListAdapter;

import com.dorrazo.gaoxuntouzi.common.util.NewsItem;
import com.dorrazo.gaoxuntouzi.screen.common.SectionListAdapter;
import com.dorrazo.gaoxuntouzi.screen.view.NewsItemClickListener;

final class WatchChartNewsItemClickListener implements NewsItemClickListener {
    final WatchChartTakeOrderActivity activity;

    WatchChartNewsItemClickListener(WatchChartTakeOrderActivity paramWatchChartActivity)
    {
        activity = paramWatchChartActivity;
    }

    @Override
    public final void onNewsItemClick(int paramInt, ListAdapter paramListAdapter, String paramString)
    {
        // The adapter must be a SectionListAdapter holding a NewsItem at that position, or the
        // casts throw.
        NewsItem item = (NewsItem)((SectionListAdapter)paramListAdapter).getItem(paramInt);
        Intent localIntent = new Intent(activity, NewsContentActivity.class);
        // The item's url is sent under the newsId key.
        localIntent.putExtra("newsId", item.url);
        localIntent.putExtra("newsTitle", item.title);
        localIntent.putExtra("newsTime", item.dateTime);
        localIntent.putExtra("newsAbstract", item.summary);
        localIntent.putExtra("newsClassName", item.className);
        localIntent.putExtra("newsOriginCode", item.originCode);
        localIntent.putExtra("newsOriginName", item.originName);
        // The news view's comeInFlag and currentMark and the passed class code go along with the
        // item fields.
        localIntent.putExtra("comeInFlag", activity.newsView.getComeInFlag());
        localIntent.putExtra("newsClassCode", paramString);
        localIntent.putExtra("currentMark", activity.newsView.getCurrentMark());
        activity.startActivity(localIntent);
        // Finishing after startActivity closes this screen instead of leaving it beneath the
        // article.
        activity.finish();
    }
}
