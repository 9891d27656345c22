/*
 * Carries one news-content reply through an Android Parcel. writeToParcel writes the frame head,
 * then the sub-frame head, then newsId, content and rawContent, and CREATOR reads them back in
 * that same order. Both heads come from BaseBean and are dereferenced directly, so they must be
 * set before writing. Any change to the order on one side must be made on the other, or later
 * fields are read from the wrong positions.
 */
package com.dorrazo.gaoxuntouzi.bizlogic.bean.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.dorrazo.gaoxuntouzi.bizlogic.bean.BaseBean;
import com.dorrazo.gaoxuntouzi.bizlogic.bean.FrameHead;
import com.dorrazo.gaoxuntouzi.bizlogic.bean.SubFrameHead;

/** News content (0x7016): the news id and its text; rawContent holds one piece of a multi-frame text. */
public class MobileNewsContentResBean extends BaseBean implements Parcelable {
	String newsId;
	String content;
	byte[] rawContent;

	public final String getNewsId() {
		return newsId;
	}

	public final void setNewsId(String newsId) {
		this.newsId = newsId;
	}

	public final String getContent() {
		return content;
	}

	public final void setContent(String content) {
		this.content = content;
	}

	public final byte[] getRawContent() {
		return rawContent;
	}

	public final void setRawContent(byte[] rawContent) {
		this.rawContent = rawContent;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel out, int flags) {
		frameHead.writeToParcel(out, flags);
		subFrameHead.writeToParcel(out, flags);
		out.writeString(newsId);
		out.writeString(content);
		out.writeByteArray(rawContent);
	}

	public static final Parcelable.Creator CREATOR = new Parcelable.Creator() {
		public Object createFromParcel(Parcel in) {
			MobileNewsContentResBean bean = new MobileNewsContentResBean();
			bean.frameHead = (FrameHead) FrameHead.CREATOR.createFromParcel(in);
			bean.subFrameHead = (SubFrameHead) SubFrameHead.CREATOR.createFromParcel(in);
			bean.newsId = in.readString();
			bean.content = in.readString();
			bean.rawContent = in.createByteArray();
			return bean;
		}

		public Object[] newArray(int size) {
			return new MobileNewsContentResBean[size];
		}
	};
}
