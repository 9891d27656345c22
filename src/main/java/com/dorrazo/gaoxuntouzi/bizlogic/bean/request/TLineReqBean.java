/*
 * Holds the market and contract for one intraday-line query. The body length is fixed at 11 and
 * the sub type is 0.
 */
package com.dorrazo.gaoxuntouzi.bizlogic.bean.request;

/** Intraday line of one contract: frame 0x7003. */
public class TLineReqBean extends BaseReqBean {
	private final byte marketId;
	private final int contractId;

	public TLineReqBean(int sequence, byte marketId, int contractId) {
		super(sequence, 0x7003, 0, 11);
		this.marketId = marketId;
		this.contractId = contractId;
	}

	public final byte getMarketId() {
		return marketId;
	}

	public final int getContractId() {
		return contractId;
	}
}
