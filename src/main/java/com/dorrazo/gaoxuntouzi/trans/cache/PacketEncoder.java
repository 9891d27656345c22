/*
 * Serializes request beans into little-endian binary packets for two families of server messages.
 * Each public encode method allocates a byte array of the exact wire size, then appends fields in
 * protocol order using one shared pattern: encode a piece into temp, copy it at position, and
 * advance position by temp.length. Quote and news requests start with an 8-byte FrameHead followed
 * by an 8-byte SubFrameHead, while trading requests carry only the FrameHead. Strings become
 * zero-padded GBK slots and integers go through intToBytes or shortToBytes. Several trading
 * layouts read the static TradingLoginActivity.interfaceVersion and
 * BambooTradingService.sessionBytes, so both must be set before encoding.
 */
package com.dorrazo.gaoxuntouzi.trans.cache;

import com.dorrazo.gaoxuntouzi.bizlogic.bean.FrameHead;
import com.dorrazo.gaoxuntouzi.bizlogic.bean.SubFrameHead;
import com.dorrazo.gaoxuntouzi.bizlogic.bean.request.CommContractReqBeanBox;
import com.dorrazo.gaoxuntouzi.bizlogic.bean.request.ContractReqBean;
import com.dorrazo.gaoxuntouzi.bizlogic.bean.request.GetFileReqTBean;
import com.dorrazo.gaoxuntouzi.bizlogic.bean.request.KLineReqBean;
import com.dorrazo.gaoxuntouzi.bizlogic.bean.request.LoginReqBean;
import com.dorrazo.gaoxuntouzi.bizlogic.bean.request.MarketReqBean;
import com.dorrazo.gaoxuntouzi.bizlogic.bean.request.MobileHistoryNewsReqBean;
import com.dorrazo.gaoxuntouzi.bizlogic.bean.request.MobileNewsContentReqBean;
import com.dorrazo.gaoxuntouzi.bizlogic.bean.request.MobileNewsSubscriptionReqBean;
import com.dorrazo.gaoxuntouzi.bizlogic.bean.request.MobileNewsTitlesReqBean;
import com.dorrazo.gaoxuntouzi.bizlogic.bean.request.PageReqBean;
import com.dorrazo.gaoxuntouzi.bizlogic.bean.request.SpecialContractRecordTimeReqBean;
import com.dorrazo.gaoxuntouzi.bizlogic.bean.request.TLineReqBean;
import com.dorrazo.gaoxuntouzi.bizlogic.bean.request.TLineTickReqBean;
import com.dorrazo.gaoxuntouzi.bizlogic.bean.request.UploadLogReqBean;
import com.dorrazo.gaoxuntouzi.bizlogic.bean.request.DorrazoReqBeanBox;
import com.dorrazo.gaoxuntouzi.bizlogic.bean.request.bean.CommContractBean;
import com.dorrazo.gaoxuntouzi.bizlogic.bean.request.bean.NewsSubscriptionBean;
import com.dorrazo.gaoxuntouzi.bizlogic.bean.trading.request.BillAffirmReqTBean;
import com.dorrazo.gaoxuntouzi.bizlogic.bean.trading.request.BillReqTBean;
import com.dorrazo.gaoxuntouzi.bizlogic.bean.trading.request.ConditionInsertAddReqTBean;
import com.dorrazo.gaoxuntouzi.bizlogic.bean.trading.request.ConditionInsertDelReqTBean;
import com.dorrazo.gaoxuntouzi.bizlogic.bean.trading.request.ConditionListReqTBean;
import com.dorrazo.gaoxuntouzi.bizlogic.bean.trading.request.HearBeatReqTBean;
import com.dorrazo.gaoxuntouzi.bizlogic.bean.trading.request.LoginReqTBean;
import com.dorrazo.gaoxuntouzi.bizlogic.bean.trading.request.LoginToSameAddressReqTBean;
import com.dorrazo.gaoxuntouzi.bizlogic.bean.trading.request.MarketDataReqTBean;
import com.dorrazo.gaoxuntouzi.bizlogic.bean.trading.request.MaxOrderVolReqTBean;
import com.dorrazo.gaoxuntouzi.bizlogic.bean.trading.request.MoneyReqTBean;
import com.dorrazo.gaoxuntouzi.bizlogic.bean.trading.request.OrderDelReqTBean;
import com.dorrazo.gaoxuntouzi.bizlogic.bean.trading.request.OrderInsertReqTBean;
import com.dorrazo.gaoxuntouzi.bizlogic.bean.trading.request.OrderReqTBean;
import com.dorrazo.gaoxuntouzi.bizlogic.bean.trading.request.PositionReqTBean;
import com.dorrazo.gaoxuntouzi.bizlogic.bean.trading.request.QueryBankAccountReqTBean;
import com.dorrazo.gaoxuntouzi.bizlogic.bean.trading.request.QueryContractReqTBean;
import com.dorrazo.gaoxuntouzi.bizlogic.bean.trading.request.QueryTransferRecordReqTBean;
import com.dorrazo.gaoxuntouzi.bizlogic.bean.trading.request.StartTransferMoneyReqTBean;
import com.dorrazo.gaoxuntouzi.bizlogic.bean.trading.request.StopTransferMoneyReqTBean;
import com.dorrazo.gaoxuntouzi.bizlogic.bean.trading.request.TraderReqTBean;
import com.dorrazo.gaoxuntouzi.bizlogic.bean.trading.request.TradingCodeReqTBean;
import com.dorrazo.gaoxuntouzi.bizlogic.bean.trading.request.TransferReqTBean;
import com.dorrazo.gaoxuntouzi.common.util.AppUtils;
import com.dorrazo.gaoxuntouzi.screen.activity.TradingLoginActivity;
import com.dorrazo.gaoxuntouzi.trans.service.BambooTradingService;

import java.util.List;

/**
 * Holds no state apart from the sequence counter. Every encoder is a static method that returns a
 * freshly allocated array, so each caller owns its result.
 */
public final class PacketEncoder {
	/**
	 * Shared by all threads and touched only inside the synchronized nextSequence, which keeps it
	 * between 1 and 0x10000 before the increment.
	 */
	private static int sequence = 1; // 序号从1开始

	/**
	 * Hands out 1, 2, ... 65535 and then starts over at 1, so every value fits a two-byte sequence
	 * slot and 0 is never returned. Trace: when sequence is 65535, the call returns 65535 and
	 * stores 65536; the next call sees 65536 > 0xffff, resets to 1 and returns 1. synchronized
	 * stops two threads from receiving the same number or skipping the reset.
	 */
	public static synchronized int nextSequence() {
		if (sequence > 0xffff) {
			sequence = 1;
		}
		return sequence++;
	}

	/**
	 * Writes the low byte first (little-endian), so 0x12345678 becomes 78 56 34 12. The result is
	 * always four bytes, whatever the sign of v.
	 */
	private static byte[] intToBytes(int v) {
		return new byte[] { (byte) (v & 0xff), (byte) ((v >> 8) & 0xff),
				(byte) ((v >> 16) & 0xff), (byte) ((v >> 24) & 0xff)};
	}

	/**
	 * Builds the 8-byte header that every packet begins with: totalLength (2), type (2), version
	 * (1), flag (1) and length (2), each little-endian. The casts narrow each value, so only the
	 * low bits survive: a length of 70000 is sent as 4464 (70000 minus 65536).
	 */
	public static byte[] encodeFrameHead(FrameHead bean) {
		byte[] result = new byte[8];
		byte[] temp = null;
		int position = 0;
		temp = shortToBytes((short) bean.getTotalLength());
		System.arraycopy(temp, 0, result, position, temp.length);
		position += temp.length;
		temp = shortToBytes((short) bean.getType());
		System.arraycopy(temp, 0, result, position, temp.length);
		position += temp.length;
		// Version and flag each take a single byte, so values above 255 keep only their low byte.
		temp = new byte[] { (byte) bean.getVersion() };
		System.arraycopy(temp, 0, result, position, temp.length);
		position += temp.length;
		temp = new byte[] { (byte) bean.getFlag() };
		System.arraycopy(temp, 0, result, position, temp.length);
		position += temp.length;
		// Length is written last. The news subscription and titles encoders size their whole
		// buffer from this value, so it has to count the bytes that follow this 8-byte header.
		temp = shortToBytes((short) bean.getLength());
		System.arraycopy(temp, 0, result, position, temp.length);
		return result;
	}

	/**
	 * Second 8-byte header used by the quote and news requests: sequence, subType, count and
	 * pageIndex, two little-endian bytes each. A sequence above 32767 turns negative in the short
	 * cast, but its two bytes still carry the same unsigned value.
	 */
	private static byte[] encodeSubFrameHead(SubFrameHead bean) {
		byte[] result = new byte[8];
		byte[] temp = null;
		int position = 0;
		temp = shortToBytes((short) bean.getSequence());
		System.arraycopy(temp, 0, result, position, temp.length);
		position += temp.length;
		temp = shortToBytes((short) bean.getSubType());
		System.arraycopy(temp, 0, result, position, temp.length);
		position += temp.length;
		temp = shortToBytes((short) bean.getCount());
		System.arraycopy(temp, 0, result, position, temp.length);
		position += temp.length;
		temp = shortToBytes((short) bean.getPageIndex());
		System.arraycopy(temp, 0, result, position, temp.length);
		return result;
	}

