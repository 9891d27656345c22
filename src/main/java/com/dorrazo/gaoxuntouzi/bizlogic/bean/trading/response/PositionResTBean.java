/*
 * Holds one trading position as a Parcelable bean. Prices, margins, fees and profits are kept as
 * strings, and counts, side and flags are kept as primitives. A few setters store "0" in place of
 * null or empty input, and four setters pass their value through AppUtils.formatScaled before
 * storing it. Callers mark the buy and sell sides of a pairing by tag, and markMatched reports
 * when both sides are done. writeToParcel flattens the header inherited from BaseBean and then the
 * fields in one fixed order, which CREATOR reads back.
 */
package com.dorrazo.gaoxuntouzi.bizlogic.bean.trading.response;

import android.os.Parcel;
import android.os.Parcelable;
import com.dorrazo.gaoxuntouzi.bizlogic.bean.BaseBean;
import com.dorrazo.gaoxuntouzi.common.util.AppUtils;

public class PositionResTBean extends BaseBean implements Parcelable {
    String accountNo;
    String marketCode;
    String contractName;
    String avgPrice;
    String openPrice;
    String lastPrice;
    String settlePrice;
    String marginAmount;
    String holdMargin;
    String closeProfit;
    String floatProfit;
    String frozenMargin;
    String feeAmount;
    String totalCost;
    String profitLoss;
    String settleAmount;
    String exchangeFee;
    String tradeAmount;
    String positionValue;
    String exchangeRate;
    String currencyCode;

    String exchangeNo; //交易所代码
    String tradeDate; //交易日期
    String settleDate; //结算日期

    boolean closing = false;// 是否在平仓
    /**
     * Both tags start as empty strings, not null, so writeString and the comparisons against them
     * get a real value. While both are still "", a call with "" matches buyTag first.
     */
    String buyTag = "";
    String sellTag = "";
    int quantity;
    /**
     * Only markMatched sets these two flags. replaceTag renames tags without clearing them.
     */
    boolean matchedBuy = false;// 是否已经标记匹配成功
    boolean matchedSell = false;
    float profitRatio;

    int positionCount;//持仓数量
    boolean buyFlag;
    /**
     * Stays -1 until setPositionSide is called, and is parceled as is.
     */
    int positionSide = -1;
    int tradeType = 0; // 交易类型
    int pendingCount = 0;//挂单数量

    String remark = "";
    String extraInfo = "";


    public PositionResTBean() {
        super();
    }

    public final int getPositionCount() {
        return positionCount;
    }

    public final boolean isMatchedBuy() {
        return matchedBuy;
    }

    public final boolean isMatchedSell() {
        return matchedSell;
    }

    public final void setProfitRatio(float profitRatio) {
        this.profitRatio = profitRatio;
    }

    public final void setPositionSide(int positionSide) {
        this.positionSide = positionSide;
    }

    public final void setBuyFlag(boolean buyFlag) {
        this.buyFlag = buyFlag;
    }

    public final boolean isBuyFlag() {
        return buyFlag;
    }

    public final synchronized void setSellTag(String sellTag) {
        this.sellTag = sellTag;
    }

    /**
     * Sets the flag of the tag that equals the argument, checking buyTag before sellTag. It
     * returns true only once both flags are set. With buyTag "A" and sellTag "B", markMatched("A")
     * returns false and a later markMatched("B") returns true. An unknown tag changes nothing, but
     * it still returns true if both flags were already set. A null tag throws NullPointerException
     * because equals is called on it.
     */
    public final boolean markMatched(String tag) {
        boolean res = true;
        if (tag.equals(buyTag)) {
            matchedBuy = true;
        } else if (tag.equals(sellTag)) {
            matchedSell = true;
        }
        if (!matchedBuy || !matchedSell) {
            res = false;
        }

        return res;
    }

    /**
     * Renames buyTag if it equals fromTag, otherwise sellTag. It returns false and changes nothing
     * when neither tag matches. If both tags hold the same value, only buyTag is renamed.
     */
    public final boolean replaceTag(String fromTag, String toTag) {
        boolean res = true;
        if (fromTag.equals(buyTag)) {
            buyTag = toTag;
        } else if (fromTag.equals(sellTag)) {
            sellTag = toTag;
        } else {
            res = false;
        }

        return res;
    }

    public final void setQuantity(int quantity) {
        this.quantity = quantity;
    }

    public final synchronized String getExtraInfo() {
        return extraInfo;
    }

    public final synchronized void setExtraInfo(String extraInfo) {
        this.extraInfo = extraInfo;
    }

