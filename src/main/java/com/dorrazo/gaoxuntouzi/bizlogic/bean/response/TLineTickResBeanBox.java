/*
 * Stands alone instead of extending ResBeanBox because its layout differs. writeToParcel writes
 * the frame head, then marketId as a byte, tradeDate as an int, then the tick list.
 * TLineTickResBeanBoxCreator has to read these four in that order.
 */
package com.dorrazo.gaoxuntouzi.bizlogic.bean.response;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

import com.dorrazo.gaoxuntouzi.bizlogic.bean.BaseBean;

/** Intraday ticks of a market (frame 0x7017, no sub-frame head): market id, trade date, ticks. */
public class TLineTickResBeanBox extends BaseBean implements Parcelable {
	byte marketId;
	int tradeDate;
	/**
	 * Starts empty, so a creator can fill it in place.
	 */
	ArrayList items = new ArrayList();

	public final byte getMarketId() {
		return marketId;
	}

	public final void setMarketId(byte marketId) {
		this.marketId = marketId;
	}

	public final int getTradeDate() {
		return tradeDate;
	}

	public final void setTradeDate(int tradeDate) {
		this.tradeDate = tradeDate;
	}

	public final ArrayList getItems() {
		return items;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel out, int flags) {
		frameHead.writeToParcel(out, flags);
		out.writeByte(marketId);
		out.writeInt(tradeDate);
		out.writeTypedList(items);
	}

	public static final Parcelable.Creator CREATOR = new TLineTickResBeanBoxCreator();
}