	/**
	 * The layout is FrameHead (8) + SubFrameHead (8) + simpleFlag (1) + 3 bytes per contract + a
	 * trailing zero byte, which gives 18 + 3n. With 4 contracts the array is 30 bytes. An empty
	 * list gives an 18-byte packet whose last two bytes are the flag and the terminator.
	 */
	public static byte[] encodeCommContractBox(CommContractReqBeanBox bean) {
		List<CommContractBean> dataArray = bean.getContractList();
		byte[] result = new byte[18 + dataArray.size() * 3];
		byte[] temp = null;
		int position = 0;
		temp = encodeFrameHead(bean.getFrameHead());
		System.arraycopy(temp, 0, result, position, temp.length);
		position += temp.length;
		temp = encodeSubFrameHead(bean.getSubFrameHead());
		System.arraycopy(temp, 0, result, position, temp.length);
		position += temp.length;
		temp = new byte[] { (byte) bean.getSimpleFlag() };
		System.arraycopy(temp, 0, result, position, temp.length);
		position += temp.length;
		// encodeCommContract always returns exactly 3 bytes per contract, so position advances in
		// step with the 3n bytes reserved above.
		for (int i = 0; i < dataArray.size(); i++) {
			temp = encodeCommContract(dataArray.get(i));
			System.arraycopy(temp, 0, result, position, temp.length);
			position += temp.length;
		}
		// Closing zero byte in the last reserved slot. The array is already zero-filled, so this
		// copy only makes the terminator explicit.
		temp = new byte[] { 0 };
		System.arraycopy(temp, 0, result, position, temp.length);
		return result;
	}

	/**
	 * 16 bytes of headers plus a one-byte market id, 17 in total. encodeMarketReq and
	 * encodeSpecialContractRecordTimeReq use the same shape.
	 */
	public static byte[] encodeContractReq(ContractReqBean bean) {
		byte[] result = new byte[17];
		byte[] temp = null;
		int position = 0;
		temp = encodeFrameHead(bean.getFrameHead());
		System.arraycopy(temp, 0, result, position, temp.length);
		position += temp.length;
		temp = encodeSubFrameHead(bean.getSubFrameHead());
		System.arraycopy(temp, 0, result, position, temp.length);
		position += temp.length;
		temp = new byte[] { (byte) bean.getMarketId() };
		System.arraycopy(temp, 0, result, position, temp.length);
		return result;
	}

	/**
	 * 86 bytes: headers 16, clientId 17, fileType 4, fileName 32, oldVersion 17. encodeFixedString
	 * cuts longer strings to their slot and zero-pads shorter ones, so the offsets of later fields
	 * never shift.
	 */
	public static byte[] encodeGetFileReq(GetFileReqTBean bean) {
		byte[] result = new byte[86];
		byte[] temp = null;
		int position = 0;
		temp = encodeFrameHead(bean.getFrameHead());
		System.arraycopy(temp, 0, result, position, temp.length);
		position += temp.length;
		temp = encodeSubFrameHead(bean.getSubFrameHead());
		System.arraycopy(temp, 0, result, position, temp.length);
		position += temp.length;
		temp = encodeFixedString(bean.getClientId(), 17);
		System.arraycopy(temp, 0, result, position, temp.length);
		position += temp.length;
		temp = intToBytes(bean.getFileType());
		System.arraycopy(temp, 0, result, position, temp.length);
		position += temp.length;
		temp = encodeFixedString(bean.getFileName(), 32);
		System.arraycopy(temp, 0, result, position, temp.length);
		position += temp.length;
		temp = encodeFixedString(bean.getOldVersion(), 17);
		System.arraycopy(temp, 0, result, position, temp.length);
		return result;
	}

	/**
	 * 29 bytes: headers 16, marketId 1, contractId 2, beginTime 4, endTime 4, count 2. The
	 * contract id and count are narrowed to two bytes, so values above 65535 wrap.
	 */
	public static byte[] encodeKLineReq(KLineReqBean bean) {
		byte[] result = new byte[29];
		byte[] temp = null;
		int position = 0;
		temp = encodeFrameHead(bean.getFrameHead());
		System.arraycopy(temp, 0, result, position, temp.length);
		position += temp.length;
		temp = encodeSubFrameHead(bean.getSubFrameHead());
		System.arraycopy(temp, 0, result, position, temp.length);
		position += temp.length;
		temp = new byte[] { (byte) bean.getMarketId() };
		System.arraycopy(temp, 0, result, position, temp.length);
		position += temp.length;
		temp = shortToBytes((short) bean.getContractId());
		System.arraycopy(temp, 0, result, position, temp.length);
		position += temp.length;
		temp = intToBytes(bean.getBeginTime());
		System.arraycopy(temp, 0, result, position, temp.length);
		position += temp.length;
		temp = intToBytes(bean.getEndTime());
		System.arraycopy(temp, 0, result, position, temp.length);
		position += temp.length;
		temp = shortToBytes((short) bean.getCount());
		System.arraycopy(temp, 0, result, position, temp.length);
		return result;
	}

	/**
	 * 144 bytes: headers 16, userName 9, password 9, deviceId 20, customType 4, versionNo 4,
	 * versionName 37, loginType 2, then 43 reserved bytes.
	 */
	public static byte[] encodeLoginReq(LoginReqBean bean) {
		byte[] result = new byte[144];
		byte[] temp = null;
		int position = 0;
		temp = encodeFrameHead(bean.getFrameHead());
		System.arraycopy(temp, 0, result, position, temp.length);
		position += temp.length;
		temp = encodeSubFrameHead(bean.getSubFrameHead());
		System.arraycopy(temp, 0, result, position, temp.length);
		position += temp.length;
		temp = encodeFixedString(bean.getUserName(), 9);
		System.arraycopy(temp, 0, result, position, temp.length);
		position += temp.length;
		temp = encodeFixedString(bean.getPassword(), 9);
		System.arraycopy(temp, 0, result, position, temp.length);
		position += temp.length;
		temp = encodeFixedString(bean.getDeviceId(), 20);
		System.arraycopy(temp, 0, result, position, temp.length);
		position += temp.length;
		temp = intToBytes(bean.getCustomType());
		System.arraycopy(temp, 0, result, position, temp.length);
		position += temp.length;
		temp = intToBytes(bean.getVersionNo());
		System.arraycopy(temp, 0, result, position, temp.length);
		position += temp.length;
		temp = encodeFixedString(bean.getVersionName(), 37);
		System.arraycopy(temp, 0, result, position, temp.length);
		position += temp.length;
		temp = shortToBytes((short) bean.getLoginType());
		System.arraycopy(temp, 0, result, position, temp.length);
		position += temp.length;
		// The 43-byte reserved tail carries no data and only closes the 144-byte layout.
		temp = encodeFixedString("", 43);
		System.arraycopy(temp, 0, result, position, temp.length);
		return result;
	}

	/**
	 * Same 17-byte layout as encodeContractReq: the two headers plus a one-byte market id.
	 */
	public static byte[] encodeMarketReq(MarketReqBean bean) {
		byte[] result = new byte[17];
		byte[] temp = null;
		int position = 0;
		temp = encodeFrameHead(bean.getFrameHead());
		System.arraycopy(temp, 0, result, position, temp.length);
		position += temp.length;
		temp = encodeSubFrameHead(bean.getSubFrameHead());
		System.arraycopy(temp, 0, result, position, temp.length);
		position += temp.length;
		temp = new byte[] { (byte) bean.getMarketId() };
		System.arraycopy(temp, 0, result, position, temp.length);
		return result;
	}

	/**
	 * 48 bytes: headers 16, count 4, columnId 16, direction 1 and 11 reserved bytes. Count is a
	 * full four-byte int here, unlike the two-byte counts in other requests.
	 */
	public static byte[] encodeMobileHistoryNewsReq(MobileHistoryNewsReqBean bean) {
		byte[] result = new byte[48];
		byte[] temp = null;
		int position = 0;
		temp = encodeFrameHead(bean.getFrameHead());
		System.arraycopy(temp, 0, result, position, temp.length);
		position += temp.length;
		temp = encodeSubFrameHead(bean.getSubFrameHead());
		System.arraycopy(temp, 0, result, position, temp.length);
		position += temp.length;
		temp = intToBytes(bean.getCount());
		System.arraycopy(temp, 0, result, position, temp.length);
		position += temp.length;
		temp = encodeFixedString(bean.getColumnId(), 16);
		System.arraycopy(temp, 0, result, position, temp.length);
		position += temp.length;
		temp = new byte[] { (byte) bean.getDirection() };
		System.arraycopy(temp, 0, result, position, temp.length);
		position += temp.length;
		temp = encodeFixedString("", 11);
		System.arraycopy(temp, 0, result, position, temp.length);
		return result;
	}

	/**
	 * 36 bytes: headers 16 plus a 20-byte news id, the same id width that
	 * encodeMobileNewsTitlesReq uses for each entry.
	 */
	public static byte[] encodeMobileNewsContentReq(MobileNewsContentReqBean bean) {
		byte[] result = new byte[36];
		byte[] temp = null;
		int position = 0;
		temp = encodeFrameHead(bean.getFrameHead());
		System.arraycopy(temp, 0, result, position, temp.length);
		position += temp.length;
		temp = encodeSubFrameHead(bean.getSubFrameHead());
		System.arraycopy(temp, 0, result, position, temp.length);
		position += temp.length;
		temp = encodeFixedString(bean.getNewsId(), 20);
		System.arraycopy(temp, 0, result, position, temp.length);
		return result;
	}

