/*
 * Holds one row of an order query: account, exchange and contract, open/close and bid/ask flags,
 * price type, prices, volumes, times, several identifiers and error fields. Four setters, for
 * order price, average price, filled volume and cancelled volume, pass input through
 * AppUtils.formatScaled with scale 0, and those fields default to "0". getLookupKey builds a
 * comma-joined key from exchange, contract and side. toString gives a short log line.
 * writeToParcel emits the BaseBean frame header and then every field for the matching creator.
 */
package com.dorrazo.gaoxuntouzi.bizlogic.bean.trading.response;

import android.os.Parcel;
import android.os.Parcelable;
import com.dorrazo.gaoxuntouzi.bizlogic.bean.BaseBean;
import com.dorrazo.gaoxuntouzi.common.util.AppUtils;

/**
 * 委托查询
 */
public class OrderResTBean extends BaseBean implements Parcelable {
	/**
	 * backCode and statusCode are ints, so the parcel reader must use int reads at their two
	 * positions amid the strings.
	 */
	int backCode;
	int statusCode;
	String accountNo;
	boolean valid;
	String exNo;
	String contract;// 合约
	String offsetFlag;// 开平
	String bidAsk;// 买卖标志
	String eoFlag; // 报价方式
	/**
	 * Starts at "0", so getOrderPrice returns "0" until setOrderPrice runs.
	 */
	String orderPrice = "0";
	String orderNo; // 委托流水号
	String orderSysNo;
	String updateTime;
	String orderStatus;
	String tradeCount;
	String filledVolume = "0";
	String cancelVolume = "0";
	/**
	 * Unlike the filled and cancelled volumes, this value is stored exactly as passed in and has
	 * no default.
	 */
	String remainVolume;
	String orderDate;
	String matchTime; // 成交时间
	String avgPrice = "0"; // 成交均价
	String errorMsg; // 错误描述信息
	String errorCode; // 错误编码
	String tradeNo;
	String errorMessage;
	String orderRef;
	String frontId;
	String sessionId;
	/** 委托的限价 **/
	String limitPrice;
	/** 备注 **/
	String remark = "";
	String contractCode;
	public final void setLimitPrice(String limitPrice) {
		this.limitPrice = limitPrice;
	}

	public final void setRemark(String remark) {
		this.remark = remark;
	}

	public final void setStatusCode(int statusCode) {
		this.statusCode = statusCode;
	}

	public final void setAccountNo(String accountNo) {
		this.accountNo = accountNo;
	}

	public final void setValid(boolean valid) {
		this.valid = valid;
	}

	public final void setBackCode(int backCode) {
		this.backCode = backCode;
	}

	public final void setContractCode(String contractCode) {
		this.contractCode = contractCode;
	}

	/**
	 * Returns "exNo,contract,3" when bidAsk equals "1" and "exNo,contract,1" for any other value.
	 * For example, exNo "EX", contract "C1" and bidAsk "1" give "EX,C1,3", while bidAsk "2" gives
	 * "EX,C1,1". bidAsk must be set first, because equals is called on it and a null side throws
	 * NullPointerException. A null exNo or contract is concatenated as "null".
	 */
	public final String getLookupKey()
	{
		if (bidAsk.equals("1")){
			return exNo+","+contract+",3";
		}else{
			return exNo+","+contract+",1";
		}
	}
	public final void setOrderSysNo(String orderSysNo) {
		this.orderSysNo = orderSysNo;
	}

	public final String getContractCode() {
		return contractCode;
	}

