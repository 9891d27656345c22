/*
 * Asks for one page's special trading times. Body length 9 is the 8-byte sub-frame head plus the
 * market-id byte.
 */
package com.dorrazo.gaoxuntouzi.bizlogic.bean.request;

/** Special trading times of one page: frame 0x7005, sub type 3; the page level travels as the market id. */
public class SpecialContractRecordTimeReqBean extends BaseReqBean {
	private final byte marketId;

	public SpecialContractRecordTimeReqBean(int sequence, byte marketId) {
		super(sequence, 0x7005, 3, 9);
		this.marketId = marketId;
	}

	public final byte getMarketId() {
		return marketId;
	}
}