	/**
	 * The array size comes from the FrameHead length, so the caller must set that length to 8 +
	 * 25n + 1 for n subscriptions: sub-header 8, each subject 16 + 9 bytes, then one type byte.
	 * Example: 2 subscriptions need length 59 and give a 67-byte packet. A smaller length makes a
	 * copy overrun and throw IndexOutOfBoundsException; a larger one leaves zeros after the type
	 * byte.
	 */
	public static byte[] encodeMobileNewsSubscriptionReq(MobileNewsSubscriptionReqBean bean) {
		byte[] result = new byte[8 + bean.getFrameHead().getLength()];
		byte[] temp = null;
		int position = 0;
		temp = encodeFrameHead(bean.getFrameHead());
		System.arraycopy(temp, 0, result, position, temp.length);
		position += temp.length;
		temp = encodeSubFrameHead(bean.getSubFrameHead());
		System.arraycopy(temp, 0, result, position, temp.length);
		position += temp.length;
		List<NewsSubscriptionBean> listSubjectInfo = bean.getSubscriptionList();
		for (NewsSubscriptionBean info : listSubjectInfo) {
			// Each entry is a 16-byte subject id followed by a 9-byte subject date. Both are
			// zero-padded, so every entry takes exactly 25 bytes.
			temp = encodeFixedString(info.getSubjectId(), 16);
			System.arraycopy(temp, 0, result, position, temp.length);
			position += temp.length;
			temp = encodeFixedString(info.getSubjectDate(), 9);
			System.arraycopy(temp, 0, result, position, temp.length);
			position += temp.length;
		}
		// The subscribe type follows the last entry, so its offset depends on the list size: 16 +
		// 25n.
		temp = new byte[] { (byte) bean.getSubscribeType() };
		System.arraycopy(temp, 0, result, position, temp.length);
		return result;
	}

	/**
	 * The array size comes from the FrameHead length, as in the subscription request. That length
	 * must be 8 + 20n for n news ids; for example, 3 ids need 68 and produce 76 bytes.
	 */
	public static byte[] encodeMobileNewsTitlesReq(MobileNewsTitlesReqBean bean) {
		byte[] result = new byte[8 + bean.getFrameHead().getLength()];
		byte[] temp = null;
		int position = 0;
		temp = encodeFrameHead(bean.getFrameHead());
		System.arraycopy(temp, 0, result, position, temp.length);
		position += temp.length;
		temp = encodeSubFrameHead(bean.getSubFrameHead());
		System.arraycopy(temp, 0, result, position, temp.length);
		position += temp.length;
		String[] arrayNewsId = bean.getNewsIds();
		for (String newsId : arrayNewsId) {
			// Each id fills a 20-byte zero-padded slot. An empty array sends only the two headers.
			temp = encodeFixedString(newsId, 20);
			System.arraycopy(temp, 0, result, position, temp.length);
			position += temp.length;
		}
		return result;
	}

	/**
	 * Only the two headers, 16 bytes. The page index and count travel in the SubFrameHead.
	 */
	public static byte[] encodePageReq(PageReqBean bean) {
		byte[] result = new byte[16];
		byte[] temp = null;
		int position = 0;
		temp = encodeFrameHead(bean.getFrameHead());
		System.arraycopy(temp, 0, result, position, temp.length);
		position += temp.length;
		temp = encodeSubFrameHead(bean.getSubFrameHead());
		System.arraycopy(temp, 0, result, position, temp.length);
		return result;
	}

	/**
	 * Same 17-byte layout as encodeContractReq; only the bean type and the header values differ.
	 */
	public static byte[] encodeSpecialContractRecordTimeReq(SpecialContractRecordTimeReqBean bean) {
		byte[] result = new byte[17];
		byte[] temp = null;
		int position = 0;
		temp = encodeFrameHead(bean.getFrameHead());
		System.arraycopy(temp, 0, result, position, temp.length);
		position += temp.length;
		temp = encodeSubFrameHead(bean.getSubFrameHead());
		System.arraycopy(temp, 0, result, position, temp.length);
		position += temp.length;
		temp = new byte[] { (byte) bean.getMarketId() };
		System.arraycopy(temp, 0, result, position, temp.length);
		return result;
	}

	/**
	 * 19 bytes: headers 16, market id 1, contract id 2.
	 */
	public static byte[] encodeTLineReq(TLineReqBean bean) {
		byte[] result = new byte[19];
		byte[] temp = null;
		int position = 0;
		temp = encodeFrameHead(bean.getFrameHead());
		System.arraycopy(temp, 0, result, position, temp.length);
		position += temp.length;
		temp = encodeSubFrameHead(bean.getSubFrameHead());
		System.arraycopy(temp, 0, result, position, temp.length);
		position += temp.length;
		temp = new byte[] { (byte) bean.getMarketId() };
		System.arraycopy(temp, 0, result, position, temp.length);
		position += temp.length;
		temp = shortToBytes((short) bean.getContractId());
		System.arraycopy(temp, 0, result, position, temp.length);
		return result;
	}

	/**
	 * 13 bytes with no SubFrameHead: FrameHead 8, market id 1, start time 4. The frame head values
	 * come from the bean unchanged, so they must describe this shorter shape.
	 */
	public static byte[] encodeTLineTickReq(TLineTickReqBean bean) {
		byte[] result = new byte[13];
		byte[] temp = null;
		int position = 0;
		temp = encodeFrameHead(bean.getFrameHead());
		System.arraycopy(temp, 0, result, position, temp.length);
		position += temp.length;
		temp = new byte[] { (byte) bean.getMarketId() };
		System.arraycopy(temp, 0, result, position, temp.length);
		position += temp.length;
		temp = intToBytes(bean.getStartTime());
		System.arraycopy(temp, 0, result, position, temp.length);
		return result;
	}

	/**
	 * Fixed 7258-byte buffer. Headers and metadata take 90 bytes (16 + userName 20 + dateTime 30 +
	 * mobileSerial 20 + length 4), which leaves 7168 bytes for log data. Shorter data is followed
	 * by zeros; longer data makes arraycopy throw IndexOutOfBoundsException.
	 */
	public static byte[] encodeUploadLogReq(UploadLogReqBean bean) {
		byte[] result = new byte[7258];
		byte[] temp = null;
		int position = 0;
		temp = encodeFrameHead(bean.getFrameHead());
		System.arraycopy(temp, 0, result, position, temp.length);
		position += temp.length;
		temp = encodeSubFrameHead(bean.getSubFrameHead());
		System.arraycopy(temp, 0, result, position, temp.length);
		position += temp.length;
		temp = encodeFixedString(bean.getUserName(), 20);
		System.arraycopy(temp, 0, result, position, temp.length);
		position += temp.length;
		temp = encodeFixedString(bean.getDateTime(), 30);
		System.arraycopy(temp, 0, result, position, temp.length);
		position += temp.length;
		temp = encodeFixedString(bean.getMobileSerial(), 20);
		System.arraycopy(temp, 0, result, position, temp.length);
		position += temp.length;
		// The declared length comes from the bean, not from getData().length, so the caller has to
		// keep the two consistent.
		temp = intToBytes(bean.getLength());
		System.arraycopy(temp, 0, result, position, temp.length);
		position += temp.length;
		temp = bean.getData();
		System.arraycopy(temp, 0, result, position, temp.length);
		return result;
	}

	/**
	 * Like encodeCommContractBox but without the simple flag and terminator: 16 + 3n bytes, so 5
	 * contracts give 31.
	 */
	public static byte[] encodeDorrazoReqBox(DorrazoReqBeanBox bean) {
		List<CommContractBean> dataArray = bean.getContractList();
		byte[] result = new byte[16 + dataArray.size() * 3];
		byte[] temp = null;
		int position = 0;
		temp = encodeFrameHead(bean.getFrameHead());
		System.arraycopy(temp, 0, result, position, temp.length);
		position += temp.length;
		temp = encodeSubFrameHead(bean.getSubFrameHead());
		System.arraycopy(temp, 0, result, position, temp.length);
		position += temp.length;
		for (int i = 0; i < dataArray.size(); i++) {
			temp = encodeCommContract(dataArray.get(i));
			System.arraycopy(temp, 0, result, position, temp.length);
			position += temp.length;
		}
		return result;
	}

	/**
	 * Three bytes per contract: the market as one byte, then the code as a two-byte little-endian
	 * value, so codes above 65535 wrap.
	 */
	private static byte[] encodeCommContract(CommContractBean bean) {
		byte[] result = new byte[3];
		byte[] temp = null;
		int position = 0;
		temp = new byte[] { (byte) bean.getMarket() };
		System.arraycopy(temp, 0, result, position, temp.length);
		position += temp.length;
		temp = shortToBytes((short) bean.getCode());
		System.arraycopy(temp, 0, result, position, temp.length);
		return result;
	}

