/*
 * Holds an order report made of three parts. The first is what was requested: contract, side,
 * price type, price, quantity, validity and open/close. The second is how the order stands:
 * status, trade time, filled, frozen and cancelled volume, and margin. The third is the order's
 * identifiers across session, exchange, seat and account, plus error text and code. Three setters,
 * for filled volume, cancelled volume and marginRate, pass input through AppUtils.formatScaled
 * before storing, and those fields start at "0". writeToParcel emits the BaseBean frame header and
 * then every field in one fixed sequence that the creator must read back identically.
 */
package com.dorrazo.gaoxuntouzi.bizlogic.bean.trading.response;

import android.os.Parcel;
import android.os.Parcelable;
import com.dorrazo.gaoxuntouzi.bizlogic.bean.BaseBean;
import com.dorrazo.gaoxuntouzi.common.util.AppUtils;

/**
 * 委托回报查询
 */
public class OrderInsertResTBean extends BaseBean implements Parcelable {
	/** 合约编码 */
	String contractId;
	/** 买卖标志 */
	String bidAsk;
	/** 报价方式 */
	String priceType;
	/** 价格 */
	String price;
	/** 委托数量 */
	String quantity;
	/** 有效期 */
	String validity;
	/** 委托流水号 */
	String orderNo;
	/** 错误描述信息 */
	String message;
	/**
	 * 委托日期
	 */
	String orderDate;
	/**
	 * 备注
	 */
	String remark;
	/**
	 * 委托状态
	 */
	String orderStatus;
	/**
	 * 成交时间
	 */
	String tradeTime;
	/**
	 * 交易所编码
	 */
	String exchangeNo;
	/**
	 * 成交数量
	 */
	String filledVolume = "0";
	/**
	 * 待成交量
	 */
	String frozenVolume;
	/**
	 * 撤销量
	 */
	String cancelVolume = "0";
	/**
	 * 持仓流水号
	 */
	String positionId;
	/**
	 * 占用保证金
	 */
	String marginRate = "0";
	/**
	 * 会话编号
	 */
	String sessionNo;
	/**
	 * 报单编号
	 */
	String orderCode;
	/**
	 * 报单流水号
	 */
	String orderSysNo;
	/**
	 * 成交类型
	 */
	String tradeType;
	/**
	 * 错误信息
	 */
	String errorMsg = "";
	/**
	 * 错误代码
	 */
	String errorCode;

	public final String getContractId() {
		return contractId;
	}

	public final void setOrderNo(String orderNo) {
		this.orderNo = orderNo;
	}

	public final void setContractId(String contractId) {
		this.contractId = contractId;
	}

	public final String getBidAsk() {
		return bidAsk;
	}

	public final void setBidAsk(String bidAsk) {
		this.bidAsk = bidAsk;
	}