    public final synchronized void setClosing(boolean closing) {
        this.closing = closing;
    }

    public final synchronized boolean isClosing() {
        return closing;
    }

    /**
     * True when the tag equals either side. Like markMatched, it throws on a null tag.
     */
    public final boolean hasTag(String tag) {
        boolean res;
        res = tag.equals(buyTag) || tag.equals(sellTag);
        return res;
    }

    public final int getPositionSide() {
        return positionSide;
    }

    public final synchronized void setBuyTag(String buyTag) {
        this.buyTag = buyTag;
    }

    public final synchronized int getPendingCount() {
        return pendingCount;
    }

    public final synchronized void setPendingCount(int pendingCount) {
        this.pendingCount = pendingCount;
    }

    public final String getTradeDate() {
        return tradeDate;
    }

    public final void setTradeDate(String tradeDate) {
        this.tradeDate = tradeDate;
    }

    /**
     * Joins closing, buyTag, sellTag, matchedBuy and matchedSell with commas. With tags A and B
     * after markMatched("A"), the result is "false,A,B,true,false".
     */
    public final String toStateString() {
        String res = "";
        res = closing + "," + buyTag + "," + sellTag + "," + matchedBuy + "," + matchedSell;
        return res;
    }

    public final void setPositionCount(int positionCount) {
        this.positionCount = positionCount;
    }

    public final String getSettleDate() {
        return settleDate;
    }