	/**
	 * Trading packets carry only the FrameHead. 77 bytes: head 8, orderNo 17, a 17-byte slot
	 * filled from the session bytes, tradeDate 9, amount 9, remark 17. 8 + 17 + 17 + 9 + 9 + 17 =
	 * 77.
	 */
	public static byte[] encodeBillAffirmReq(BillAffirmReqTBean bean) {
		byte[] result = new byte[77];
		byte[] temp = null;
		int position = 0;
		temp = encodeFrameHead(bean.getFrameHead());
		System.arraycopy(temp, 0, result, position, temp.length);
		position += temp.length;
		temp = encodeFixedString(bean.getOrderNo(), 17);
		System.arraycopy(temp, 0, result, position, temp.length);
		position += temp.length;
		// The contract code getter's result is discarded. The fixed size assumes sessionBytes is
		// 17 bytes long, so a longer array would overrun and a null one would throw
		// NullPointerException.
		bean.getContractCode();
		// 此字段写入BambooTradingService中保存的字节
		temp = BambooTradingService.sessionBytes;
		System.arraycopy(temp, 0, result, position, temp.length);
		position += temp.length;
		temp = encodeFixedString(bean.getTradeDate(), 9);
		System.arraycopy(temp, 0, result, position, temp.length);
		position += temp.length;
		temp = encodeFixedString(bean.getAmount(), 9);
		System.arraycopy(temp, 0, result, position, temp.length);
		position += temp.length;
		temp = encodeFixedString(bean.getRemark(), 17);
		System.arraycopy(temp, 0, result, position, temp.length);
		return result;
	}

	/**
	 * 70 bytes: head 8, orderNo 17, 17 session bytes, amount 9, tradeDate 2, memo 17. The trade
	 * date slot holds only 2 bytes, so longer strings keep just their first two GBK bytes.
	 */
	public static byte[] encodeBillReq(BillReqTBean bean) {
		byte[] result = new byte[70];
		byte[] temp = null;
		int position = 0;
		temp = encodeFrameHead(bean.getFrameHead());
		System.arraycopy(temp, 0, result, position, temp.length);
		position += temp.length;
		temp = encodeFixedString(bean.getOrderNo(), 17);
		System.arraycopy(temp, 0, result, position, temp.length);
		position += temp.length;
		// Only the session bytes reach the wire here; the value of getContractCode() is dropped.
		bean.getContractCode();
		// 此字段写入BambooTradingService中保存的字节
		temp = BambooTradingService.sessionBytes;
		System.arraycopy(temp, 0, result, position, temp.length);
		position += temp.length;
		temp = encodeFixedString(bean.getAmount(), 9);
		System.arraycopy(temp, 0, result, position, temp.length);
		position += temp.length;
		temp = encodeFixedString(bean.getTradeDate(), 2);
		System.arraycopy(temp, 0, result, position, temp.length);
		position += temp.length;
		temp = encodeFixedString(bean.getMemo(), 17);
		System.arraycopy(temp, 0, result, position, temp.length);
		return result;
	}

	/**
	 * The size depends on the interface version. The prefix before the first hyphen is parsed as a
	 * float, and 0.014 or later adds a 5-byte extra field, growing the packet from 335 to 340
	 * bytes. A version beginning "0.014-" parses to 0.014f, equal to the literal, so it takes the
	 * longer layout. A non-numeric prefix throws NumberFormatException and a null version throws
	 * NullPointerException; neither is caught.
	 */
	public static byte[] encodeConditionInsertAddReq(ConditionInsertAddReqTBean bean) {
		byte[] result= new byte[335];
		if (Float.parseFloat(TradingLoginActivity.interfaceVersion.split("-")[0]) >= 0.014f) {
			result = new byte[340];
		}
		byte[] temp = null;
		int position = 0;
		// The FrameHead length is written exactly as the bean holds it, whichever size was chosen
		// above.
		temp = encodeFrameHead(bean.getFrameHead());
		System.arraycopy(temp, 0, result, position, temp.length);
		position += temp.length;
		temp = encodeFixedString(bean.getAccount(), 17);
		System.arraycopy(temp, 0, result, position, temp.length);
		position += temp.length;
		// Mode 1 passes the order type through AppUtils.xorEncode into a 17-byte slot. The other
		// text fields in this packet are plain GBK.
		temp = encodeStringWithMode(bean.getOrderType(), 17,1);
		System.arraycopy(temp, 0, result, position, temp.length);
		position += temp.length;
		temp = encodeFixedString(bean.getDirection(), 6);
		System.arraycopy(temp, 0, result, position, temp.length);
		position += temp.length;
		temp = encodeFixedString(bean.getOffsetFlag(), 81);
		System.arraycopy(temp, 0, result, position, temp.length);
		position += temp.length;
		temp = encodeFixedString(bean.getPrice(), 17);
		System.arraycopy(temp, 0, result, position, temp.length);
		position += temp.length;
		temp = encodeFixedString(bean.getStopPrice(), 5);
		System.arraycopy(temp, 0, result, position, temp.length);
		position += temp.length;
		temp = encodeFixedString(bean.getVolume(), 5);
		System.arraycopy(temp, 0, result, position, temp.length);
		position += temp.length;
		temp = encodeFixedString(bean.getTriggerType(), 17);
		System.arraycopy(temp, 0, result, position, temp.length);
		position += temp.length;
		temp = encodeFixedString(bean.getValidity(), 17);
		System.arraycopy(temp, 0, result, position, temp.length);
		position += temp.length;
		temp = encodeFixedString(bean.getStartTime(), 6);
		System.arraycopy(temp, 0, result, position, temp.length);
		position += temp.length;
		temp = encodeFixedString(bean.getEndTime(), 65);
		System.arraycopy(temp, 0, result, position, temp.length);
		position += temp.length;
		temp = encodeFixedString(bean.getCondition(), 5);
		System.arraycopy(temp, 0, result, position, temp.length);
		position += temp.length;
		temp = encodeFixedString(bean.getRemark(), 17);
		System.arraycopy(temp, 0, result, position, temp.length);
		position += temp.length;
		temp = encodeFixedString(bean.getPriceType(), 5);
		System.arraycopy(temp, 0, result, position, temp.length);
		position += temp.length;
		temp = encodeFixedString(bean.getOrderNo(), 17);
		System.arraycopy(temp, 0, result, position, temp.length);
		position += temp.length;
		temp = encodeFixedString(bean.getStatusCode(), 5);
		System.arraycopy(temp, 0, result, position, temp.length);
		position += temp.length;
		// Quantity and count are binary little-endian ints, unlike the string fields around them.
		temp = intToBytes(bean.getQuantity());
		System.arraycopy(temp, 0, result, position, temp.length);
		position += temp.length;
		temp = intToBytes(bean.getCount());
		System.arraycopy(temp, 0, result, position, temp.length);
		position += temp.length;
		// Repeats the version test made when sizing. Both reads must agree, so interfaceVersion
		// must not change during the call; otherwise the note would overrun or 5 bytes would stay
		// unused.
		if (Float.parseFloat(TradingLoginActivity.interfaceVersion.split("-")[0]) >= 0.014f) {
			temp = encodeFixedString(bean.getExtra(), 5);
			System.arraycopy(temp, 0, result, position, temp.length);
			position += temp.length;
		}
		// The note is the last field in both layouts and starts at offset 318, or 323 when the
		// extra field is present.
		temp = encodeFixedString(bean.getNote(), 17);
		System.arraycopy(temp, 0, result, position, temp.length);
		return result;
	}

	/**
	 * 84 bytes: head 8, account 17, order number 17 through xorEncode (mode 1), contract code 25,
	 * remark 17.
	 */
	public static byte[] encodeConditionInsertDelReq(ConditionInsertDelReqTBean bean) {
		byte[] result = new byte[84];
		byte[] temp = null;
		int position = 0;
		temp = encodeFrameHead(bean.getFrameHead());
		System.arraycopy(temp, 0, result, position, temp.length);
		position += temp.length;
		temp = encodeFixedString(bean.getAccount(), 17);
		System.arraycopy(temp, 0, result, position, temp.length);
		position += temp.length;
		temp = encodeStringWithMode(bean.getOrderNo(), 17,1);
		System.arraycopy(temp, 0, result, position, temp.length);
		position += temp.length;
		temp = encodeFixedString(bean.getContractCode(), 25);
		System.arraycopy(temp, 0, result, position, temp.length);
		position += temp.length;
		temp = encodeFixedString(bean.getRemark(), 17);
		System.arraycopy(temp, 0, result, position, temp.length);
		return result;
	}

	/**
	 * 65 bytes: head 8, account 17, begin date 17 through xorEncode, end date 6, status 17.
	 */
	public static byte[] encodeConditionListReq(ConditionListReqTBean bean) {
		byte[] result = new byte[65];
		byte[] temp = null;
		int position = 0;
		temp = encodeFrameHead(bean.getFrameHead());
		System.arraycopy(temp, 0, result, position, temp.length);
		position += temp.length;
		temp = encodeFixedString(bean.getAccount(), 17);
		System.arraycopy(temp, 0, result, position, temp.length);
		position += temp.length;
		temp = encodeStringWithMode(bean.getBeginDate(), 17,1);
		System.arraycopy(temp, 0, result, position, temp.length);
		position += temp.length;
		temp = encodeFixedString(bean.getEndDate(), 6);
		System.arraycopy(temp, 0, result, position, temp.length);
		position += temp.length;
		temp = encodeFixedString(bean.getStatus(), 17);
		System.arraycopy(temp, 0, result, position, temp.length);
		return result;
	}

