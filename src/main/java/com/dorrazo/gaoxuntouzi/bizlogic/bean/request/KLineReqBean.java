/*
 * Holds one contract's K-line query. The period goes into the sub-frame head as its sub type
 * rather than into a field, and the body length is fixed at 21 whatever the values are.
 */
package com.dorrazo.gaoxuntouzi.bizlogic.bean.request;

/** K-lines of one contract: frame 0x7004; the period travels as the sub type. */
public class KLineReqBean extends BaseReqBean {
	private final byte marketId;
	private final int contractId;
	private final int count;
	private int beginTime;
	private final int endTime;

	public KLineReqBean(int sequence, byte marketId, int contractId, int count, int endTime, int period) {
		super(sequence, 0x7004, period, 21);
		this.marketId = marketId;
		this.contractId = contractId;
		this.count = count;
		this.endTime = endTime;
	}

	public final byte getMarketId() {
		return marketId;
	}

	public final int getContractId() {
		return contractId;
	}

	public final int getBeginTime() {
		return beginTime;
	}

	public final int getEndTime() {
		return endTime;
	}

	public final int getCount() {
		return count;
	}
}
