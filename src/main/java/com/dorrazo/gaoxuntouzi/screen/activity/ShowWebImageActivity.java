/*
 * A full-screen zoomable image viewer: onCreate shows a bundled placeholder from assets and then
 * starts LoadImageTask with the "image" intent extra. loadDrawableFromUrlOrAsset reads either an
 * asset, when the path holds the android_asset file prefix, or a network URL over
 * HttpURLConnection. loadAssetDrawable serves only asset paths and returns an opaque black
 * drawable when opening fails.
 */
package com.dorrazo.gaoxuntouzi.screen.activity;

import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.ViewGroup;
import android.view.Window;

import com.dorrazo.gaoxuntouzi.common.constants.LogTags;
import com.dorrazo.gaoxuntouzi.common.helper.ActivityHelper;
import com.dorrazo.gaoxuntouzi.common.logging.LogManager;
import com.dorrazo.gaoxuntouzi.screen.view.TapListener;
import com.dorrazo.gaoxuntouzi.screen.view.ZoomImageView;
import com.dorrazo.gaoxuntouzi.trans.service.BambooTradingService;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class ShowWebImageActivity extends BaseActivity {
	/**
	 * Page code written to the log on every onCreate.
	 */
	private String pageId = "P";
	String imageUrl = null;
	ZoomImageView imageView = null;
	private TapListener imageViewListener = new ImageViewListener(this);

	public final Drawable loadDrawableFromUrlOrAsset(String path)
			throws IOException {
		Drawable d = null;
		if (path.contains("file:///android_asset")) {
			path = path.replace("file:///android_asset/", "");
			InputStream is = this.getAssets().open(path);
			d = Drawable.createFromStream(is, "src");
		} else {
			URL url = new URL(path);
			HttpURLConnection connection = (HttpURLConnection) url
					.openConnection();
			connection.setDoInput(true);
			connection.connect();
			InputStream is = connection.getInputStream();
			// The drawable is decoded from the stream before disconnect closes the connection.
			d = Drawable.createFromStream(is, "src");
			connection.disconnect();
		}
		return d;
	}

	public final Drawable loadAssetDrawable(String url) {
		Drawable d;
		// url is relative to the assets root; an IOException yields ColorDrawable 0xff000000, full
		// alpha and opaque.
		try {
            InputStream is = this.getAssets().open(url);
            d = Drawable.createFromStream(is, "src");
		} catch (IOException e) {
			// 加载失败时使用黑色图片
			d = new ColorDrawable(0xff000000);
		}
		return d; 
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Logging happens before super.onCreate and outside the isRestarting check, so the page
		// code is logged even on a restart.
		LogManager.init();
		LogManager.writeLog(LogTags.logTag, LogTags.logCategory, pageId);
		super.onCreate(savedInstanceState);
		if (!isRestarting()) {
			BambooTradingService.currentContext = this;
			ActivityHelper.register(this);
			requestWindowFeature(Window.FEATURE_NO_TITLE);
			// 创建图片视图
			imageView = new ZoomImageView(this);
			imageView.setTapListener(imageViewListener);
			imageUrl = getIntent().getStringExtra("image");
			// The placeholder stays visible until LoadImageTask replaces it.
			Drawable dr = loadAssetDrawable("html/pic/downloading.png");
			imageView.setImageDrawable(dr);
			setContentView(imageView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT,
					ViewGroup.LayoutParams.FILL_PARENT));

			// 创建异步加载网络图片任务
			LoadImageTask task = new LoadImageTask(this);
			// 执行任务
			task.execute(imageUrl);
		}
	}
}
