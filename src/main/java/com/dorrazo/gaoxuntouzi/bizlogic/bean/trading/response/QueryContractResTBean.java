/*
 * Describes one contract: identifiers, exchange and product codes, price step, multiplier, size
 * limits, dates, and margin and fee rates. Most values are strings; decimal places and lot size
 * are ints and the two rates are floats. Setters fill the bean, a few getters expose values, and
 * toDisplayString builds a one-line labeled summary. writeToParcel writes the BaseBean header and
 * then the fields, from exchangeCode through the enabled flag, in the order CREATOR must read
 * them.
 */
package com.dorrazo.gaoxuntouzi.bizlogic.bean.trading.response;

import android.os.Parcel;
import android.os.Parcelable;
import com.dorrazo.gaoxuntouzi.bizlogic.bean.BaseBean;

public class QueryContractResTBean extends BaseBean implements Parcelable {
    /**
     * Starts true. No method in this class changes it, and it is the last value in the parcel.
     */
    boolean enabled = true;

    String contractNo;          //	合约号
    String contractCode;        //	合约编码
    String contractName;        //	合约名称
    int decimalPlaces;          //	小数位数
    String minPriceMove;        //	最小移动价
    String priceUnit;           //	报价单位
    String contractMultiplier;  //	合约乘数
    String maxQuantity;         //	最大申报下单量
    float marginRate;           //	保证金率
    float tradeFeeRate;         //	交易费率
    String productCode;         //	商品代码
    String productName;         //	商品名称
    int lotSize;                //	每手数量
    String exchangeNo;          //	交易所号
    String exchangeCode;        //	交易所编码
    String currencyCode;        //	币种编码
    String settleMode;          //	结算方式
    String listingDate;         //	挂牌日期
    String deliveryDate;        //	交割日期
    String expireDate;          //	到期日
    String remark;         //	其它信息

    /**
     * Separate from enabled: this flag is set by setTradable and parceled fourth, right after
     * decimalPlaces.
     */
    boolean tradable;          //	是否可交易

    public QueryContractResTBean() {
        super();
    }

    public final void setContractNo(String contractNo) {
        this.contractNo = contractNo;
    }

    public final String getContractNo() {
        return contractNo;
    }

    public final void setContractCode(String contractCode) {
        this.contractCode = contractCode;
    }

    public final void setContractName(String contractName) {
        this.contractName = contractName;
    }

    public final void setDecimalPlaces(int decimalPlaces) {
        this.decimalPlaces = decimalPlaces;
    }

    public final String getMinPriceMove() {
        return minPriceMove;
    }

    public final void setMinPriceMove(String minPriceMove) {
        this.minPriceMove = minPriceMove;
    }

    public final void setPriceUnit(String priceUnit) {
        this.priceUnit = priceUnit;
    }

    public final String getContractMultiplier() {
        return contractMultiplier;
    }

    public final void setContractMultiplier(String contractMultiplier) {
        this.contractMultiplier = contractMultiplier;
    }

    public final String getMaxQuantity() {
        return maxQuantity;
    }

    public final void setMaxQuantity(String maxQuantity) {
        this.maxQuantity = maxQuantity;
    }

    public final void setMarginRate(float marginRate) {
        this.marginRate = marginRate;
    }

    public final void setTradeFeeRate(float tradeFeeRate) {
        this.tradeFeeRate = tradeFeeRate;
    }

    public final String getProductCode() {
        return productCode;
    }

    public final void setProductCode(String productCode) {
        this.productCode = productCode;
    }

    public final void setProductName(String productName) {
        this.productName = productName;
    }

    public final void setLotSize(int lotSize) {
        this.lotSize = lotSize;
    }

    public final String getExchangeNo() {
        return exchangeNo;
    }

    public final void setExchangeNo(String exchangeNo) {
        this.exchangeNo = exchangeNo;
    }

    public final void setExchangeCode(String exchangeCode) {
        this.exchangeCode = exchangeCode;
    }

    public final String getCurrencyCode() {
        return currencyCode;
    }

    public final void setCurrencyCode(String currencyCode) {
        this.currencyCode = currencyCode;
    }

    public final void setSettleMode(String settleMode) {
        this.settleMode = settleMode;
    }

    public final void setListingDate(String listingDate) {
        this.listingDate = listingDate;
    }

    public final void setDeliveryDate(String deliveryDate) {
        this.deliveryDate = deliveryDate;
    }

    public final String getExpireDate() {
        return expireDate;
    }

    public final void setExpireDate(String expireDate) {
        this.expireDate = expireDate;
    }

    public final void setRemark(String remark) {
        this.remark = remark;
    }

    public final void setTradable(boolean tradable) {
        this.tradable = tradable;
    }

    /**
     * Builds a pipe-separated line whose labels differ from the field names. contractCode appears
     * under "Result", decimalPlaces under "backcode" and contractMultiplier under "everyNum". For
     * example, contractCode "X1", decimalPlaces 2, exchangeNo "E", contractNo "C1", multiplier
     * "10" and currency "CNY" give
     * "Result:X1|backcode:2|exNo:E|Contract:C1|everyNum:10|currencyCode:CNY". Unset strings print
     * as "null".
     */
    public final String toDisplayString() {
        String res = "";
        res = "Result:" + contractCode + "|backcode:" + decimalPlaces +
                "|exNo:" + exchangeNo +
                "|Contract:" + contractNo +
                "|everyNum:" + contractMultiplier +
                "|currencyCode:" + currencyCode;
        return res;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The order here is unrelated to declaration order. After the header come exchangeCode,
     * contractCode, decimalPlaces, tradable as a one-element boolean array, then names and codes,
     * the two float rates, the price fields, dates, maxQuantity, expireDate, remark and finally
     * enabled. A change on either the writing or reading side shifts every later value unless both
     * sides change together.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(frameHead.getTotalLength());
        dest.writeInt(frameHead.getType());
        dest.writeByte(frameHead.getVersion());
        dest.writeByte(frameHead.getFlag());
        dest.writeInt(frameHead.getLength());
        dest.writeString(exchangeCode);
        dest.writeString(contractCode);
        dest.writeInt(decimalPlaces);
        dest.writeBooleanArray(new boolean[]{tradable});
        dest.writeString(contractName);
        dest.writeInt(lotSize);
        dest.writeString(exchangeNo);
        dest.writeString(productName);
        dest.writeString(productCode);
        dest.writeString(contractNo);
        // The two rates go out as floats, so the reader must read floats here, not strings.
        dest.writeFloat(marginRate);
        dest.writeFloat(tradeFeeRate);
        dest.writeString(priceUnit);
        dest.writeString(contractMultiplier);
        dest.writeString(minPriceMove);
        dest.writeString(currencyCode);
        dest.writeString(settleMode);
        dest.writeString(deliveryDate);
        dest.writeString(listingDate);
        dest.writeString(maxQuantity);
        dest.writeString(expireDate);
        dest.writeString(remark);
        dest.writeBooleanArray(new boolean[]{enabled});
    }


    /**
     * Parcelable factory the platform uses to rebuild a QueryContractResTBean from writeToParcel's
     * output.
     */
    public static final Creator<QueryContractResTBean> CREATOR =
            new QueryContractResTBeanCreator();
}
