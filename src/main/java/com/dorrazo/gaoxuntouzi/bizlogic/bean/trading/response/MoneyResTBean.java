/*
 * Holds a trading account's fund snapshot: identity and status, previous-day figures, and current
 * amounts such as balance, available, frozen, margin, fees and equity. It also carries profit,
 * deposit, withdrawal and credit figures, all amounts kept as strings. getSpreadRate and
 * getWeightedRate parse balance, available, premium and equity and express a sum of them as a
 * percentage of equity, returning 0 when anything fails. The setters for those four amounts and
 * for fee store "0.0" in place of null or empty input. writeToParcel emits the BaseBean frame
 * header and then every field in an order the creator must mirror.
 */
package com.dorrazo.gaoxuntouzi.bizlogic.bean.trading.response;

import android.os.Parcel;
import android.os.Parcelable;
import com.dorrazo.gaoxuntouzi.bizlogic.bean.BaseBean;

public class MoneyResTBean extends BaseBean implements Parcelable{
	// 账号
	String accountNo;
	// 币种
	String currency;
	// 账户类型
	int moneyType;
	// 能否取出
	boolean canWithdraw;
	// 账户名称
	String accountName;
	// 账号状态
	int accountStatus;
	// 备注
	String remark;
	// 昨结算
	String prevBalance;
	// 昨权益
	String prevEquity;
	
	// 上日结存
	String balance;
	// 可用资金
	String available;
	// 冻结资金
	String frozen;
	// 占用保证金
	String margin;
	// 手续费
	String commission;
	// 账户权益
	String equity;
	// 浮动盈亏
	String floatProfit;
	// 风险率
	String riskRate;
	// 最大可提
	String maxWithdraw;
	// 权利金
	String premium;
	// 交易所费用
	String fee;
	//交易所锁单保证金
	String lockedMargin;
	//当日盯市盈亏
	String dayProfit;	
	
	// 平仓盈亏
	String closeProfit;
	// 持仓盈亏
	String positionProfit;
	// 存入资金
	String deposit;
	// 提取资金
	String withdraw;
	// 授信额度
	String tradeCredit;
	
	//银行上日结存
	String bankCredit;

	public final void setAccountStatus(int accountStatus) {
		this.accountStatus = accountStatus;
	}

	public final void setAccountNo(String accountNo) {
		this.accountNo = accountNo;
	}

	public final void setCanWithdraw(boolean canWithdraw) {
		this.canWithdraw = canWithdraw;
	}

	public final void setMoneyType(int moneyType) {
		this.moneyType = moneyType;
	}

	public final void setCurrency(String currency) {
		this.currency = currency;
	}

	/**
	 * 息差率=(上日结存+可用+权利金)/权益*100%
	 */
	public final float getSpreadRate() {
		// Example: balance 100, available 200, premium 50 and equity 700 give (100+200+50)/700*100
		// = 50.0. The arithmetic is done in float, so larger values carry float rounding.
		float balanceRate = 0.00f;
		try {
			// A field that was never set is null. Float.parseFloat(null) throws
			// NullPointerException, which falls to the generic catch, while non-numeric text lands
			// in the NumberFormatException catch. Either way the 0.0 default is returned.
			float balanceFloat = Float.parseFloat(balance);
			float availableFloat = Float.parseFloat(available);
			float premiumFloat = Float.parseFloat(premium);
			float equityFloat = Float.parseFloat(equity);
			// Zero equity, including the "0.0" stored for empty input, skips the division and
			// leaves the result at 0.0 instead of Infinity or NaN.
			if (0 != equityFloat) {
				balanceRate = (balanceFloat + availableFloat + premiumFloat) / equityFloat * 100;
			}
		} catch (NumberFormatException error) {
		} catch (Exception e) {
		}
		return balanceRate;
	}

	public final void setAccountName(String accountName) {
		this.accountName = accountName;
	}

	/**
	 * 加权率=(2*上日结存+2*可用+权利金)/权益*100%
	 */
	public final float getWeightedRate() {
		// Uses the same inputs and failure handling as getSpreadRate, but balance and available
		// count twice. For example, 100, 200, 50 and 700 give (200+400+50)/700*100 ≈ 92.86.
		float weightedRate = 0.00f;
		try {
			float balanceFloat = Float.parseFloat(balance);
			float availableFloat = Float.parseFloat(available);
			float premiumFloat = Float.parseFloat(premium);
			float equityFloat = Float.parseFloat(equity);
			if (0 != equityFloat) {
				weightedRate = (2 * balanceFloat + 2 * availableFloat + premiumFloat) / equityFloat * 100;
			}
		} catch (NumberFormatException error) {
		} catch (Exception e) {
		}
		return weightedRate;
	}

