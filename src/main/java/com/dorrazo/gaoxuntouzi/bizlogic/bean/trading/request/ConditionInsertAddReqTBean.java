/*
 * Collects the parameters of a new conditional order through setters and serializes them into a
 * Parcel after a header of type 12387. The constructor reads the global interface version from
 * TradingLoginActivity to choose the header's length value, so that field must hold a parseable
 * version before any instance is created. Nearly all accessors are synchronized on the instance,
 * so one thread can fill the bean while another reads it; setExtra and getExtra take no lock.
 * writeToParcel emits the fields in an order that differs from their declaration order.
 */
package com.dorrazo.gaoxuntouzi.bizlogic.bean.trading.request;

import android.os.Parcel;
import android.os.Parcelable;

import com.dorrazo.gaoxuntouzi.bizlogic.bean.BaseBean;
import com.dorrazo.gaoxuntouzi.bizlogic.bean.FrameHead;
import com.dorrazo.gaoxuntouzi.screen.activity.TradingLoginActivity;

/**
 * 新增条件单：
 */
public class ConditionInsertAddReqTBean extends BaseBean implements Parcelable {
    /**
     * Stays 0 unless setQuantity is called. It is written as an int after statusCode, unlike the
     * string fields around it.
     */
    int quantity;     //默认为 0
    String account;
    /**
     * Stays 0 unless setCount is called. It is written as an int immediately after quantity.
     */
    int count;        //默认为 0
    String orderType;
    String direction;
    String offsetFlag;
    String price;
    /**
     * The trigger price is kept as text and written immediately after price.
     */
    String stopPrice;   //触发价
    String volume;
    String triggerType;   //触发类型
    String validity;
    String startTime;
    String endTime;
    String condition;
    String priceType;
    String orderNo;
    String statusCode;
    String extra;
    String remark;
    String note;

    /**
     * 构造函数
     */
    public ConditionInsertAddReqTBean() {
        super();
        // 按接口版本号选择数据长度
        if (Float.parseFloat(TradingLoginActivity.interfaceVersion.split("-")[0]) >= 0.014f) {
            this.frameHead = new FrameHead(12387, (byte)0xbf, 332);
        } else {
            this.frameHead = new FrameHead(12387, (byte)0xbf, 327);
        }
    }

    public synchronized final void setQuantity(int quantity) {
        this.quantity = quantity;
    }

    /**
     * 设置账号
     * @param account
     */
    public synchronized final void setAccount(String account) {
        this.account = account;
    }

    public synchronized final void setCount(int count) {
        this.count = count;
    }

    /**设置定单类型
     * @param orderType
     */
    public synchronized final void setOrderType(String orderType) {
        this.orderType = orderType;
    }

    /**
     * 获取账号
     * @return account
     */
    public synchronized final String getAccount() {
        return account;
    }

    /**
     * 设置买卖方向
     */
    public synchronized final void setDirection(String direction) {
        this.direction = direction;
    }

    /**
     * 获得定单类型的值
     */
    public synchronized final String getOrderType() {
        return orderType;
    }

    /**
     * 设置开平标志
     */
    public synchronized final void setOffsetFlag(String offsetFlag) {
        this.offsetFlag = offsetFlag;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public synchronized final String getDirection() {
        return direction;
    }

    /**
     * 设置定单报价
     */
    public synchronized final void setPrice(String price) {
        this.price = price;
    }

    /**获得开平标识
     */
    public synchronized final String getOffsetFlag() {
        return offsetFlag;
    }

    /**设置止损价（触发价）
     * @param stopPrice
     */
    public synchronized final void setStopPrice(String stopPrice) {
        this.stopPrice = stopPrice;
    }

    public synchronized final String getPrice() {
        return price;
    }

    /**设置委托量，下单数量
     * @param volume
     */
    public synchronized final void setVolume(String volume) {
        this.volume = volume;
    }

    public synchronized final String getStopPrice() {
        return this.stopPrice;
    }

    /**设置触发类型
     * @param triggerType
     */
    public synchronized final void setTriggerType(String triggerType) {
        this.triggerType = triggerType;
    }

    public synchronized final String getVolume() {
        return this.volume;
    }

    /**设置有效期
     */
    public synchronized final void setValidity(String condition) {
        this.validity = condition;
    }

    public synchronized final String getTriggerType() {
        return this.triggerType;
    }

    /**设置开始日期
     */
    public synchronized final void setStartTime(String condition) {
        this.startTime = condition;
    }

    public synchronized final String getValidity() {
        return this.validity;
    }

    /**设置结束日期
     */
    public synchronized final void setEndTime(String condition) {
        this.endTime = condition;
    }

    public synchronized final String getStartTime() {
        return this.startTime;
    }

    /**设置触发条件
     * @param condition
     */
    public synchronized final void setCondition(String condition) {
        this.condition = condition;
    }

    public synchronized final String getEndTime() {
        return this.endTime;
    }

    /**设置备注
     */
    public synchronized final void setRemark(String condition) {
        this.remark = condition;
    }

    public synchronized final String getCondition() {
        return this.condition;
    }

    /**设置价格类型
     */
    public synchronized final void setPriceType(String condition) {
        this.priceType = condition;
    }

    public synchronized final String getRemark() {
        return this.remark;
    }

    /**设置定单编号
     */
    public synchronized final void setOrderNo(String condition) {
        this.orderNo = condition;
    }

    public synchronized final String getPriceType() {
        return this.priceType;
    }

    /**设置状态
     */
    public synchronized final void setStatusCode(String condition) {
        this.statusCode = condition;
    }

    public synchronized final String getOrderNo() {
        return this.orderNo;
    }

    /**设置拓展字段
     * @param extra     拓展字段
     */
    public final void setExtra(String extra) {
        // Unlike the neighbouring setters, this one does not lock the bean.
        this.extra = extra;
    }

    public synchronized final String getStatusCode() {
        return this.statusCode;
    }

    /**设置附注
     */
    public synchronized final void setNote(String condition) {
        this.note = condition;
    }

    public synchronized final int getQuantity() {
        return this.quantity;
    }

    public synchronized final int getCount() {
        return this.count;
    }

    public final String getExtra() {
        return extra;
    }

    public synchronized final String getNote() {
        return this.note;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        // The header goes first. Then account through statusCode go as strings, quantity and count
        // as ints, and finally extra and note. Here remark comes before priceType, although the
        // fields are declared the other way round. Reading back must follow this exact sequence,
        // because a Parcel holds values by position only.
        out.writeInt(this.frameHead.getTotalLength());
        out.writeInt(this.frameHead.getType());
        out.writeByte(this.frameHead.getVersion());
        out.writeByte(this.frameHead.getFlag());
        out.writeInt(this.frameHead.getLength());
        out.writeString(account);
        out.writeString(orderType);
        out.writeString(direction);
        out.writeString(offsetFlag);
        out.writeString(price);
        out.writeString(stopPrice);
        out.writeString(volume);
        out.writeString(triggerType);
        out.writeString(validity);
        out.writeString(startTime);
        out.writeString(endTime);
        out.writeString(condition);
        out.writeString(remark);
        out.writeString(priceType);
        out.writeString(orderNo);
        out.writeString(statusCode);
        out.writeInt(quantity);
        out.writeInt(count);
        out.writeString(extra);
        out.writeString(note);
    }

    public static final Parcelable.Creator<ConditionInsertAddReqTBean> CREATOR = new ConditionInsertAddReqTBeanCreator();

    /**
     * Returns statusCode, the same value getStatusCode gives, under a different name; it takes no
     * lock.
     */
    public final String getConditionLimit() {
    	return statusCode;
    }
}
