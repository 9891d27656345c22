/*
 * Bundles an array of contracts, a mode byte and a fixed 20-slot status array, and moves them
 * through a Parcel in that order. CREATOR builds contracts anew with createTypedArray but fills
 * statuses in place. The written status array must therefore have exactly 20 entries, or
 * readTypedArray rejects the length.
 */
package com.dorrazo.gaoxuntouzi.bizlogic.bean.response.bean;

import android.os.Parcel;
import android.os.Parcelable;

/** An index contract with its trading-time mode and 20 status slots, as MarketBean has them. */
public class DorrazoBean implements Parcelable {
	ContractBean[] contracts;
	byte mode;
	/**
	 * Slots start null, and writeTypedArray writes a null marker for any slot that is still empty.
	 */
	MarketStatusBean[] statuses = new MarketStatusBean[20];

	public final ContractBean[] getContracts() {
		return contracts;
	}

	public final void setContracts(ContractBean[] contracts) {
		this.contracts = contracts;
	}

	public final byte getMode() {
		return mode;
	}

	public final void setMode(byte mode) {
		this.mode = mode;
	}

	public final MarketStatusBean[] getStatuses() {
		return statuses;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel out, int flags) {
		out.writeTypedArray(contracts, 0);
		out.writeByte(mode);
		out.writeTypedArray(statuses, 0);
	}

	public static final Parcelable.Creator CREATOR = new Parcelable.Creator() {
		public Object createFromParcel(Parcel in) {
			DorrazoBean bean = new DorrazoBean();
			bean.contracts = (ContractBean[]) in.createTypedArray(ContractBean.CREATOR);
			bean.mode = in.readByte();
			in.readTypedArray(bean.statuses, MarketStatusBean.CREATOR);
			return bean;
		}

		public Object[] newArray(int size) {
			return new DorrazoBean[size];
		}
	};
}