	/**
	 * Trading-side file request, with a layout separate from encodeGetFileReq: 50 bytes made of
	 * head 8, fileName 17, offset 4, ratio 4 and remotePath 17.
	 */
	public static byte[] encodeTradingGetFileReq(com.dorrazo.gaoxuntouzi.bizlogic.bean.trading.request.GetFileReqTBean bean) {
		byte[] result = new byte[50];
		byte[] temp = null;
		int position = 0;
		temp = encodeFrameHead(bean.getFrameHead());
		System.arraycopy(temp, 0, result, position, temp.length);
		position += temp.length;
		temp = encodeFixedString(bean.getFileName(), 17);
		System.arraycopy(temp, 0, result, position, temp.length);
		position += temp.length;
		temp = intToBytes(bean.getOffset());
		System.arraycopy(temp, 0, result, position, temp.length);
		position += temp.length;
		// The float ratio is sent as its raw IEEE 754 bits in little-endian order, so 1.0f
		// (0x3F800000) becomes 00 00 80 3F.
		temp = intToBytes(Float.floatToRawIntBits(bean.getRatio()));
		System.arraycopy(temp, 0, result, position, temp.length);
		position += temp.length;
		temp = encodeFixedString(bean.getRemotePath(), 17);
		System.arraycopy(temp, 0, result, position, temp.length);
		return result;
	}

	/**
	 * 34 bytes: head 8, session id 9, client time 17.
	 */
	public static byte[] encodeHeartBeatReq(HearBeatReqTBean bean) {
		byte[] result = new byte[34];
		byte[] temp = null;
		int position = 0;
		temp = encodeFrameHead(bean.getFrameHead());
		System.arraycopy(temp, 0, result, position, temp.length);
		position += temp.length;
		temp = encodeFixedString(bean.getSessionId(), 9);
		System.arraycopy(temp, 0, result, position, temp.length);
		position += temp.length;
		temp = encodeFixedString(bean.getClientTime(), 17);
		System.arraycopy(temp, 0, result, position, temp.length);
		return result;
	}

	/**
	 * Picks one of three layouts from the numeric version prefix. Below 0.012 it is 166 bytes.
	 * From 0.012 a 32-byte client version is added, giving 198. From 0.013 the reconnect count 4,
	 * system info 65 and push flag 4 are also added, giving 271. A prefix of 0.0125 passes only
	 * the 0.012 test, so it gets 198 bytes. The two newer layouts overwrite the bean's FrameHead
	 * length; the oldest keeps the length the bean carries.
	 */
	public static byte[] encodeTradingLoginReq(LoginReqTBean bean) {
		byte[] result = new byte[166];
		if (Float.parseFloat(TradingLoginActivity.interfaceVersion.split("-")[0])>=0.013f) {
			result = new byte[271];
			// This is set before encodeFrameHead runs below, so the header carries the new value;
			// 263 is 271 minus the 8-byte head, and 190 below is 198 minus 8.
			bean.getFrameHead().setLength(263);
		}else if (Float.parseFloat(TradingLoginActivity.interfaceVersion.split("-")[0])>=0.012f) {
			result = new byte[198];
			bean.getFrameHead().setLength(190);
		}
		byte[] temp = null;
		int position = 0;
		temp = encodeFrameHead(bean.getFrameHead());
		System.arraycopy(temp, 0, result, position, temp.length);
		position += temp.length;
		temp = encodeFixedString(bean.getAccount(), 24);
		System.arraycopy(temp, 0, result, position, temp.length);
		position += temp.length;
		// The login account goes through encodeString, a fixed 17-byte GBK slot; every other text
		// field here passes an explicit width.
		temp = encodeString(bean.getLoginAccount());
		System.arraycopy(temp, 0, result, position, temp.length);
		position += temp.length;
		// The branch code is read but never written; its 17-byte position holds the session bytes
		// instead.
		bean.getBranchCode();
		// 此字段写入BambooTradingService中保存的字节
		temp = BambooTradingService.sessionBytes;
		System.arraycopy(temp, 0, result, position, temp.length);
		position += temp.length;
		temp = encodeFixedString(bean.getToken(), 6);
		System.arraycopy(temp, 0, result, position, temp.length);
		position += temp.length;
		temp = intToBytes(bean.getTimeout());
		System.arraycopy(temp, 0, result, position, temp.length);
		position += temp.length;
		temp = encodeFixedString(bean.getIpAddress(), 65);
		System.arraycopy(temp, 0, result, position, temp.length);
		position += temp.length;
		temp = encodeFixedString(bean.getMacAddress(), 17);
		System.arraycopy(temp, 0, result, position, temp.length);
		position += temp.length;
		// The client version is xor-encoded into 32 bytes and appears only for 0.012 and later.
		// This is why the middle layout is 32 bytes longer than the oldest one.
		if (Float.parseFloat(TradingLoginActivity.interfaceVersion.split("-")[0])>=0.012f) {
			temp = encodeStringWithMode(bean.getClientVersion(), 32,1);
			System.arraycopy(temp, 0, result, position, temp.length);
			position += temp.length;
		}
		temp = intToBytes(bean.getReconnectFlag());
		System.arraycopy(temp, 0, result, position, temp.length);
		position += temp.length;
		if (Float.parseFloat(TradingLoginActivity.interfaceVersion.split("-")[0])>=0.013f) {
			temp = intToBytes(bean.getReconnectCount());
			System.arraycopy(temp, 0, result, position, temp.length);
			position += temp.length;
		}
		// The force flag is the last field in the two older layouts, so position moves past it
		// only inside the 0.013 branch, which appends more fields.
		temp = intToBytes(bean.getForceFlag());
		System.arraycopy(temp, 0, result, position, temp.length);
		if (Float.parseFloat(TradingLoginActivity.interfaceVersion.split("-")[0])>=0.013f) {
			position += temp.length;
			temp = encodeFixedString(bean.getSysInfo(), 65);
			System.arraycopy(temp, 0, result, position, temp.length);
			position += temp.length;
			temp = intToBytes(bean.getPushFlag());
			System.arraycopy(temp, 0, result, position, temp.length);
		}
		return result;
	}

	/**
	 * 267 bytes with no version switch: head 8, loginName 17, password 17, ipAddress 6, port 4,
	 * macAddress 65, clientVersion 17 and again in 32 bytes, timeout 4, retryCount 4, sysInfo 65,
	 * mode 4, sessionId 24.
	 */
	public static byte[] encodeTradingLoginToSameAddressReq(LoginToSameAddressReqTBean bean) {
		byte[] result = new byte[267];
		byte[] temp = null;
		int position = 0;
		temp = encodeFrameHead(bean.getFrameHead());
		System.arraycopy(temp, 0, result, position, temp.length);
		position += temp.length;
		temp = encodeFixedString(bean.getLoginName(), 17);
		System.arraycopy(temp, 0, result, position, temp.length);
		position += temp.length;
		// The mode argument is the bean's timeout. Only a timeout of exactly 1 sends the password
		// through xorEncode; any other value writes it as plain GBK.
		temp = encodeStringWithMode(bean.getPassword(), 17,bean.getTimeout());
		System.arraycopy(temp, 0, result, position, temp.length);
		position += temp.length;
		temp = encodeFixedString(bean.getIpAddress(), 6);
		System.arraycopy(temp, 0, result, position, temp.length);
		position += temp.length;
		temp = intToBytes(bean.getPort());
		System.arraycopy(temp, 0, result, position, temp.length);
		position += temp.length;
		temp = encodeFixedString(bean.getMacAddress(), 65);
		System.arraycopy(temp, 0, result, position, temp.length);
		position += temp.length;
		temp = encodeFixedString(bean.getClientVersion(), 17);
		System.arraycopy(temp, 0, result, position, temp.length);
		position += temp.length;
		temp = encodeFixedString(bean.getClientVersion(), 32);
		System.arraycopy(temp, 0, result, position, temp.length);
		position += temp.length;
		temp = intToBytes(bean.getTimeout());
		System.arraycopy(temp, 0, result, position, temp.length);
		position += temp.length;
		temp = intToBytes(bean.getRetryCount());
		System.arraycopy(temp, 0, result, position, temp.length);
		position += temp.length;
		temp = encodeFixedString(bean.getSysInfo(), 65);
		System.arraycopy(temp, 0, result, position, temp.length);
		position += temp.length;
		temp = intToBytes(bean.getMode());
		System.arraycopy(temp, 0, result, position, temp.length);
		position += temp.length;
		temp = encodeFixedString(bean.getSessionId(), 24);
		System.arraycopy(temp, 0, result, position, temp.length);
		return result;
	}

	/**
	 * 228 bytes: head 8, contractCode 17, 17 session bytes, beginTime 6, endTime 81, interval 17,
	 * dataType 65, limit 17.
	 */
	public static byte[] encodeMarketDataReq(MarketDataReqTBean bean) {
		byte[] result = new byte[228];
		byte[] temp = null;
		int position = 0;
		temp = encodeFrameHead(bean.getFrameHead());
		System.arraycopy(temp, 0, result, position, temp.length);
		position += temp.length;
		temp = encodeFixedString(bean.getContractCode(), 17);
		System.arraycopy(temp, 0, result, position, temp.length);
		position += temp.length;
		// The exchange code is fetched and dropped; the session bytes take its slot.
		bean.getExchangeCode();
		// 此字段写入BambooTradingService中保存的字节
		temp = BambooTradingService.sessionBytes;
		System.arraycopy(temp, 0, result, position, temp.length);
		position += temp.length;
		temp = encodeFixedString(bean.getBeginTime(), 6);
		System.arraycopy(temp, 0, result, position, temp.length);
		position += temp.length;
		temp = encodeFixedString(bean.getEndTime(), 81);
		System.arraycopy(temp, 0, result, position, temp.length);
		position += temp.length;
		temp = encodeFixedString(bean.getInterval(), 17);
		System.arraycopy(temp, 0, result, position, temp.length);
		position += temp.length;
		temp = encodeFixedString(bean.getDataType(), 65);
		System.arraycopy(temp, 0, result, position, temp.length);
		position += temp.length;
		temp = encodeFixedString(bean.getLimit(), 17);
		System.arraycopy(temp, 0, result, position, temp.length);
		return result;
	}

