/*
 * Carries one intraday tick through a Parcel as an int time followed by four floats. writeToParcel
 * and CREATOR share that fixed order.
 */
package com.dorrazo.gaoxuntouzi.bizlogic.bean.response.bean;

import android.os.Parcel;
import android.os.Parcelable;

/** One intraday tick: time (seconds), average price, volume, amount, open interest. */
public class TLineTickBean implements Parcelable {
	int time;
	float averagePrice;
	float volume;
	float amount;
	float openInterest;

	public final int getTime() {
		return time;
	}

	public final void setTime(int time) {
		this.time = time;
	}

	public final float getAveragePrice() {
		return averagePrice;
	}

	public final void setAveragePrice(float averagePrice) {
		this.averagePrice = averagePrice;
	}

	public final void setVolume(float volume) {
		this.volume = volume;
	}

	public final void setAmount(float amount) {
		this.amount = amount;
	}

	public final void setOpenInterest(float openInterest) {
		this.openInterest = openInterest;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel out, int flags) {
		// Time goes first as an int. The four floats that follow all share one type, so reordering
		// them on one side would swap values without any error.
		out.writeInt(time);
		out.writeFloat(averagePrice);
		out.writeFloat(volume);
		out.writeFloat(amount);
		out.writeFloat(openInterest);
	}

	/**
	 * Builds a fresh bean and assigns its fields directly instead of through setters, which works
	 * because it sits inside the class.
	 */
	public static final Parcelable.Creator CREATOR = new Parcelable.Creator() {
		public Object createFromParcel(Parcel in) {
			TLineTickBean bean = new TLineTickBean();
			bean.time = in.readInt();
			bean.averagePrice = in.readFloat();
			bean.volume = in.readFloat();
			bean.amount = in.readFloat();
			bean.openInterest = in.readFloat();
			return bean;
		}

		public Object[] newArray(int size) {
			return new TLineTickBean[size];
		}
	};
}