	public final void setRemark(String remark) {
		this.remark = remark;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	public final String getCurrency() {
		return currency;
	}

	public final void setBalance(String balance) {
		// Null or empty input becomes "0.0" (String.valueOf(0.0)), so both ratio methods parse a
		// zero instead of failing on this field. Setters such as setFrozen store their input
		// unchanged, null included.
		if (null == balance || balance.length() <= 0) {
			this.balance = String.valueOf(0.0);
		} else {
			this.balance = balance;
		}
	}

	public final void setAvailable(String available) {
		if (null == available || available.length() <= 0) {
			this.available = String.valueOf(0.0);
		} else {
			this.available = available;
		}
	}

	public final boolean isCanWithdraw() {
		return canWithdraw;
	}

	public final String getAccountName() {
		return accountName;
	}

	public final void setFrozen(String frozen) {
		this.frozen = frozen;
	}

	public final String getBalance() {
		return balance;
	}

	public final void setMargin(String margin) {
		this.margin = margin;
	}

	public final String getAvailable() {
		return available;
	}

	public final void setCommission(String commission) {
		this.commission = commission;
	}

	public final String getFrozen() {
		return frozen;
	}

	public final void setEquity(String equity) {
		// Because empty equity becomes "0.0", the ratio methods take their zero-equity branch and
		// return 0.0.
		if (null == equity || equity.length() <= 0) {
			this.equity = String.valueOf(0.0);
		} else {
			this.equity = equity;
		}
	}

	public final String getMargin() {
		return margin;
	}

	public final void setFloatProfit(String floatProfit) {
		this.floatProfit = floatProfit;
	}

	public final String getCommission() {
		return commission;
	}

	public final void setRiskRate(String riskRate) {
		this.riskRate = riskRate;
	}

	public final String getEquity() {
		return equity;
	}

	public final void setMaxWithdraw(String maxWithdraw) {
		this.maxWithdraw = maxWithdraw;
	}

	public final String getRiskRate() {
		return riskRate;
	}

	public final void setPremium(String premium) {
		// An empty premium is stored as "0.0" and adds nothing to either ratio numerator.
		if (null == premium || premium.length() <= 0) {
			this.premium = String.valueOf(0.0);
		} else {
			this.premium = premium;
		}
	}

	public final String getPremium() {
		return premium;
	}

	public final void setFee(String fee) {
		// Uses the same "0.0" default, although neither ratio method reads fee.
		if (null == fee || fee.length() <= 0) {
			this.fee = String.valueOf(0.0);
		} else {
			this.fee = fee;
		}
	}
    public final String getTradeCredit() {
		return tradeCredit;
	}
    public final void setLockedMargin(String lockedMargin) {
		this.lockedMargin = lockedMargin;
	}
    public final String getBankCredit() {
		return bankCredit;
	}
    public final void setDayProfit(String dayProfit) {
		this.dayProfit = dayProfit;
	}

	public final void setCloseProfit(String closeProfit) {
		this.closeProfit = closeProfit;
	}

	public final void setPositionProfit(String positionProfit) {
		this.positionProfit = positionProfit;
	}

	public final void setDeposit(String deposit) {
		this.deposit = deposit;
	}

	public final void setWithdraw(String withdraw) {
		this.withdraw = withdraw;
	}

	public final void setPrevBalance(String prevBalance) {
		this.prevBalance = prevBalance;
	}

	public final void setPrevEquity(String prevEquity) {
		this.prevEquity = prevEquity;
	}

	public final void setTradeCredit(String tradeCredit) {
		this.tradeCredit = tradeCredit;
	}

	public final void setBankCredit(String bankCredit) {
		this.bankCredit = bankCredit;
	}

	/**
	 * After the header come the account fields, canWithdraw as a one-element boolean array, and
	 * the amount strings up to bankCredit. The six strings declared after CREATOR follow last. The
	 * creator must read the same types in this exact sequence.
	 */
	@Override
	public void writeToParcel(Parcel out, int flags) {
		out.writeInt(frameHead.getTotalLength());
		out.writeInt(frameHead.getType());
		out.writeByte(frameHead.getVersion());
		out.writeByte(frameHead.getFlag());
		out.writeInt(frameHead.getLength());
		out.writeString(accountNo);
		out.writeString(currency);
		out.writeInt(moneyType);
		// writeBooleanArray writes a length followed by the value, so the reader must read an
		// array here, not a single boolean or int.
		out.writeBooleanArray(new boolean[] { canWithdraw });
		out.writeString(accountName);
		out.writeInt(accountStatus);
		out.writeString(remark);
		out.writeString(balance);
		out.writeString(available);
		out.writeString(frozen);
		out.writeString(margin);
		out.writeString(commission);
		out.writeString(equity);
		out.writeString(floatProfit);
		out.writeString(riskRate);
		out.writeString(maxWithdraw);
		out.writeString(premium);
		out.writeString(fee);
		out.writeString(lockedMargin);
		out.writeString(dayProfit);
		out.writeString(closeProfit);
		out.writeString(positionProfit);
		out.writeString(deposit);
		out.writeString(withdraw);
		out.writeString(prevBalance);
		out.writeString(prevEquity);

		out.writeString(tradeCredit);
		out.writeString(bankCredit);
		out.writeString(result);
		out.writeString(serialNo);
		out.writeString(bidFreeze);
		out.writeString(askFreeze);
		out.writeString(bidDeposit);
		out.writeString(askDeposit);
	}

	public static final Parcelable.Creator CREATOR = new MoneyResTBeanCreator();

	/**
	 * These six fields are written at the very end of the parcel body, in this declaration order,
	 * after bankCredit.
	 */
	String result;
	String serialNo;
	String bidFreeze;
	String askFreeze;
	String bidDeposit;
	String askDeposit;
	public final String getResult() {
		return result;
	}
	public final String getSerialNo() {
		return serialNo;
	}
	public final String getFloatProfit() {
		return floatProfit;
	}
	public final String getBidFreeze() {
		return bidFreeze;
	}
	public final String getAskFreeze() {
		return askFreeze;
	}
	public final String getBidDeposit() {
		return bidDeposit;
	}
	public final String getAskDeposit() {
		return askDeposit;
	}
}
