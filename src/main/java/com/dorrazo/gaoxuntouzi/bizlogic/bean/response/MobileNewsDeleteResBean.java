/*
 * Moves a news-deletion notice through an Android Parcel as the frame head followed by newsId.
 * Neither side has a sub-frame head. frameHead is dereferenced directly, so it must be set before
 * writeToParcel runs.
 */
package com.dorrazo.gaoxuntouzi.bizlogic.bean.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.dorrazo.gaoxuntouzi.bizlogic.bean.BaseBean;
import com.dorrazo.gaoxuntouzi.bizlogic.bean.FrameHead;

/** News deletion push (0x9005): the id of the news item withdrawn. */
public class MobileNewsDeleteResBean extends BaseBean implements Parcelable {
	String newsId;

	public final String getNewsId() {
		return newsId;
	}

	public final void setNewsId(String newsId) {
		this.newsId = newsId;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel out, int flags) {
		frameHead.writeToParcel(out, flags);
		out.writeString(newsId);
	}

	public static final Parcelable.Creator CREATOR = new Parcelable.Creator() {
		public Object createFromParcel(Parcel in) {
			MobileNewsDeleteResBean bean = new MobileNewsDeleteResBean();
			// The head is read first because writeToParcel writes it before the id.
			bean.frameHead = (FrameHead) FrameHead.CREATOR.createFromParcel(in);
			bean.newsId = in.readString();
			return bean;
		}

		public Object[] newArray(int size) {
			return new MobileNewsDeleteResBean[size];
		}
	};
}
