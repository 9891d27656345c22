package com.dorrazo.gaoxuntouzi.bizlogic.bean.trading.response;

import android.os.Parcel;
import android.os.Parcelable;
import com.dorrazo.gaoxuntouzi.bizlogic.bean.BaseBean;

/**
 * One row of the condition-order list. Most prices, volumes and flags are kept as text. Only
 * lotCount, placeNum, condiAvadate and condiOrdtype are ints, and enabled is a boolean.
 */
@SuppressWarnings("serial")
public class ConditionListResTBean extends BaseBean implements Parcelable {
	String userName;
	String account;
	int lotCount;
	String priceText;
	boolean enabled;
	String tradeSide;
	int placeNum;
	String conditionSerial;
	String exchangeNo;
	String contract;
	String bidAsk;
	String eoFlag;
	String offsetFlag;
	/**
	 * orderVol and orderPrice are text, not numbers, so parse them before doing arithmetic.
	 */
	String orderVol;
	String orderPrice;
	String rangeLimit;
	String marketNo;
	String compPrice;
	String lastPrice;
	String extraInfo;
	String condiLimit;
	String condiTouch;
	/**
	 * The set and touch moments are each split into a date string and a time string.
	 */
	String setTime;
	String setDate;
	String touchDate;
	String touchTime;
	/**
	 * condiAvadate and condiOrdtype are ints, unlike the text fields around them.
	 */
	int condiAvadate;
	int condiOrdtype;
	/**
	 * REMARK数据（发布日期、标准合约调整内容）
	 */
	String remark;
	/**
	 * 您的条件单已经被成功设置并将在以下价格和条件出现时委托进入交易所：]
	 * 所有条件单被触发时都以限价方式委托交易所，并将在交易所价格发生突变或成交不活跃时转按市价委托
	 */
	String condiOrderState = "";
	/**
	 * 条件单审批时状态信息
	 */
	String condiOrderMsg = "";
	
	

	/**
	 * @return the condiOrderMsg
	 */
	public final synchronized String getCondiOrderMsg() {
		// Every accessor locks the instance. writeToParcel and toString read the fields without
		// taking that lock.
		return condiOrderMsg;
	}
	/**
	 * @param lotCount the lotCount to set
	 */
	public final synchronized void setLotCount(int lotCount) {
		this.lotCount = lotCount;
	}
	/**
	 * @param userName the userName to set
	 */
	public final synchronized void setUserName(String userName) {
		this.userName = userName;
	}
	/**
	 * @param enabled the enabled to set
	 */
	public final synchronized void setEnabled(boolean enabled) {
		this.enabled = enabled;
	}
	/**
	 * @param placeNum the placeNum to set
	 */
	public final synchronized void setPlaceNum(int placeNum) {
		this.placeNum = placeNum;
	}
	/**
	 * @param account the account to set
	 */
	public final synchronized void setAccount(String account) {
		this.account = account;
	}
	/**
	 * @category account
	 * @return the account
	 */
	public final synchronized String getAccount() {
		return account;
	}
	/**
	 * @param condiAvadate the condiAvadate to set
	 */
	public final synchronized void setCondiAvadate(int condiAvadate) {
		this.condiAvadate = condiAvadate;
	}
	/**
	 * @param priceText the priceText to set
	 */
	public final synchronized void setPriceText(String priceText) {
		this.priceText = priceText;
	}
	/**
	 * @return the lotCount
	 */
	public final synchronized int getLotCount() {
		return lotCount;
	}
	/**
	 * @param condiOrdtype the condiOrdtype to set
	 */
	public final synchronized void setCondiOrdtype(int condiOrdtype) {
		this.condiOrdtype = condiOrdtype;
	}
	/**
	 * @param tradeSide the tradeSide to set
	 */
	public final synchronized void setTradeSide(String tradeSide) {
		this.tradeSide = tradeSide;
	}
	//Parcelable数据
	@Override
	public int describeContents() {
		return 0;
	}

	public static final Parcelable.Creator CREATOR = new ConditionListResTBeanCreator();
	
