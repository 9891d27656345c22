/*
 * Runs on a background thread: it reads the task code and the news frame from the intent, updates
 * the shared news maps and builds the broadcast intent. onPostExecute then sends that intent from
 * the main thread. Task 3 (content) and task 4 (delete) return early; the other tasks all carry
 * caption lists.
 */
package com.dorrazo.gaoxuntouzi.common.util;

import android.app.Service;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Parcelable;

import com.dorrazo.gaoxuntouzi.bizlogic.bean.response.MobileDynamicNewsResBean;
import com.dorrazo.gaoxuntouzi.bizlogic.bean.response.MobileHistoryNewsResBeanBox;
import com.dorrazo.gaoxuntouzi.bizlogic.bean.response.MobileNewsContentResBean;
import com.dorrazo.gaoxuntouzi.bizlogic.bean.response.MobileNewsSubscriptionResBeanBox;
import com.dorrazo.gaoxuntouzi.bizlogic.bean.response.MobileNewsTitlesResBean;
import com.dorrazo.gaoxuntouzi.bizlogic.bean.response.bean.MobileNewsCaptionBean;
import com.dorrazo.gaoxuntouzi.bizlogic.bean.response.bean.NewsItemBean;
import com.dorrazo.gaoxuntouzi.bizlogic.config.ConfigManager;
import com.dorrazo.gaoxuntouzi.common.constants.AppConstants;

import java.util.ArrayList;

/**
 * Stores a news frame the quote connection handed to the service (request 7, "newParcelable"),
 * then tells the screens: captions go to AppConstants.captionMap (pushed ones also count as
 * unread), content to AppConstants.newsContentMap, a delete updates the unread counts. The chart
 * screen hears responseKey 16 (subscription push), 17 (dynamic news), 19 (delete), 20 (titles),
 * 21 (history); the content screen its own action.
 */
public final class IntentRequestTask extends AsyncTask<Intent, Void, Intent> {
    private final Service service;

    public IntentRequestTask(Service service) {
        this.service = service;
    }

    @Override
    protected Intent doInBackground(Intent... intents) {
        int task = intents[0].getIntExtra("requestTask", -1);
        Parcelable frame = intents[0].getParcelableExtra("newParcelable");
        // Content is keyed by news id, so a repeated id replaces the earlier item.
        if (task == 3) {
            MobileNewsContentResBean content = (MobileNewsContentResBean) frame;
            AppConstants.newsContentMap.put(content.getNewsId(),
                    new NewsItemBean(content.getNewsId(), content.getContent()));
            return new Intent("com.dorrazo.gaoxuntouzi.screen.activity.NewsContentActivity");
        }
        Intent out = new Intent("com.dorrazo.gaoxuntouzi.tfsp.activity.kLine");
        if (task == 4) {
            // The delete frame is handed over unchanged; responseKey 19 carries no data of its
            // own.
            ConfigManager.removeDeletedNews(frame);
            return out.putExtra("responseKey", 19);
        }
        // Raw ArrayList: each element is cast to MobileNewsCaptionBean only when it is stored.
        ArrayList captions;
        if (task == 1) {
            captions = ((MobileNewsSubscriptionResBeanBox) frame).getItems();
        } else if (task == 2) {
            captions = ((MobileDynamicNewsResBean) frame).getItems();
        } else if (task == 5) {
            captions = ((MobileNewsTitlesResBean) frame).getItems();
        } else {
            // Any task other than 1 to 5 is read as a history box.
            captions = ((MobileHistoryNewsResBeanBox) frame).getItems();
        }
        for (Object caption : captions) {
            // Keyed by URL, so a caption already stored under the same URL is replaced.
            AppConstants.captionMap.put(((MobileNewsCaptionBean) caption).getUrl(), caption);
        }
        if (task == 1 || task == 2) {
            // Only pushed captions, from tasks 1 and 2, go to updateNewsConfig.
            ConfigManager.updateNewsConfig(captions);
        }
        // Indexes the table by task: 1 gives 16, 2 gives 17, 5 gives 20 and 6 gives 21. Slots 3
        // and 4 are never reached, because those tasks return earlier.
        return out.putExtra("responseKey", new int[] { 0, 16, 17, 0, 0, 20, 21 }[task]);
    }

    @Override
    protected void onPostExecute(Intent out) {
        service.sendBroadcast(out);
    }
}