	public final void setPriceType(String priceType) {
		this.priceType = priceType;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	public final String getPriceType() {
		return priceType;
	}

	public final void setPrice(String price) {
		this.price = price;
	}

	public final String getPrice() {
		return price;
	}

	public final void setQuantity(String quantity) {
		this.quantity = quantity;
	}

	public final String getValidity() {
		return validity;
	}

	public final void setValidity(String validity) {
		this.validity = validity;
	}

	public final String getOrderDate() {
		return orderDate;
	}

	public final void setMessage(String message) {
		this.message = message;
	}

	public final String getRemark() {
		return remark;
	}

	public final void setOrderDate(String orderDate) {
		this.orderDate = orderDate;
	}

	public final String getTradeTime() {
		return tradeTime;
	}

	public final void setRemark(String remark) {
		this.remark = remark;
	}

	public final String getExchangeNo() {
		return exchangeNo;
	}

	public final void setOrderStatus(String orderStatus) {
		this.orderStatus = orderStatus;
	}

	public final String getFilledVolume() {
		return filledVolume;
	}

	public final void setTradeTime(String tradeTime) {
		this.tradeTime = tradeTime;
	}

	public final String getFrozenVolume() {
		return frozenVolume;
	}

	public final void setExchangeNo(String exchangeNo) {
		this.exchangeNo = exchangeNo;
	}

	public final String getCancelVolume() {
		return cancelVolume;
	}

	/**
	 * Stores AppUtils.formatScaled(filledVolume, 0) rather than the raw text, so getFilledVolume
	 * may not echo the argument. frozenVolume, by contrast, is stored unchanged.
	 */
	public final void setFilledVolume(String filledVolume) {
		this.filledVolume = AppUtils.formatScaled(filledVolume, 0);
	}

	public final String getSessionNo() {
		return sessionNo;
	}

	public final void setFrozenVolume(String frozenVolume) {
		this.frozenVolume = frozenVolume;
	}

	public final String getOrderCode() {
		return orderCode;
	}

	public final void setCancelVolume(String cancelVolume) {
		// Uses the same scale-0 formatting as setFilledVolume; without a call the field keeps its
		// "0" default.
		this.cancelVolume = AppUtils.formatScaled(cancelVolume, 0);
	}

	public final String getTradeType() {
		return tradeType;
	}

	public final void setPositionId(String positionId) {
		this.positionId = positionId;
	}

	public final String getErrorMsg() {
		return errorMsg;
	}

	public final void setOrderCode(String orderCode) {
		this.orderCode = orderCode;
	}

	public final String getErrorCode() {
		return errorCode;
	}

	public final void setMarginRate(String marginRate) {
		// marginRate gets the same formatScaled(..., 0) treatment as the two volumes, and its
		// default is also "0".
		this.marginRate = AppUtils.formatScaled(marginRate, 0);
	}

	public final void setSessionNo(String sessionNo) {
		this.sessionNo = sessionNo;
	}

	public final void setOrderSysNo(String orderSysNo) {
		this.orderSysNo = orderSysNo;
	}

	public final void setTradeType(String tradeType) {
		this.tradeType = tradeType;
	}

	public final void setErrorCode(String errorCode) {
		this.errorCode = errorCode;
	}

	public final void setErrorMsg(String errorMsg) {
		// errorMsg starts as "", so getErrorMsg returns an empty string until this is called, but
		// a null argument is stored as null.
		this.errorMsg = errorMsg;
	}

	/**
	 * The body is all strings. It starts with the twenty-four fields declared before CREATOR, in
	 * declaration order except that orderNo comes first. Then come result, openClose, requestId,
	 * localOrderNo, orderSeat, seatNo, peripheralNo, orderType and orderAccount.
	 */
	@Override
	public void writeToParcel(Parcel out, int flags) {
		// frameHead is read directly for each header value, so it must be set before parcelling.
		out.writeInt(frameHead.getTotalLength());
		out.writeInt(frameHead.getType());
		out.writeByte(frameHead.getVersion());
		out.writeByte(frameHead.getFlag());
		out.writeInt(frameHead.getLength());
		out.writeString(orderNo);
		out.writeString(contractId);
		out.writeString(bidAsk);
		out.writeString(priceType);
		out.writeString(price);
		out.writeString(quantity);
		out.writeString(validity);
		out.writeString(message);
		out.writeString(orderDate);
		out.writeString(remark);
		out.writeString(orderStatus);
		out.writeString(tradeTime);
		out.writeString(exchangeNo);
		out.writeString(filledVolume);
		out.writeString(frozenVolume);
		out.writeString(cancelVolume);
		out.writeString(positionId);
		out.writeString(marginRate);
		out.writeString(sessionNo);
		out.writeString(orderCode);
		out.writeString(orderSysNo);
		out.writeString(tradeType);
		out.writeString(errorMsg);
		out.writeString(errorCode);
		out.writeString(result);
		out.writeString(openClose);
		out.writeString(requestId);
		out.writeString(localOrderNo);
		out.writeString(orderSeat);
		out.writeString(seatNo);
		out.writeString(peripheralNo);
		out.writeString(orderType);
		// orderAccount is declared further down next to its accessors, yet it must remain the
		// final value written so the creator's read sequence lines up.
		out.writeString(orderAccount);
	}

	public static final Parcelable.Creator CREATOR = new OrderInsertResTBeanCreator();

	/**
	 * These late fields are parcelled right after errorCode in declaration order, with
	 * orderAccount appended after orderType.
	 */
	String result;
	String openClose;
	String requestId;
	String localOrderNo;
	String orderSeat;
	String seatNo;
	String peripheralNo;
	String orderType;
	/**
	 * There is no separate order-id field; this returns orderNo, the value set by setOrderNo.
	 */
	public final String getOrderId() {
		return orderNo;
	}
	public final String getResult() {
		return result;
	}
	public final String getMessage() {
		return message;
	}
	public final String getOpenClose() {
		return openClose;
	}
	/**
	 * Returns quantity, the same value set through setQuantity.
	 */
	public final String getOrderQty() {
		return quantity;
	}
	public final String getRequestId() {
		return requestId;
	}
	public final String getLocalOrderNo() {
		return localOrderNo;
	}
	public final String getOrderSeat() {
		return orderSeat;
	}
	public final String getSeatNo() {
		return seatNo;
	}
	public final String getPeripheralNo() {
		return peripheralNo;
	}
	/**
	 * Returns orderSysNo, which setOrderSysNo stores.
	 */
	public final String getSystemOrderNo() {
		return orderSysNo;
	}
	public final String getOrderType() {
		return orderType;
	}
	public final void setOrderType(String orderType) {
		this.orderType = orderType;
	}
	public final void setOpenClose(String openClose) {
		this.openClose = openClose;
	}

	/**
	 * Declared apart from the other late fields but parcelled last of all.
	 */
	String orderAccount;
	public final void setLocalOrderNo(String localOrderNo) {
		this.localOrderNo = localOrderNo;
	}
	public final String getOrderAccount() {
		return orderAccount;
	}
	public final void setOrderAccount(String orderAccount) {
		this.orderAccount = orderAccount;
	}
}