	public final void setExNo(String exNo) {
		this.exNo = exNo;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	public final void setContract(String contract) {
		this.contract = contract;
	}

	public final boolean isValid() {
		return valid;
	}

	public final String getOrderSysNo() {
		return orderSysNo;
	}

	public final void setOffsetFlag(String offsetFlag) {
		this.offsetFlag = offsetFlag;
	}

	public final String getExNo() {
		return exNo;
	}

	public final void setBidAsk(String bidAsk) {
		this.bidAsk = bidAsk;
	}

	public final String getContract() {
		return contract;
	}

	public final void setEoFlag(String eoFlag) {
		this.eoFlag = eoFlag;
	}

	public final String getOffsetFlag() {
		return offsetFlag;
	}

	public final void setOrderDate(String orderDate) {
		this.orderDate = orderDate;
	}

	public final String getBidAsk() {
		return bidAsk;
	}

	public final void setOrderNo(String orderNo) {
		this.orderNo = orderNo;
	}

	public final String getEoFlag() {
		return eoFlag;
	}

	public final void setUpdateTime(String updateTime) {
		this.updateTime = updateTime;
	}

	public final String getOrderNo() {
		return orderNo;
	}

	public final void setOrderStatus(String orderStatus) {
		this.orderStatus = orderStatus;
	}

	public final String getOrderStatus() {
		return orderStatus;
	}

	public final void setTradeCount(String tradeCount) {
		this.tradeCount = tradeCount;
	}

	public final String getFilledVolume() {
		return filledVolume;
	}

	public final void setFilledVolume(String filledVolume) {
		// Stores the scale-0 formatScaled result, so getFilledVolume may differ from the raw
		// argument.
		this.filledVolume = AppUtils.formatScaled(filledVolume, 0);
	}

	public final String getRemainVolume() {
		return remainVolume;
	}

	public final void setRemainVolume(String remainVolume) {
		this.remainVolume = remainVolume;
	}

	public final String getOrderPrice() {
		return orderPrice;
	}

	public final void setOrderPrice(String orderPrice) {
		// Same scale-0 formatting as the volume setters, so the stored order price is
		// formatScaled's output rather than the text passed in.
		this.orderPrice = AppUtils.formatScaled(orderPrice, 0);

	}

	public final String getTradeNo() {
		return tradeNo;
	}

	public final void setMatchTime(String matchTime) {
		this.matchTime = matchTime;
	}

	public final String getCancelVolume() {
		return cancelVolume;
	}

	public final void setAvgPrice(String avgPrice) {
		// The average price is normalized the same way, and without a call it stays at "0".
		this.avgPrice = AppUtils.formatScaled(avgPrice, 0);
	}

	public final String getErrorCode() {
		return errorCode;
	}

	public final void setTradeNo(String tradeNo) {
		this.tradeNo = tradeNo;
	}

	public final String getErrorMessage() {
		return errorMessage;
	}

	public final void setCancelVolume(String cancelVolume) {
		// Normalizes like setFilledVolume, so the filled and cancelled volumes come back in the
		// same formatted shape.
		this.cancelVolume = AppUtils.formatScaled(cancelVolume, 0);
	}

	public final String getErrorMsg() {
		return orderRef;
	}

	public final void setErrorMsg(String errorMsg) {
		this.errorMsg = errorMsg;
	}

	public final String getLimitPrice() {
		return limitPrice;
	}

	public final void setErrorCode(String errorCode) {
		this.errorCode = errorCode;
	}

	public final int getBackCode() {
		return backCode;
	}

	public final void setErrorMessage(String errorMessage) {
		this.errorMessage = errorMessage;
	}

	public final String getRemark() {
		return remark;
	}

	public final void setFrontId(String frontId) {
		this.frontId = frontId;
	}

	public final void setOrderRef(String orderRef) {
		this.orderRef = orderRef;
	}

	/**
	 * Builds a pipe-separated log line for the order; null fields appear as the text "null".
	 */
	@Override
	public String toString() {
		StringBuilder sBuilder = new StringBuilder();
		sBuilder.append("result:");
		sBuilder.append(contractCode);
		sBuilder.append("|backCode:");
		sBuilder.append(backCode);
		sBuilder.append("|exNo:");
		sBuilder.append(exNo);
		sBuilder.append("|contract:");
		sBuilder.append(contract);
		sBuilder.append("|bidAsk:");
		sBuilder.append(bidAsk);
		sBuilder.append("|eOFlag:");
		sBuilder.append(eoFlag);
		sBuilder.append("|orderNo:");
		sBuilder.append(orderNo);
		sBuilder.append("|orderStatus:");
		sBuilder.append(orderStatus);
		return sBuilder.toString();
	}

	/**
	 * After the header the body mixes types: accountNo and contractCode, backCode as an int, valid
	 * as a one-element boolean array, orderSysNo, and statusCode as an int. Then come the order
	 * strings, with specialAccount, result and orderQty last. The reader must match each type and
	 * position.
	 */
	@Override
	public void writeToParcel(Parcel out, int flags) {
		out.writeInt(frameHead.getTotalLength());
		out.writeInt(frameHead.getType());
		out.writeByte(frameHead.getVersion());
		out.writeByte(frameHead.getFlag());
		out.writeInt(frameHead.getLength());
		out.writeString(accountNo);
		out.writeString(contractCode);
		out.writeInt(backCode);
		// writeBooleanArray records a length before the value, so the creator must read an array
		// and take its first element.
		out.writeBooleanArray(new boolean[] { valid });
		out.writeString(orderSysNo);
		out.writeInt(statusCode);
		out.writeString(exNo);
		out.writeString(contract);
		out.writeString(offsetFlag);
		out.writeString(bidAsk);
		out.writeString(eoFlag);
		out.writeString(orderDate);
		out.writeString(orderNo);
		out.writeString(updateTime);
		out.writeString(orderStatus);
		out.writeString(tradeCount);
		out.writeString(filledVolume);
		out.writeString(remainVolume);
		out.writeString(orderPrice);
		out.writeString(matchTime);
		out.writeString(avgPrice);
		out.writeString(tradeNo);
		out.writeString(cancelVolume);
		out.writeString(errorMsg);
		out.writeString(errorCode);
		out.writeString(errorMessage);
		out.writeString(frontId);
		out.writeString(sessionId);
		out.writeString(orderRef);
		out.writeString(remark);
		out.writeString(limitPrice);
		out.writeString(specialAccount);
		out.writeString(result);
		out.writeString(orderQty);
	}

	/**
	 * Although placed after writeToParcel, sessionId is written between frontId and orderRef in
	 * the parcel.
	 */
	public final void setSessionId(String sessionId) {
		this.sessionId = sessionId;
	}

	public static final Parcelable.Creator CREATOR = new OrderResTBeanCreator();

	/**
	 * These three are written last in declaration order. orderQty is a separate field from the
	 * volume fields and is not formatted.
	 */
	String specialAccount;
	String result;
	String orderQty;
	public final String getSpecialAccount() {
		return specialAccount;
	}
	public final String getResult() {
		return result;
	}
	public final String getOrderQty() {
		return orderQty;
	}
}