    public final void setSettleDate(String settleDate) {
        this.settleDate = settleDate;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public final String getAccountNo() {
        return accountNo;
    }

    public final void setAccountNo(String accountNo) {
        this.accountNo = accountNo;
    }

    public final void setMarketCode(String marketCode) {
        this.marketCode = marketCode;
    }

    public final String getContractName() {
        return contractName;
    }

    public final void setContractName(String contractName) {
        this.contractName = contractName;
    }

    public final String getAvgPrice() {
        return avgPrice;
    }

    public final void setAvgPrice(String avgPrice) {
        this.avgPrice = avgPrice;
    }

    /**
     * Comma-joins lastPrice, floatProfit and holdMargin, so two beans give equal keys when those
     * three strings match. A null field appears as "null", e.g. "12.5,null,300".
     */
    public final String getSummaryKey() {
        return lastPrice + "," + floatProfit + "," + holdMargin;
    }

    public final float getProfitRatio() {
        return profitRatio;
    }

    public final String getOpenPrice() {
        return openPrice;
    }

    /**
     * Null or empty input is stored as "0", so after this setter getOpenPrice never returns null.
     * Any other string, including blanks, is kept unchanged.
     */
    public final void setOpenPrice(String openPrice) {
        if (openPrice == null || openPrice.equals("")) {
            this.openPrice = "0";
        } else {
            this.openPrice = openPrice;
        }
    }

    public final String getLastPrice() {
        return lastPrice;
    }

    public final void setLastPrice(String lastPrice) {
        this.lastPrice = lastPrice;
    }

    public final void setSettlePrice(String settlePrice) {
        this.settlePrice = settlePrice;
    }

    public final void setMarginAmount(String marginAmount) {
        this.marginAmount = marginAmount;
    }

    public final void setCloseProfit(String closeProfit) {
        this.closeProfit = closeProfit;
    }

    public final String getFloatProfit() {
        return floatProfit;
    }

    public final void setFloatProfit(String floatProfit) {
        this.floatProfit = floatProfit;
    }

    public final String getHoldMargin() {
        return holdMargin;
    }

    public final void setHoldMargin(String holdMargin) {
        this.holdMargin = holdMargin;
    }

    public final void setFrozenMargin(String frozenMargin) {
        this.frozenMargin = frozenMargin;
    }

    public final String getFeeAmount() {
        return feeAmount;
    }

    public final void setFeeAmount(String feeAmount) {
        this.feeAmount = feeAmount;
    }

    public final String getTotalCost() {
        return totalCost;
    }

    /**
     * Uses the same null-or-empty to "0" rule as setOpenPrice.
     */
    public final void setTotalCost(String totalCost) {
        if (totalCost == null || totalCost.equals("")) {
            this.totalCost = "0";
        } else {
            this.totalCost = totalCost;
        }
    }

    public final String getProfitLoss() {
        return profitLoss;
    }

    /**
     * Stores whatever AppUtils.formatScaled returns with 0 as its second argument, not the raw
     * input. setSettleAmount, setExchangeFee and setTradeAmount work the same way.
     */
    public final void setProfitLoss(String profitLoss) {
        this.profitLoss = AppUtils.formatScaled(profitLoss, 0);
    }

    public final String getSettleAmount() {
        return settleAmount;
    }

    public final void setSettleAmount(String settleAmount) {
        this.settleAmount = AppUtils.formatScaled(settleAmount, 0);
    }

    public final String getExchangeFee() {
        return exchangeFee;
    }

    public final void setExchangeFee(String exchangeFee) {
        this.exchangeFee = AppUtils.formatScaled(exchangeFee, 0);
    }

    public final String getTradeAmount() {
        return tradeAmount;
    }

    public final void setTradeAmount(String tradeAmount) {
        this.tradeAmount = AppUtils.formatScaled(tradeAmount, 0);
    }

    public final String getPositionValue() {
        return positionValue;
    }

    public final void setPositionValue(String positionValue) {
        if (positionValue == null || positionValue.equals("")) {
            this.positionValue = "0";
        } else {
            this.positionValue = positionValue;
        }
    }

    public final String getExchangeRate() {
        return exchangeRate;
    }

    public final void setExchangeRate(String exchangeRate) {
        if (exchangeRate == null || exchangeRate.equals("")) {
            this.exchangeRate = "0";
        } else {
            this.exchangeRate = exchangeRate;
        }
    }

    public final String getCurrencyCode() {
        return currencyCode;
    }

    public final void setCurrencyCode(String currencyCode) {
        this.currencyCode = currencyCode;
    }

    /**
     * Writes the five frameHead values first and then every field in a fixed order. The reading
     * side must consume values in exactly this order and type, so adding or moving a field means
     * changing both sides. frameHead must be non-null here.
     */
    @Override
	public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(frameHead.getTotalLength());
        dest.writeInt(frameHead.getType());
        dest.writeByte(frameHead.getVersion());
        dest.writeByte(frameHead.getFlag());
        dest.writeInt(frameHead.getLength());
		dest.writeString(marketCode);
		dest.writeString(contractName);
		dest.writeInt(positionCount);
		// Each boolean goes out as a one-element array, which Parcel writes as a length followed
		// by the element. The reader must therefore read an array of length one.
		dest.writeBooleanArray(new boolean[]{buyFlag});
		dest.writeString(avgPrice);
        dest.writeInt(quantity);
		dest.writeString(openPrice);
		dest.writeString(lastPrice);
		dest.writeString(settlePrice);
        dest.writeString(marginAmount);
        dest.writeString(floatProfit);
        dest.writeString(closeProfit);
        dest.writeString(holdMargin);
        dest.writeString(frozenMargin);
        dest.writeString(feeAmount);
        dest.writeString(totalCost);
        dest.writeString(profitLoss);
        dest.writeString(settleAmount);
        dest.writeString(exchangeFee);
        dest.writeString(tradeAmount);
        dest.writeString(positionValue);
        dest.writeString(exchangeRate);
        dest.writeString(currencyCode);
        dest.writeFloat(profitRatio);
        dest.writeInt(positionSide);
        dest.writeInt(tradeType);
        dest.writeInt(pendingCount);
        dest.writeBooleanArray(new boolean[]{closing});
        dest.writeBooleanArray(new boolean[]{matchedBuy});
        dest.writeBooleanArray(new boolean[]{matchedSell});
        dest.writeString(buyTag);
        dest.writeString(sellTag);
        dest.writeString(remark);
        dest.writeString(extraInfo);
        dest.writeString(accountNo);
        dest.writeString(exchangeNo);
        dest.writeString(tradeDate);
        dest.writeString(settleDate);
        dest.writeString(interestAp);
        dest.writeString(opiFreeQty);
        dest.writeString(todayOpiQtyFree);
        dest.writeString(floatPL);
        dest.writeString(pl);
	}

	/**
	 * The Parcelable factory the platform uses to rebuild a PositionResTBean from a Parcel written
	 * by writeToParcel.
	 */
	public static final Creator<PositionResTBean> CREATOR = new PositionResTBeanCreator();

	/**
	 * These five strings have getters only in this class and close the parcel after settleDate.
	 */
	String interestAp;
	String opiFreeQty;
	String todayOpiQtyFree;
	String floatPL;
	String pl;
	public final String getExchangeNo() {
		return exchangeNo;
	}
	public final String getInterestAp() {
		return interestAp;
	}
	public final String getOpiFreeQty() {
		return opiFreeQty;
	}
	public final String getTodayOpiQtyFree() {
		return todayOpiQtyFree;
	}
	public final String getFloatPL() {
		return floatPL;
	}
	public final String getPL() {
		return pl;
	}
}