	/**
	 * 254 bytes: head 8, account 17, 17 session bytes, direction 6, offsetFlag 81, price 4,
	 * orderType 5, hedgeFlag 17, timeCondition 17, maxVolume 65, extraInfo 17. Price gets only 4
	 * bytes, so longer price strings are truncated.
	 */
	public static byte[] encodeMaxOrderVolReq(MaxOrderVolReqTBean bean) {
		byte[] result = new byte[254];
		byte[] temp = null;
		int position = 0;
		temp = encodeFrameHead(bean.getFrameHead());
		System.arraycopy(temp, 0, result, position, temp.length);
		position += temp.length;
		temp = encodeFixedString(bean.getAccount(), 17);
		System.arraycopy(temp, 0, result, position, temp.length);
		position += temp.length;
		bean.getContractCode();
		// 此字段写入BambooTradingService中保存的字节
		temp = BambooTradingService.sessionBytes;
		System.arraycopy(temp, 0, result, position, temp.length);
		position += temp.length;
		temp = encodeFixedString(bean.getDirection(), 6);
		System.arraycopy(temp, 0, result, position, temp.length);
		position += temp.length;
		temp = encodeFixedString(bean.getOffsetFlag(), 81);
		System.arraycopy(temp, 0, result, position, temp.length);
		position += temp.length;
		temp = encodeFixedString(bean.getPrice(), 4);
		System.arraycopy(temp, 0, result, position, temp.length);
		position += temp.length;
		temp = encodeFixedString(bean.getOrderType(), 5);
		System.arraycopy(temp, 0, result, position, temp.length);
		position += temp.length;
		temp = encodeFixedString(bean.getHedgeFlag(), 17);
		System.arraycopy(temp, 0, result, position, temp.length);
		position += temp.length;
		temp = encodeFixedString(bean.getTimeCondition(), 17);
		System.arraycopy(temp, 0, result, position, temp.length);
		position += temp.length;
		temp = encodeFixedString(bean.getMaxVolume(), 65);
		System.arraycopy(temp, 0, result, position, temp.length);
		position += temp.length;
		temp = encodeFixedString(bean.getExtraInfo(), 17);
		System.arraycopy(temp, 0, result, position, temp.length);
		return result;
	}

	/**
	 * 144 bytes: head 8, accountNo 17, 17 session bytes, currency 11, tradeDate 9, sysInfo 65,
	 * clientVersion 17.
	 */
	public static byte[] encodeMoneyReq(MoneyReqTBean bean) {
		byte[] result = new byte[144];
		byte[] temp = null;
		int position = 0;
		temp = encodeFrameHead(bean.getFrameHead());
		System.arraycopy(temp, 0, result, position, temp.length);
		position += temp.length;
		temp = encodeFixedString(bean.getAccountNo(), 17);
		System.arraycopy(temp, 0, result, position, temp.length);
		position += temp.length;
		// The password is read but not encoded; the session bytes go in its place.
		bean.getPassword();
		// 此字段写入BambooTradingService中保存的字节
		temp = BambooTradingService.sessionBytes;
		System.arraycopy(temp, 0, result, position, temp.length);
		position += temp.length;
		temp = encodeFixedString(bean.getCurrency(), 11);
		System.arraycopy(temp, 0, result, position, temp.length);
		position += temp.length;
		temp = encodeFixedString(bean.getTradeDate(), 9);
		System.arraycopy(temp, 0, result, position, temp.length);
		position += temp.length;
		temp = encodeFixedString(bean.getSysInfo(), 65);
		System.arraycopy(temp, 0, result, position, temp.length);
		position += temp.length;
		temp = encodeFixedString(bean.getClientVersion(), 17);
		System.arraycopy(temp, 0, result, position, temp.length);
		return result;
	}

	/**
	 * 362 bytes, or 394 when the numeric version prefix is 0.011 or later, which appends a 32-byte
	 * note. For the longer layout the FrameHead length is rewritten to 386 (394 minus 8) so the
	 * header matches. The shorter layout keeps the length the bean carries.
	 */
	public static byte[] encodeOrderDelReq(OrderDelReqTBean bean) {
		byte[] result= new byte[362];
		if (Float.parseFloat(TradingLoginActivity.interfaceVersion.split("-")[0]) >= 0.011f) {
			result = new byte[394];
			bean.getFrameHead().setLength(386);
		}
		byte[] temp = null;
		int position = 0;
		temp = encodeFrameHead(bean.getFrameHead());
		System.arraycopy(temp, 0, result, position, temp.length);
		position += temp.length;
		temp = encodeFixedString(bean.getClientCode(), 17);
		System.arraycopy(temp, 0, result, position, temp.length);
		position += temp.length;
		// The account number slot is filled from the session bytes, not from getAccountNo().
		bean.getAccountNo();
		// 此字段写入BambooTradingService中保存的字节
		temp = BambooTradingService.sessionBytes;
		System.arraycopy(temp, 0, result, position, temp.length);
		position += temp.length;
		temp = encodeFixedString(bean.getContractCode(), 6);
		System.arraycopy(temp, 0, result, position, temp.length);
		position += temp.length;
		temp = encodeFixedString(bean.getOrderNo(), 81);
		System.arraycopy(temp, 0, result, position, temp.length);
		position += temp.length;
		temp = encodeFixedString(bean.getBuySell(), 4);
		System.arraycopy(temp, 0, result, position, temp.length);
		position += temp.length;
		temp = encodeFixedString(bean.getOffsetFlag(), 5);
		System.arraycopy(temp, 0, result, position, temp.length);
		position += temp.length;
		temp = encodeFixedString(bean.getPrice(), 5);
		System.arraycopy(temp, 0, result, position, temp.length);
		position += temp.length;
		temp = encodeFixedString(bean.getQuantity(), 17);
		System.arraycopy(temp, 0, result, position, temp.length);
		position += temp.length;
		temp = encodeFixedString(bean.getOrderType(), 26);
		System.arraycopy(temp, 0, result, position, temp.length);
		position += temp.length;
		temp = encodeFixedString(bean.getValidity(), 17);
		System.arraycopy(temp, 0, result, position, temp.length);
		position += temp.length;
		temp = encodeFixedString(bean.getHedgeFlag(), 17);
		System.arraycopy(temp, 0, result, position, temp.length);
		position += temp.length;
		temp = encodeFixedString(bean.getRemark(), 26);
		System.arraycopy(temp, 0, result, position, temp.length);
		position += temp.length;
		temp = encodeFixedString(bean.getSessionId(), 17);
		System.arraycopy(temp, 0, result, position, temp.length);
		position += temp.length;
		temp = encodeFixedString(bean.getReserved(), 17);
		System.arraycopy(temp, 0, result, position, temp.length);
		position += temp.length;
		temp = encodeFixedString(bean.getFrontId(), 65);
		System.arraycopy(temp, 0, result, position, temp.length);
		position += temp.length;
		temp = encodeFixedString(bean.getSeqNo(), 17);
		System.arraycopy(temp, 0, result, position, temp.length);
		position += temp.length;
		// Same test as the sizing branch. The note starts at offset 362, right after the fixed
		// layout ends.
		if (Float.parseFloat(TradingLoginActivity.interfaceVersion.split("-")[0]) >= 0.011f) {
			temp = encodeFixedString(bean.getNote(), 32);
			System.arraycopy(temp, 0, result, position, temp.length);
		}
		return result;
	}

	/**
	 * 302 bytes, or 310 when AppUtils.compareTimeStrings gives a non-negative result for
	 * interfaceVersion against the reference string; the extra 8 bytes hold a time condition
	 * placed before sysInfo. This passes the whole version string, whereas most other encoders
	 * parse only the prefix. The FrameHead length is encoded as the bean holds it.
	 */
	public static byte[] encodeOrderInsertReq(OrderInsertReqTBean bean) {
		byte[] result= new byte[302];
		if (AppUtils.compareTimeStrings(TradingLoginActivity.interfaceVersion, "0.015-2014-11-04") >= 0) {
			result = new byte[310];
		}
		byte[] temp = null;
		int position = 0;
		temp = encodeFrameHead(bean.getFrameHead());
		System.arraycopy(temp, 0, result, position, temp.length);
		position += temp.length;
		temp = encodeFixedString(bean.getAccountNo(), 17);
		System.arraycopy(temp, 0, result, position, temp.length);
		position += temp.length;
		// The password getter result is unused; the 17 session bytes sit between the account
		// number and the exchange id.
		bean.getPassword();
		// 此字段写入BambooTradingService中保存的字节
		temp = BambooTradingService.sessionBytes;
		System.arraycopy(temp, 0, result, position, temp.length);
		position += temp.length;
		temp = encodeFixedString(bean.getExchangeId(), 6);
		System.arraycopy(temp, 0, result, position, temp.length);
		position += temp.length;
		temp = encodeFixedString(bean.getContractCode(), 26);
		System.arraycopy(temp, 0, result, position, temp.length);
		position += temp.length;
		temp = encodeFixedString(bean.getOffsetFlag(), 81);
		System.arraycopy(temp, 0, result, position, temp.length);
		position += temp.length;
		temp = encodeFixedString(bean.getPriceType(), 4);
		System.arraycopy(temp, 0, result, position, temp.length);
		position += temp.length;
		temp = encodeFixedString(bean.getBuySell(), 5);
		System.arraycopy(temp, 0, result, position, temp.length);
		position += temp.length;
		temp = encodeFixedString(bean.getHedgeFlag(), 5);
		System.arraycopy(temp, 0, result, position, temp.length);
		position += temp.length;
		temp = encodeFixedString(bean.getPrice(), 17);
		System.arraycopy(temp, 0, result, position, temp.length);
		position += temp.length;
		temp = encodeFixedString(bean.getVolume(), 17);
		System.arraycopy(temp, 0, result, position, temp.length);
		position += temp.length;
		temp = encodeFixedString(bean.getOrderRef(), 17);
		System.arraycopy(temp, 0, result, position, temp.length);
		position += temp.length;
		// Must use the same comparison as the sizing branch, so the 8 extra bytes are both
		// reserved and filled.
		if (AppUtils.compareTimeStrings(TradingLoginActivity.interfaceVersion, "0.015-2014-11-04") >= 0) {
			temp = encodeFixedString(bean.getTimeCondition(), 8);
			System.arraycopy(temp, 0, result, position, temp.length);
			position += temp.length;
		}
		temp = encodeFixedString(bean.getSysInfo(), 65);
		System.arraycopy(temp, 0, result, position, temp.length);
		position += temp.length;
		temp = encodeFixedString(bean.getClientVersion(), 17);
		System.arraycopy(temp, 0, result, position, temp.length);
		return result;
	}

