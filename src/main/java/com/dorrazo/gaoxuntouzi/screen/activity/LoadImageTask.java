/*
 * AsyncTask of the image screen: doInBackground loads the drawable for the first URL, and
 * onPostExecute sets it on the image view on the main thread.
 */
package com.dorrazo.gaoxuntouzi.screen.activity;

import android.graphics.drawable.Drawable;
import android.os.AsyncTask;

import java.io.IOException;

/**
 * Loads the image of the image screen off the main thread; on failure the placeholder stays.
 */
final class LoadImageTask extends AsyncTask<String, Void, Drawable> {
	final ShowWebImageActivity activity;

	LoadImageTask(ShowWebImageActivity activity) {
		this.activity = activity;
	}

	@Override
	protected final Drawable doInBackground(String... urls) {
		try {
			return activity.loadDrawableFromUrlOrAsset(urls[0]);
		} catch (IOException e) {
			// An IOException becomes null, and onPostExecute skips a null result.
			return null;
		}
	}

	@Override
	protected final void onPostExecute(Drawable drawable) {
		if (drawable != null) {
			activity.imageView.setImageDrawable(drawable);
		}
	}
}
