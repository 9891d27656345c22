/*
 * Holds an immutable pair of strings, both set only in the constructor, and carries them across a
 * Parcel. writeToParcel writes the id and then the date, and CREATOR passes them to the
 * constructor in the same order. A null string comes back as null.
 */
package com.dorrazo.gaoxuntouzi.bizlogic.bean.request.bean;

import android.os.Parcel;
import android.os.Parcelable;

/** A news subject to subscribe to: its id and the date from which news is wanted. */
public class NewsSubscriptionBean implements Parcelable {
	private final String subjectId;
	private final String subjectDate;

	public NewsSubscriptionBean(String subjectId, String subjectDate) {
		this.subjectId = subjectId;
		this.subjectDate = subjectDate;
	}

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
			// Java evaluates arguments left to right, so the first readString fills subjectId, as
			// writeToParcel expects.
			return new NewsSubscriptionBean(in.readString(), in.readString());
		}

		public NewsSubscriptionBean[] newArray(int size) {
			return new NewsSubscriptionBean[size];
		}
	};
}