	/**
	 * 243 bytes: head 8, accountNo 17, 17 session bytes, beginDate 9, endDate 9, sysInfo 65,
	 * queryCondition 101, clientVersion 17.
	 */
	public static byte[] encodeOrderReq(OrderReqTBean bean) {
		byte[] result = new byte[243];
		byte[] temp = null;
		int position = 0;
		temp = encodeFrameHead(bean.getFrameHead());
		System.arraycopy(temp, 0, result, position, temp.length);
		position += temp.length;
		temp = encodeFixedString(bean.getAccountNo(), 17);
		System.arraycopy(temp, 0, result, position, temp.length);
		position += temp.length;
		bean.getPassword();
		// 此字段写入BambooTradingService中保存的字节
		temp = BambooTradingService.sessionBytes;
		System.arraycopy(temp, 0, result, position, temp.length);
		position += temp.length;
		temp = encodeFixedString(bean.getBeginDate(), 9);
		System.arraycopy(temp, 0, result, position, temp.length);
		position += temp.length;
		temp = encodeFixedString(bean.getEndDate(), 9);
		System.arraycopy(temp, 0, result, position, temp.length);
		position += temp.length;
		temp = encodeFixedString(bean.getSysInfo(), 65);
		System.arraycopy(temp, 0, result, position, temp.length);
		position += temp.length;
		temp = encodeFixedString(bean.getQueryCondition(), 101);
		System.arraycopy(temp, 0, result, position, temp.length);
		position += temp.length;
		temp = encodeFixedString(bean.getClientVersion(), 17);
		System.arraycopy(temp, 0, result, position, temp.length);
		return result;
	}

	/**
	 * 133 bytes: head 8, accountNo 17, 17 session bytes, exchangeCode 9, startDate 65, endDate 17.
	 */
	public static byte[] encodePositionReq(PositionReqTBean bean) {
		byte[] result = new byte[133];
		byte[] temp = null;
		int position = 0;
		temp = encodeFrameHead(bean.getFrameHead());
		System.arraycopy(temp, 0, result, position, temp.length);
		position += temp.length;
		temp = encodeFixedString(bean.getAccountNo(), 17);
		System.arraycopy(temp, 0, result, position, temp.length);
		position += temp.length;
		bean.getContractCode();
		// 此字段写入BambooTradingService中保存的字节
		temp = BambooTradingService.sessionBytes;
		System.arraycopy(temp, 0, result, position, temp.length);
		position += temp.length;
		temp = encodeFixedString(bean.getExchangeCode(), 9);
		System.arraycopy(temp, 0, result, position, temp.length);
		position += temp.length;
		temp = encodeFixedString(bean.getStartDate(), 65);
		System.arraycopy(temp, 0, result, position, temp.length);
		position += temp.length;
		temp = encodeFixedString(bean.getEndDate(), 17);
		System.arraycopy(temp, 0, result, position, temp.length);
		return result;
	}

	/**
	 * 124 bytes: head 8, accountNo 17, 17 session bytes in the bank number slot, currency 65,
	 * password 17.
	 */
	public static byte[] encodeQueryBankAccountReq(QueryBankAccountReqTBean bean) {
		byte[] result = new byte[124];
		byte[] temp = null;
		int position = 0;
		temp = encodeFrameHead(bean.getFrameHead());
		System.arraycopy(temp, 0, result, position, temp.length);
		position += temp.length;
		temp = encodeFixedString(bean.getAccountNo(), 17);
		System.arraycopy(temp, 0, result, position, temp.length);
		position += temp.length;
		bean.getBankNo();
		// 此字段写入BambooTradingService中保存的字节
		temp = BambooTradingService.sessionBytes;
		System.arraycopy(temp, 0, result, position, temp.length);
		position += temp.length;
		temp = encodeFixedString(bean.getCurrency(), 65);
		System.arraycopy(temp, 0, result, position, temp.length);
		position += temp.length;
		temp = encodeFixedString(bean.getPassword(), 17);
		System.arraycopy(temp, 0, result, position, temp.length);
		return result;
	}

	/**
	 * 211 bytes: head 8, exchangeCode 17, 17 session bytes instead of the product code,
	 * contractName 65, contractMonth 6, contractType 81, reqId 17.
	 */
	public static byte[] encodeQueryContractReq(QueryContractReqTBean bean) {
		byte[] result = new byte[211];
		byte[] temp = null;
		int position = 0;
		temp = encodeFrameHead(bean.getFrameHead());
		System.arraycopy(temp, 0, result, position, temp.length);
		position += temp.length;
		temp = encodeFixedString(bean.getExchangeCode(), 17);
		System.arraycopy(temp, 0, result, position, temp.length);
		position += temp.length;
		bean.getProductCode();
		// 此字段写入BambooTradingService中保存的字节
		temp = BambooTradingService.sessionBytes;
		System.arraycopy(temp, 0, result, position, temp.length);
		position += temp.length;
		temp = encodeFixedString(bean.getContractName(), 65);
		System.arraycopy(temp, 0, result, position, temp.length);
		position += temp.length;
		temp = encodeFixedString(bean.getContractMonth(), 6);
		System.arraycopy(temp, 0, result, position, temp.length);
		position += temp.length;
		temp = encodeFixedString(bean.getContractType(), 81);
		System.arraycopy(temp, 0, result, position, temp.length);
		position += temp.length;
		temp = encodeFixedString(bean.getReqId(), 17);
		System.arraycopy(temp, 0, result, position, temp.length);
		return result;
	}

	/**
	 * 94 bytes with no session bytes: head 8, accountNo 17, currency 17 through xorEncode,
	 * serialNo 17, startDate 9, endDate 9, reqId 17.
	 */
	public static byte[] encodeQueryTransferRecordReq(QueryTransferRecordReqTBean bean) {
		byte[] result = new byte[94];
		byte[] temp = null;
		int position = 0;
		temp = encodeFrameHead(bean.getFrameHead());
		System.arraycopy(temp, 0, result, position, temp.length);
		position += temp.length;
		temp = encodeFixedString(bean.getAccountNo(), 17);
		System.arraycopy(temp, 0, result, position, temp.length);
		position += temp.length;
		temp = encodeStringWithMode(bean.getCurrency(), 17,1);
		System.arraycopy(temp, 0, result, position, temp.length);
		position += temp.length;
		temp = encodeFixedString(bean.getSerialNo(), 17);
		System.arraycopy(temp, 0, result, position, temp.length);
		position += temp.length;
		temp = encodeFixedString(bean.getStartDate(), 9);
		System.arraycopy(temp, 0, result, position, temp.length);
		position += temp.length;
		temp = encodeFixedString(bean.getEndDate(), 9);
		System.arraycopy(temp, 0, result, position, temp.length);
		position += temp.length;
		temp = encodeFixedString(bean.getReqId(), 17);
		System.arraycopy(temp, 0, result, position, temp.length);
		return result;
	}

	/**
	 * 95 bytes: head 8, accountNo 17, 17 session bytes, amount 17, password xor-encoded into 32
	 * bytes, transferStatus as a 4-byte int.
	 */
	public static byte[] encodeStartTransferMoneyReq(StartTransferMoneyReqTBean bean) {
		byte[] result = new byte[95];
		byte[] temp = null;
		int position = 0;
		temp = encodeFrameHead(bean.getFrameHead());
		System.arraycopy(temp, 0, result, position, temp.length);
		position += temp.length;
		temp = encodeFixedString(bean.getAccountNo(), 17);
		System.arraycopy(temp, 0, result, position, temp.length);
		position += temp.length;
		bean.getBankNo();
		// 此字段写入BambooTradingService中保存的字节
		temp = BambooTradingService.sessionBytes;
		System.arraycopy(temp, 0, result, position, temp.length);
		position += temp.length;
		temp = encodeFixedString(bean.getAmount(), 17);
		System.arraycopy(temp, 0, result, position, temp.length);
		position += temp.length;
		temp = encodeStringWithMode(bean.getPassword(), 32,1);
		System.arraycopy(temp, 0, result, position, temp.length);
		position += temp.length;
		temp = intToBytes(bean.getTransferStatus());
		System.arraycopy(temp, 0, result, position, temp.length);
		return result;
	}

