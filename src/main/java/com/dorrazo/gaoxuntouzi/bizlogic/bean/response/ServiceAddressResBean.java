/*
 * Carries a server-address push through an Android Parcel. writeToParcel writes the frame head
 * only, with no sub-frame head, then the recommended flag, each port before its ip (quote, then
 * trade), the net type and the domain prefix. ServiceAddressResBeanCreator must read in exactly
 * this order. If one side swaps a port and an ip, an int is read from a string slot.
 */
package com.dorrazo.gaoxuntouzi.bizlogic.bean.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.dorrazo.gaoxuntouzi.bizlogic.bean.BaseBean;

/** Server address push (0x9002): the recommended quote and trade addresses. */
public class ServiceAddressResBean extends BaseBean implements Parcelable {
	boolean recommended;
	int quotePort;
	String quoteIp;
	int tradePort;
	String tradeIp;
	int netType;
	String domainPrefix;

	public final boolean isRecommended() {
		return recommended;
	}

	public final void setRecommended(boolean recommended) {
		this.recommended = recommended;
	}

	public final int getQuotePort() {
		return quotePort;
	}

	public final void setQuotePort(int quotePort) {
		this.quotePort = quotePort;
	}

	public final String getQuoteIp() {
		return quoteIp;
	}

	public final void setQuoteIp(String quoteIp) {
		this.quoteIp = quoteIp;
	}

	public final int getTradePort() {
		return tradePort;
	}

	public final void setTradePort(int tradePort) {
		this.tradePort = tradePort;
	}

	public final String getTradeIp() {
		return tradeIp;
	}

	public final void setTradeIp(String tradeIp) {
		this.tradeIp = tradeIp;
	}

	public final int getNetType() {
		return netType;
	}

	public final void setNetType(int netType) {
		this.netType = netType;
	}

	public final String getDomainPrefix() {
		return domainPrefix;
	}

	public final void setDomainPrefix(String domainPrefix) {
		this.domainPrefix = domainPrefix;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel out, int flags) {
		frameHead.writeToParcel(out, flags);
		// The boolean is written as a one-element array, so the reader must pass a one-element
		// array to readBooleanArray and take index 0.
		out.writeBooleanArray(new boolean[] { recommended });
		out.writeInt(quotePort);
		out.writeString(quoteIp);
		out.writeInt(tradePort);
		out.writeString(tradeIp);
		out.writeInt(netType);
		out.writeString(domainPrefix);
	}

	public static final Parcelable.Creator CREATOR = new ServiceAddressResBeanCreator();
}
