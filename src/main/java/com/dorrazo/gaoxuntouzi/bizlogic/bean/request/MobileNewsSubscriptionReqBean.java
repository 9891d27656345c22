/*
 * Sizes the body at construction: the 8-byte sub-frame head, 25 bytes per subject and one trailing
 * byte for the subscribe type. Two subjects give 8 + 50 + 1 = 59. A null list throws at
 * construction.
 */
package com.dorrazo.gaoxuntouzi.bizlogic.bean.request;

import com.dorrazo.gaoxuntouzi.bizlogic.bean.request.bean.NewsSubscriptionBean;

import java.util.List;

/** News subscription: frame 0x7014, 25 bytes per subject, then the subscribe type. */
public class MobileNewsSubscriptionReqBean extends BaseReqBean {
	private final List<NewsSubscriptionBean> subscriptionList;
	private final byte subscribeType;

	public MobileNewsSubscriptionReqBean(int sequence, List<NewsSubscriptionBean> subscriptionList, byte subscribeType) {
		super(sequence, 0x7014, 0, 8 + 25 * subscriptionList.size() + 1);
		this.subscriptionList = subscriptionList;
		this.subscribeType = subscribeType;
	}

	public final List<NewsSubscriptionBean> getSubscriptionList() {
		return subscriptionList;
	}

	public final byte getSubscribeType() {
		return subscribeType;
	}
}