	/**
	 * 59 bytes: head 8, accountNo 17, 17 session bytes, password 17.
	 */
	public static byte[] encodeStopTransferMoneyReq(StopTransferMoneyReqTBean bean) {
		byte[] result = new byte[59];
		byte[] temp = null;
		int position = 0;
		temp = encodeFrameHead(bean.getFrameHead());
		System.arraycopy(temp, 0, result, position, temp.length);
		position += temp.length;
		temp = encodeFixedString(bean.getAccountNo(), 17);
		System.arraycopy(temp, 0, result, position, temp.length);
		position += temp.length;
		bean.getBankNo();
		// 此字段写入BambooTradingService中保存的字节
		temp = BambooTradingService.sessionBytes;
		System.arraycopy(temp, 0, result, position, temp.length);
		position += temp.length;
		temp = encodeFixedString(bean.getPassword(), 17);
		System.arraycopy(temp, 0, result, position, temp.length);
		return result;
	}

	/**
	 * 243 bytes like encodeOrderReq, but with queryCondition (101) before sysInfo (65).
	 */
	public static byte[] encodeTraderReq(TraderReqTBean bean) {
		byte[] result = new byte[243];
		byte[] temp = null;
		int position = 0;
		temp = encodeFrameHead(bean.getFrameHead());
		System.arraycopy(temp, 0, result, position, temp.length);
		position += temp.length;
		temp = encodeFixedString(bean.getAccountNo(), 17);
		System.arraycopy(temp, 0, result, position, temp.length);
		position += temp.length;
		bean.getPassword();
		// 此字段写入BambooTradingService中保存的字节
		temp = BambooTradingService.sessionBytes;
		System.arraycopy(temp, 0, result, position, temp.length);
		position += temp.length;
		temp = encodeFixedString(bean.getBeginDate(), 9);
		System.arraycopy(temp, 0, result, position, temp.length);
		position += temp.length;
		temp = encodeFixedString(bean.getEndDate(), 9);
		System.arraycopy(temp, 0, result, position, temp.length);
		position += temp.length;
		temp = encodeFixedString(bean.getQueryCondition(), 101);
		System.arraycopy(temp, 0, result, position, temp.length);
		position += temp.length;
		temp = encodeFixedString(bean.getSysInfo(), 65);
		System.arraycopy(temp, 0, result, position, temp.length);
		position += temp.length;
		temp = encodeFixedString(bean.getClientVersion(), 17);
		System.arraycopy(temp, 0, result, position, temp.length);
		return result;
	}

	/**
	 * 124 bytes: head 8, tradingCode 17, 17 session bytes where the client name would go,
	 * loginToken 65, deviceId 17.
	 */
	public static byte[] encodeTradingCodeReq(TradingCodeReqTBean bean) {
		byte[] result = new byte[124];
		byte[] temp = null;
		int position = 0;
		temp = encodeFrameHead(bean.getFrameHead());
		System.arraycopy(temp, 0, result, position, temp.length);
		position += temp.length;
		temp = encodeFixedString(bean.getTradingCode(), 17);
		System.arraycopy(temp, 0, result, position, temp.length);
		position += temp.length;
		bean.getClientName();
		// 此字段写入BambooTradingService中保存的字节
		temp = BambooTradingService.sessionBytes;
		System.arraycopy(temp, 0, result, position, temp.length);
		position += temp.length;
		temp = encodeFixedString(bean.getLoginToken(), 65);
		System.arraycopy(temp, 0, result, position, temp.length);
		position += temp.length;
		temp = encodeFixedString(bean.getDeviceId(), 17);
		System.arraycopy(temp, 0, result, position, temp.length);
		return result;
	}

	/**
	 * Chooses 144 or 141 bytes with String.compareTo, which compares the full version text
	 * character by character instead of parsing a float. Only the amount width differs, 6 versus 3
	 * bytes. A version beginning "0.014" compares greater because '4' > '3' at the fifth
	 * character, so it takes the 144-byte layout.
	 */
	public static byte[] encodeTransferReq(TransferReqTBean bean) {
		byte[] result;
		if (TradingLoginActivity.interfaceVersion.compareTo("0.013-2014-02-13")>=0) {
			result = new byte[144];
		}else {
			result = new byte[141];
		}
		byte[] temp = null;
		int position = 0;
		temp = encodeFrameHead(bean.getFrameHead());
		System.arraycopy(temp, 0, result, position, temp.length);
		position += temp.length;
		temp = encodeFixedString(bean.getAccountNo(), 17);
		System.arraycopy(temp, 0, result, position, temp.length);
		position += temp.length;
		// The bank number, and further down the direction, are xor-encoded into 17 bytes each; the
		// other text fields are plain GBK.
		temp = encodeStringWithMode(bean.getBankNo(), 17,1);
		System.arraycopy(temp, 0, result, position, temp.length);
		position += temp.length;
		temp = encodeFixedString(bean.getBankPassword(), 17);
		System.arraycopy(temp, 0, result, position, temp.length);
		position += temp.length;
		temp = encodeFixedString(bean.getFundPassword(), 3);
		System.arraycopy(temp, 0, result, position, temp.length);
		position += temp.length;
		// Repeats the sizing comparison so the amount width matches the reserved bytes. This puts
		// the currency at offset 68 in the long layout or 65 in the short one.
		if (TradingLoginActivity.interfaceVersion.compareTo("0.013-2014-02-13")>=0) {
			temp = encodeFixedString(bean.getAmount(), 6);
			System.arraycopy(temp, 0, result, position, temp.length);
			position += temp.length;
		}else {
			temp = encodeFixedString(bean.getAmount(), 3);
			System.arraycopy(temp, 0, result, position, temp.length);
			position += temp.length;
		}
		temp = encodeFixedString(bean.getCurrency(), 42);
		System.arraycopy(temp, 0, result, position, temp.length);
		position += temp.length;
		temp = encodeStringWithMode(bean.getDirection(), 17,1);
		System.arraycopy(temp, 0, result, position, temp.length);
		position += temp.length;
		temp = encodeFixedString(bean.getRemark(), 17);
		System.arraycopy(temp, 0, result, position, temp.length);
		return result;
	}

	/**
	 * Always returns 17 bytes: the GBK bytes of strValue, cut after 17 or followed by zeros. A
	 * null string or an encoding failure is caught and yields 17 zero bytes instead of an
	 * exception.
	 */
	private static byte[] encodeString(String strValue) {
		byte[] result = new byte[17];
		try {
			byte[] temp = strValue.getBytes("GBK");
			// Both branches give the same result. Input of 17 or more bytes keeps only the first
			// 17, which can split a two-byte GBK character at the end.
			if (temp.length < 17) {
				System.arraycopy(temp, 0, result, 0, temp.length);
			} else {
				for (int i = 0; i < 17; i++) {
					result[i] = temp[i];
				}
			}
		} catch (Exception e) {
			return result;
		}
		return result;
	}

	/**
	 * Returns exactly length bytes: the GBK bytes of strValue, truncated to length or padded with
	 * zeros. Truncation counts bytes, so "abc" in a 2-byte slot becomes 'a','b', and a two-byte
	 * character that straddles the limit keeps only its first byte. A null strValue is caught and
	 * leaves all zeros. A length of 0 leaves result null, but no caller shown here passes 0.
	 */
	private static byte[] encodeFixedString(String strValue, int length) {
		byte[] result = null;
		if (length != 0) {
			result = new byte[length];
		}
		try {
			byte[] temp = strValue.getBytes("GBK");
			// Math.min keeps the copy inside the slot, so a long string never spills into the next
			// field.
			System.arraycopy(temp, 0, result, 0, Math.min(temp.length, length));
		} catch (Exception e) {
		}
		return result;
	}
	
	/**
	 * 按照不同的mode方式定长编码字符串
	 * @param strValue 要编码的字符串
	 * @param length 编码后的目标长度
	 * @param mode 编码指示：1代表用AppUtils.xorEncode转换后拷入定长数组，其余按encodeFixedString编码
	 * @return byte[]
	 */
	private static byte[] encodeStringWithMode(String strValue,int length,int mode){
		byte[] result;
		switch(mode){
		case 1:
			// Mode 1 copies the AppUtils.xorEncode output into a zero-filled slot from offset 0.
			// Output longer than length makes arraycopy throw IndexOutOfBoundsException, and
			// shorter output leaves trailing zeros; unlike encodeFixedString, this path never
			// truncates.
			result = new byte[length];
			byte[] temp = AppUtils.xorEncode(strValue);
			System.arraycopy(temp, 0, result, 0, temp.length);
			break;
		// Every mode other than 1 falls back to plain zero-padded GBK, including timeout values
		// other than 1 passed by encodeTradingLoginToSameAddressReq.
		default:
			result = encodeFixedString(strValue, length);
			break;
		}
		return result;
	}

	/**
	 * Two little-endian bytes, low byte first: 0x1234 becomes 34 12, and (short) -1 becomes FF FF.
	 */
	private static byte[] shortToBytes(short v) {
		return new byte[] { (byte) (v & 0xff), (byte) ((v >> 8) & 0xff) };
	}

}
