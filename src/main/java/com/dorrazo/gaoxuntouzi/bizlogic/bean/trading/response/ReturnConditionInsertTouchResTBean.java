/*
 * Holds the reply to placing a touch condition order. Prices, quantities, times and texts are
 * strings, and repeatCount and quantity are ints. Every accessor declared before writeToParcel is
 * synchronized on the instance. The getters declared after CREATOR are not synchronized, and some
 * of them read the same fields under other names. writeToParcel writes the BaseBean header and
 * then all fields in a fixed order for CREATOR to read back.
 */
package com.dorrazo.gaoxuntouzi.bizlogic.bean.trading.response;

import android.os.Parcel;
import android.os.Parcelable;
import com.dorrazo.gaoxuntouzi.bizlogic.bean.BaseBean;

public class ReturnConditionInsertTouchResTBean extends BaseBean implements Parcelable {

    String orderRef;        // 条件单号
    String accountNo;       // 资金账号
    String triggerPrice;    // 触发价格
    String touchPrice;      // 价格
    String startTime;       // 开始时间
    String endTime;         // 结束时间
    String condition;       // 触发条件
    String direction;       // 买卖方向
    String orderPrice;      // 委托价格
    String priceType;       // 价格类型
    String validDate;       // 有效日期
    String operatorId;      // 操作ID
    String orderQuantity;   // 委托数量
    /**
     * Read back through getOrderPriceText; no getter bears this field's name.
     */
    String statusText;      // 状态描述
    String message;         // 结果信息
    String remark; //交易备注

    int repeatCount;        // 重复次数
    /**
     * Int quantity with a setter only, separate from the string orderQuantity. It is parceled just
     * before repeatCount.
     */
    int quantity;           // 下单数
    public ReturnConditionInsertTouchResTBean() {
        super();
    }

    public final synchronized void setOrderRef(String orderRef) {
        this.orderRef = orderRef;
    }

    public final synchronized String getTriggerPrice() {
        return triggerPrice;
    }

    public final synchronized void setTriggerPrice(String triggerPrice) {
        this.triggerPrice = triggerPrice;
    }

    public final synchronized String getDirection() {
        return direction;
    }

    public final synchronized void setDirection(String direction) {
        this.direction = direction;
    }

    public final synchronized String getPriceType() {
        return priceType;
    }

    public final synchronized void setPriceType(String priceType) {
        this.priceType = priceType;
    }

    public final synchronized String getCondition() {
        return condition;
    }

    public final synchronized void setCondition(String condition) {
        this.condition = condition;
    }

    public final synchronized String getValidDate() {
        return validDate;
    }

    public final synchronized void setValidDate(String validDate) {
        this.validDate = validDate;
    }

    public final synchronized String getStartTime() {
        return startTime;
    }

    public final synchronized void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public final synchronized String getEndTime() {
        return endTime;
    }

    public final synchronized void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public final synchronized String getTouchPrice() {
        return touchPrice;
    }

    public final synchronized void setTouchPrice(String touchPrice) {
        this.touchPrice = touchPrice;
    }

    public final synchronized  String getOrderQuantity() {
        return orderQuantity;
    }

    public final synchronized  void setOrderQuantity(String orderQuantity) {
        this.orderQuantity = orderQuantity;
    }

    /**
     * Returns statusText, the field that setStatusText writes. The orderPrice field is read
     * through getOrderPrice further down.
     */
    public final synchronized  String getOrderPriceText() {
        return statusText;
    }

    public final synchronized void setOrderPrice(String orderPrice) {
        this.orderPrice = orderPrice;
    }

    public final synchronized  String getMessage() {
        return message;
    }

    public final synchronized void setStatusText(String ste) {
        this.statusText = ste;
    }

    public final synchronized int getRepeatCount() {
        return repeatCount;
    }

    public final synchronized void setRepeatCount(int repeatCount) {
        this.repeatCount = repeatCount;
    }

    public final synchronized void setMessage(String message) {
        this.message = message;
    }

    public final synchronized String getRemark() {
        return remark;
    }

    public final synchronized void setRemark(String remark) {
        this.remark = remark;
    }

    public final synchronized  void setAccountNo(String accountNo) {
        this.accountNo = accountNo;
    }

    public final synchronized  String getOperatorId() {
        return operatorId;
    }

    public final synchronized  void setOperatorId(String operatorId) {
        this.operatorId = operatorId;
    }

    public final synchronized  void setQuantity(int quantity) {
        this.quantity = quantity;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * After the header, the order is accountNo, orderRef, triggerPrice, direction, priceType,
     * condition, validDate, startTime, endTime, touchPrice, orderQuantity, orderPrice, statusText,
     * message, operatorId and remark. Then come the ints quantity and repeatCount, and finally the
     * five fields declared after CREATOR. The reading side must follow this exact sequence and
     * these types.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(frameHead.getTotalLength());
        dest.writeInt(frameHead.getType());
        dest.writeByte(frameHead.getVersion());
        dest.writeByte(frameHead.getFlag());
        dest.writeInt(frameHead.getLength());
        dest.writeString(accountNo);
        dest.writeString(orderRef);
        dest.writeString(triggerPrice);
        dest.writeString(direction);
        dest.writeString(priceType);
        dest.writeString(condition);
        dest.writeString(validDate);
        dest.writeString(startTime);
        dest.writeString(endTime);
        dest.writeString(touchPrice);
        dest.writeString(orderQuantity);
        dest.writeString(orderPrice);
        dest.writeString(statusText);
        dest.writeString(message);
        dest.writeString(operatorId);
        dest.writeString(remark);
        dest.writeInt(quantity);
        dest.writeInt(repeatCount);
        dest.writeString(contractCode);
        dest.writeString(openClose);
        dest.writeString(conditionAttr);
        dest.writeString(conditionLimit);
        dest.writeString(touchTime);
    }

    /**
     * Parcelable factory the platform uses to rebuild this reply from writeToParcel's output.
     */
    public static final Creator<ReturnConditionInsertTouchResTBean> CREATOR =
            new ReturnConditionInsertTouchResTBeanCreator();

    /**
     * These five strings have getters but no setters in this class, and they are the last values
     * in the parcel.
     */
    String contractCode;
    String openClose;
    String conditionAttr;
    String conditionLimit;
    String touchTime;
    public final String getContractCode() {
    	return contractCode;
    }
    /**
     * Another name for orderRef, the value setOrderRef stores.
     */
    public final String getConditionSerial() {
    	return orderRef;
    }
    public final String getOpenClose() {
    	return openClose;
    }
    /**
     * Returns the same orderQuantity field as getOrderQuantity.
     */
    public final String getOrderQty() {
    	return orderQuantity;
    }
    public final String getOrderPrice() {
    	return orderPrice;
    }
    public final String getConditionAttr() {
    	return conditionAttr;
    }
    public final String getConditionLimit() {
    	return conditionLimit;
    }
    public final String getTouchTime() {
    	return touchTime;
    }
}
