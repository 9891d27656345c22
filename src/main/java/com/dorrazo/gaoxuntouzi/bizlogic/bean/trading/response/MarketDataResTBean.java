/*
 * Carries one contract's market quote as strings: exchange, contract, latest price, price limits,
 * settlement prices and volume. It also carries an integer back code and a result string. Values
 * arrive through the setters and leave through the getters or through writeToParcel, which
 * flattens the object so Android can pass it between components. The parcel starts with the frame
 * header inherited from BaseBean, followed by the body fields in a fixed order, so this write
 * order and the read order in the creator must change together.
 */
package com.dorrazo.gaoxuntouzi.bizlogic.bean.trading.response;

import android.os.Parcel;
import android.os.Parcelable;
import com.dorrazo.gaoxuntouzi.bizlogic.bean.BaseBean;

/**
 * 合约行情
 */
public class MarketDataResTBean extends BaseBean implements Parcelable {
	/**
	 * Kept as an int and written with writeInt between result and exNo, so the reader must switch
	 * from string to int reads at that position.
	 */
	int backCode;
	String code;
	String result;
	String exNo;		//交易所编码
	String exName;		//交易所名称
	String contract;	//合约编码
	String contractName;//合约名称
	String newPrice;	//最新价
	/**
	 * appStop and deprStop are never parsed in this class; they are stored, logged by toString and
	 * parcelled as opaque text.
	 */
	String appStop;
	String deprStop;
	String limitUp;		//涨停价
	String limitDown;	//跌停价
	String settle;		//结算价
	String preSettle;	//昨结价
	String volume;		//成交量
	public final void setBackCode(int backCode) {
		this.backCode = backCode;
	}
	public final void setCode(String code) {
		this.code = code;
	}
	public final void setResult(String result) {
		this.result = result;
	}
	public final String getResult() {
		return result;
	}
	public final void setExNo(String exNo) {
		this.exNo = exNo;
	}
	public final String getContract() {
		return contract;
	}
	public final void setExName(String exName) {
		this.exName = exName;
	}
	@Override
	public int describeContents() {
		return 0;
	}
	public final String getNewPrice() {
		return newPrice;
	}
	public final void setContract(String contract) {
		this.contract = contract;
	}
	public final String getAppStop() {
		return appStop;
	}
	public final void setContractName(String contractName) {
		this.contractName = contractName;
	}
	public final String getDeprStop() {
		return deprStop;
	}
	public final void setNewPrice(String newPrice) {
		this.newPrice = newPrice;
	}
	public final void setAppStop(String appStop) {
		this.appStop = appStop;
	}
	public final void setDeprStop(String deprStop) {
		this.deprStop = deprStop;
	}
	public final String getLimitUp() {
		return limitUp;
	}
	public final String getLimitDown() {
		return limitDown;
	}
	public final void setLimitUp(String limitUp) {
		this.limitUp = limitUp;
	}
	public final void setLimitDown(String limitDown) {
		this.limitDown = limitDown;
	}
	public final void setSettle(String settle) {
		this.settle = settle;
	}
	public final void setPreSettle(String preSettle) {
		this.preSettle = preSettle;
	}
	public final void setVolume(String volume) {
		this.volume = volume;
	}
	/**
	 * Builds one pipe-separated debug line of result, back code, exchange, contract, latest price,
	 * appStop and deprStop; a null field prints as the text "null".
	 */
	@Override
	public String toString() {
		StringBuilder sBuilder = new StringBuilder();
		sBuilder.append("result:"); sBuilder.append(result);
		sBuilder.append("|baceCode:"); sBuilder.append(backCode);
		sBuilder.append("|exNo:"); sBuilder.append(exNo);
		sBuilder.append("|contract:"); sBuilder.append(contract);
		sBuilder.append("|newP:"); sBuilder.append(newPrice);
		sBuilder.append("|appStop:"); sBuilder.append(appStop);
		sBuilder.append("|deprStop:"); sBuilder.append(deprStop);
		return sBuilder.toString();
	}
	/**
	 * Parcel data is read back by position, so adding or reordering a write here without the same
	 * change in the creator shifts every later value.
	 */
	@Override
	public void writeToParcel(Parcel out, int flags) {
		// Each header value is read from frameHead, so frameHead must be non-null before the bean
		// is parcelled.
		out.writeInt(frameHead.getTotalLength());
		out.writeInt(frameHead.getType());
		out.writeByte(frameHead.getVersion());
		out.writeByte(frameHead.getFlag());
		out.writeInt(frameHead.getLength());
		out.writeString(code);
		out.writeString(result);
		out.writeInt(backCode);
		out.writeString(exNo);
		out.writeString(exName);
		out.writeString(contract);
		out.writeString(contractName);
		out.writeString(newPrice);
		out.writeString(appStop);
		out.writeString(deprStop);
		out.writeString(limitUp);
		out.writeString(limitDown);
		out.writeString(settle);
		out.writeString(preSettle);
		out.writeString(volume);
	}
	
	/**
	 * The framework finds this field by name when rebuilding the bean. It is a raw
	 * Parcelable.Creator, so createFromParcel results come back as Object and need a cast.
	 */
	public static final Parcelable.Creator CREATOR = new MarketDataResTBeanCreator();

}