	/**
	 * @return the priceText
	 */
	public final synchronized String getPriceText() {
		return priceText;
	}
	/**
	 * @param conditionSerial the conditionSerial to set
	 */
	public final synchronized void setConditionSerial(String conditionSerial) {
		this.conditionSerial = conditionSerial;
	}
	/**
	 * @param exchangeNo the exchangeNo to set
	 */
	public final synchronized void setExchangeNo(String exchangeNo) {
		this.exchangeNo = exchangeNo;
	}
	/**
	 * @return the enabled
	 */
	public final synchronized boolean isEnabled() {
		return enabled;
	}
	/**
	 * @param contract the contract to set
	 */
	public final synchronized void setContract(String contract) {
		this.contract = contract;
	}
	/**
	 * @return the tradeSide
	 */
	public final synchronized String getTradeSide() {
		return tradeSide;
	}
	/**
	 * @param bidAsk the bidAsk to set
	 */
	public final synchronized void setBidAsk(String bidAsk) {
		this.bidAsk = bidAsk;
	}
	/**
	 * @return the conditionSerial
	 */
	public final synchronized String getConditionSerial() {
		return conditionSerial;
	}
	/**
	 * @param eoFlag the eoFlag to set
	 */
	public final synchronized void setEoFlag(String eoFlag) {
		this.eoFlag = eoFlag;
	}
	/**
	 * @return the exchangeNo
	 */
	public final synchronized String getExchangeNo() {
		return exchangeNo;
	}
	/**
	 * @param offsetFlag the offsetFlag to set
	 */
	public final synchronized void setOffsetFlag(String offsetFlag) {
		this.offsetFlag = offsetFlag;
	}
	/**
	 * @category getContract
	 * @return the contract
	 */
	public final synchronized String getContract() {
		return contract;
	}
	/**
	 * @param orderVol the orderVol to set
	 */
	public final synchronized void setOrderVol(String orderVol) {
		this.orderVol = orderVol;
	}
	/**
	 * @category getBidAsk
	 * @return the bidAsk
	 */
	public final synchronized String getBidAsk() {
		return bidAsk;
	}
	/**
	 * @param orderPrice the orderPrice to set
	 */
	public final synchronized void setOrderPrice(String orderPrice) {
		this.orderPrice = orderPrice;
	}
	/**
	 * @category getEoFlag
	 * @return the eoFlag
	 */
	public final synchronized String getEoFlag() {
		return eoFlag;
	}
	/**
	 * @param rangeLimit the rangeLimit to set
	 */
	public final synchronized void setRangeLimit(String rangeLimit) {
		this.rangeLimit = rangeLimit;
	}
	/**
	 * @return the orderVol
	 */
	public final synchronized String getOrderVol() {
		return orderVol;
	}
	/**
	 * @param marketNo the marketNo to set
	 */
	public final synchronized void setMarketNo(String marketNo) {
		this.marketNo = marketNo;
	}
	/**
	 * @return the orderPrice
	 */
	public final synchronized String getOrderPrice() {
		return orderPrice;
	}

	/**
	 * @param compPrice the compPrice to set
	 */
	public final synchronized void setCompPrice(String compPrice) {
		this.compPrice = compPrice;
	}
	/**
	 * @return the compPrice
	 */
	public final synchronized String getCompPrice() {
		return compPrice;
	}
	/**
	 * @param lastPrice the lastPrice to set
	 */
	public final synchronized void setLastPrice(String lastPrice) {
		this.lastPrice = lastPrice;
	}
	/**
	 * @return the lastPrice
	 */
	public final synchronized String getLastPrice() {
		return lastPrice;
	}
	/**
	 * @param extraInfo the extraInfo to set
	 */
	public final synchronized void setExtraInfo(String extraInfo) {
		this.extraInfo = extraInfo;
	}
	/**
	 * @return the condiLimit
	 */
	public final synchronized String getCondiLimit() {
		return condiLimit;
	}
	/**
	 * @param condiLimit the condiLimit to set
	 */
	public final synchronized void setCondiLimit(String condiLimit) {
		this.condiLimit = condiLimit;
	}
	/**
	 * @return the condiTouch
	 */
	public final synchronized String getCondiTouch() {
		return condiTouch;
	}
	/**
	 * @param condiTouch the condiTouch to set
	 */
	public final synchronized void setCondiTouch(String condiTouch) {
		this.condiTouch = condiTouch;
	}
	/**
	 * @return the setTime
	 */
	public final synchronized String getSetTime() {
		return setTime;
	}
	/**
	 * @param setTime the setTime to set
	 */
	public final synchronized void setSetTime(String setTime) {
		this.setTime = setTime;
	}
	/**
	 * @category condiAvadate
	 * @return the condiAvadate
	 */
	public final synchronized int getCondiAvadate() {
		return condiAvadate;
	}
	
