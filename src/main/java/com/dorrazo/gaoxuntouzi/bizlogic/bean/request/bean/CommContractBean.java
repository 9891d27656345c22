/*
 * Holds a market id and a contract code and carries them across a Parcel as a byte followed by an
 * int. CREATOR reads them back in that order through the two-argument constructor.
 */
package com.dorrazo.gaoxuntouzi.bizlogic.bean.request.bean;

import android.os.Parcel;
import android.os.Parcelable;

/** A contract in a request: market id and contract code (the contract's number in its market). */
public class CommContractBean implements Parcelable {
	private byte market;
	private int code;

	public CommContractBean() {
	}

	public CommContractBean(byte market, int code) {
		this.market = market;
		this.code = code;
	}

	public final byte getMarket() {
		return market;
	}

	public final void setMarket(byte market) {
		this.market = market;
	}

	public final int getCode() {
		return code;
	}

	public final void setCode(int code) {
		this.code = code;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel out, int flags) {
		// The order matters: the creator reads the byte first, so swapping these two writes would
		// misread both fields.
		out.writeByte(market);
		out.writeInt(code);
	}

	public static final Parcelable.Creator<CommContractBean> CREATOR = new Parcelable.Creator<CommContractBean>() {
		public CommContractBean createFromParcel(Parcel in) {
			return new CommContractBean(in.readByte(), in.readInt());
		}

		public CommContractBean[] newArray(int size) {
			return new CommContractBean[size];
		}
	};
}
