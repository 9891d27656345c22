package com.dorrazo.gaoxuntouzi.bizlogic.bean.request.bean;

import android.os.Parcel;
import android.os.Parcelable;

/** A news subject to subscribe to: its id and the date from which news is wanted. */
public class NewsSubscriptionBean implements Parcelable {
	private String subjectId;
	private String subjectDate;

	public final String getSubjectId() {
		return subjectId;
	}

	public final String getSubjectDate() {
		return subjectDate;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel out, int flags) {
		out.writeString(subjectId);
		out.writeString(subjectDate);
	}

	public static final Parcelable.Creator<NewsSubscriptionBean> CREATOR = new Parcelable.Creator<NewsSubscriptionBean>() {
		public NewsSubscriptionBean createFromParcel(Parcel in) {
			NewsSubscriptionBean bean = new NewsSubscriptionBean();
			bean.subjectId = in.readString();
			bean.subjectDate = in.readString();
			return bean;
		}

		public NewsSubscriptionBean[] newArray(int size) {
			return new NewsSubscriptionBean[size];
		}
	};
}
