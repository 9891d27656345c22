/*
 * Holds the reply to an order-cancel request: order number, contract, side, order type, price,
 * quantity, cancel status, trade date, error message, remark and note. It also carries a result,
 * exchange code, seat number, system order number and request id. Getters and setters move the
 * values. writeToParcel writes the BaseBean frame header and then the fields in a fixed order the
 * creator has to follow.
 */
package com.dorrazo.gaoxuntouzi.bizlogic.bean.trading.response;

import android.os.Parcel;
import android.os.Parcelable;
import com.dorrazo.gaoxuntouzi.bizlogic.bean.BaseBean;

public class OrderDelResTBean extends BaseBean implements Parcelable {
	/** 合约编码 */
	String contractId;
	/** 买卖标志 */
	String bidAsk;
	/** 报价方式 */
	String orderType;
	/** 价格 */
	String price;
	/** 委托数量 */
	String quantity;
	/** 委托流水号 */
	String orderNo;
	/** 删单状态 */
	String deleteStatus;
	/** 交易日 */
	String tradeDate;
	// 删单错误描述信息
	String message;
	/** 备注 */
	String remark;
	/**
	 * Starts as "", so getNote returns an empty string rather than null until setNote is called.
	 * setNote stores its argument as given, so null can still be set.
	 */
	String note="";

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

	public final void setOrderType(String orderType) {
		this.orderType = orderType;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	public final String getPrice() {
		return price;
	}

	public final void setPrice(String price) {
		this.price = price;
	}

	public final String getQuantity() {
		return quantity;
	}

	public final void setQuantity(String quantity) {
		this.quantity = quantity;
	}

	public final String getDeleteStatus() {
		return deleteStatus;
	}

	public final void setDeleteStatus(String deleteStatus) {
		this.deleteStatus = deleteStatus;
	}

	public final String getTradeDate() {
		return tradeDate;
	}

	/**
	 * The argument is stored in message, which getMessage returns and the parcel writes between
	 * deleteStatus and tradeDate.
	 */
	public final void setMessage(String errorMessage) {
		this.message = errorMessage;
	}

	public final String getRemark() {
		return remark;
	}

	public final void setTradeDate(String tradeDate) {
		this.tradeDate = tradeDate;
	}

	public final String getNote() {
		return note;
	}

	public final void setRemark(String remark) {
		this.remark = remark;
	}

	public final void setNote(String ext) {
		this.note = ext;
	}

	/**
	 * Writes the header and then only strings: orderNo first, even though contractId is declared
	 * first, then the remaining order fields and the five fields declared after CREATOR. A
	 * positional reader has to match this order exactly or every later value shifts.
	 */
	@Override
	public void writeToParcel(Parcel out, int flags) {
		// Each header value comes from frameHead, which must be non-null here.
		out.writeInt(frameHead.getTotalLength());
		out.writeInt(frameHead.getType());
		out.writeByte(frameHead.getVersion());
		out.writeByte(frameHead.getFlag());
		out.writeInt(frameHead.getLength());
		out.writeString(orderNo);
		out.writeString(contractId);
		out.writeString(bidAsk);
		out.writeString(orderType);
		out.writeString(price);
		out.writeString(quantity);
		out.writeString(deleteStatus);
		out.writeString(message);
		out.writeString(tradeDate);
		out.writeString(note);
		out.writeString(remark);
		out.writeString(result);
		out.writeString(exchangeCode);
		out.writeString(seatNo);
		out.writeString(systemOrderNo);
		out.writeString(requestId);
	}

	public static final Parcelable.Creator CREATOR = new OrderDelResTBeanCreator();

	/**
	 * These five are written last, in the order they are declared here.
	 */
	String result;
	String exchangeCode;
	String seatNo;
	String systemOrderNo;
	String requestId;
	public final String getResult() {
		return result;
	}
	public final String getMessage() {
		return message;
	}
	public final String getExchangeCode() {
		return exchangeCode;
	}
	public final String getOrderNo() {
		return orderNo;
	}
	public final String getSeatNo() {
		return seatNo;
	}
	public final String getSystemOrderNo() {
		return systemOrderNo;
	}
	public final String getRequestId() {
		return requestId;
	}

	/**
	 * seatNo is the only one of these five late fields with a setter here.
	 */
	public final void setSeatNo(String seatNo) {
		this.seatNo = seatNo;
	}
}
