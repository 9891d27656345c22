/*
 * Asks for one page's market table. Body length 9 is the 8-byte sub-frame head plus the market-id
 * byte.
 */
package com.dorrazo.gaoxuntouzi.bizlogic.bean.request;

/** Market table of one page: frame 0x7005, sub type 0; the page level travels as the market id. */
public class MarketReqBean extends BaseReqBean {
	private final byte marketId;

	public MarketReqBean(int sequence, byte marketId) {
		super(sequence, 0x7005, 0, 9);
		this.marketId = marketId;
	}

	public final byte getMarketId() {
		return marketId;
	}
}