	/**
	 * 创建字符串
	 * @category toString
	 */
	@Override
	public String toString() {
		// Builds label:value pairs separated by "|", and a null field prints as "null". The
		// setTime entry joins setDate and setTime with a space. account, lotCount, priceText,
		// enabled, tradeSide, offsetFlag, rangeLimit, marketNo, lastPrice, extraInfo and remark
		// are left out.
		return "userName:"
				+ userName
				+ "|placeNum:"
				+ placeNum
				+ "|condiSeral:"
				+ conditionSerial
				+ "|exhangeNo:"
				+ exchangeNo
				+ "|contract:"
				+ contract
				+ "|bidAsk:"
				+ bidAsk
				+ "|eOFlag:"
				+ eoFlag
				+ "|orderVol:"
				+ orderVol
				+ "|condiOrdtype:"
				+ condiOrdtype
				+ "|orderPrice:"
				+ orderPrice
				+ "|condiLimit:"
				+ condiLimit
				+ "|compPrice:"
				+ compPrice
				+ "|condiTouch:"
				+ condiTouch
				+ "|condiAvadate:"
				+ condiAvadate
				+ "|setTime:"
				+ setDate + " " + setTime + "|touchTime:" + touchTime + " "
				+ touchDate + "|condiOrderSte:" + condiOrderState
				+ "|condiOrderMsg:" + condiOrderMsg;
	}
	/**
	 * @category condiOrdtype
	 * @return the condiOrdtype
	 */
	public final synchronized int getCondiOrdtype() {
		return condiOrdtype;
	}
	/**
	 * @param remark the remark to set
	 * @category remark
	 */
	public final synchronized void setRemark(String remark) {
		this.remark = remark;
	}
	/**
	 * @return the remark
	 * @category remark
	 */
	public final synchronized String getRemark() {
		return remark;
	}
	/**
	 * @category setDate
	 * @param setDate the setDate to set
	 */
	public final synchronized void setSetDate(String setDate) {
		this.setDate = setDate;
	}
	/**
	 * @return the setDate
	 * @category setDate
	 */
	public final synchronized String getSetDate() {
		return setDate;
	}
	/**
	 * @category touchDate
	 * @return the touchDate
	 */
	public final synchronized String getTouchDate() {
		return touchDate;
	}
	/**
	 * @param touchDate the touchDate to set
	 * @category touchDate
	 */
	public final synchronized void setTouchDate(String touchDate) {
		this.touchDate = touchDate;
	}
	/**
	 * @category touchTime
	 * @return the touchTime
	 */
	public final synchronized String getTouchTime() {
		return touchTime;
	}
	/**
	 * @category touchTime
	 * @param touchTime the touchTime to set
	 */
	public final synchronized void setTouchTime(String touchTime) {
		this.touchTime = touchTime;
	}
	/**
	 * @return the condiOrderState
	 */
	public final synchronized String getCondiOrderState() {
		return condiOrderState;
	}
	/**
	 * @param condiOrderState the condiOrderState to set
	 */
	public final synchronized void setCondiOrderState(String condiOrderState) {
		this.condiOrderState = condiOrderState;
	}
	/**
	 * @param condiOrderMsg the condiOrderMsg to set
	 */
	public final synchronized void setCondiOrderMsg(String condiOrderMsg) {
		this.condiOrderMsg = condiOrderMsg;
	}
	/**
	 * Writes the header and then all 31 fields in declaration order. The creator must mirror each
	 * type and position exactly.
	 */
	@Override
	public void writeToParcel(Parcel dest, int i) {
		dest.writeInt(frameHead.getTotalLength());
		dest.writeInt(frameHead.getType());
		//异常标志
		dest.writeByte(frameHead.getVersion());
		//压缩标志
		dest.writeByte(frameHead.getFlag());
		//数字标志
		dest.writeInt(frameHead.getLength());
		
		dest.writeString(userName);
		dest.writeString(account);
		dest.writeInt(lotCount);
		dest.writeString(priceText);
		// enabled goes out as a one-element boolean array, that is a length int followed by the
		// value. It therefore takes two ints in the parcel, not one.
		dest.writeBooleanArray(new boolean[]{enabled});
		dest.writeString(tradeSide);
		dest.writeInt(placeNum);
		dest.writeString(conditionSerial);
		dest.writeString(exchangeNo);
		dest.writeString(contract);
		dest.writeString(bidAsk);
		dest.writeString(eoFlag);
		dest.writeString(offsetFlag);
		dest.writeString(orderVol);
		dest.writeString(orderPrice);
		dest.writeString(rangeLimit);
		dest.writeString(marketNo);
		dest.writeString(compPrice);
		dest.writeString(lastPrice);
		dest.writeString(extraInfo);
		dest.writeString(condiLimit);
		dest.writeString(condiTouch);
		// setTime comes before setDate here, but touchDate comes before touchTime. Keep both pairs
		// in this order on the reading side.
		dest.writeString(setTime);
		dest.writeString(setDate);
		dest.writeString(touchDate);
		dest.writeString(touchTime);
		// The two ints sit between string runs. Moving or retyping either one would misalign every
		// later read.
		dest.writeInt(condiAvadate);
		dest.writeInt(condiOrdtype);
		dest.writeString(remark);
		// Both of these start as empty strings, so they are written as "" rather than null unless
		// a setter passed null.
		dest.writeString(condiOrderState);
		dest.writeString(condiOrderMsg);
		dest.writeString(result);
		dest.writeInt(backCode);
		dest.writeString(message);
	}

	String result;
	int backCode;
	String message;
	public final String getResult() {
		return result;
	}
	public final int getBackCode() {
		return backCode;
	}
	public final String getMessage() {
		return message;
	}
}
