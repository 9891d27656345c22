/*
 * Owns one socket to the trade server and both directions of its traffic. The constructor connects
 * and opens buffered streams. run(), on its own thread, reads frames while connected is true,
 * turns each known command into a reply bean through creatorFor and dispatch, and posts it to the
 * service Handler as messageType 1; errors and a lost link go out as messageType 2. send() chooses
 * the PacketEncoder method by the request's class and is synchronized with closeStreams. The
 * static current points at the newest instance, which sendHeartbeat uses, and heartbeatReceived is
 * shared with the heartbeat thread that onLoggedIn starts.
 */
package com.dorrazo.gaoxuntouzi.trans.service;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Parcel;
import android.os.Parcelable;

import com.dorrazo.gaoxuntouzi.bizlogic.bean.FrameHead;
import com.dorrazo.gaoxuntouzi.bizlogic.bean.trading.request.BillAffirmReqTBean;
import com.dorrazo.gaoxuntouzi.bizlogic.bean.trading.request.BillReqTBean;
import com.dorrazo.gaoxuntouzi.bizlogic.bean.trading.request.ConditionInsertAddReqTBean;
import com.dorrazo.gaoxuntouzi.bizlogic.bean.trading.request.ConditionInsertDelReqTBean;
import com.dorrazo.gaoxuntouzi.bizlogic.bean.trading.request.ConditionListReqTBean;
import com.dorrazo.gaoxuntouzi.bizlogic.bean.trading.request.GetFileReqTBean;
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
import com.dorrazo.gaoxuntouzi.bizlogic.bean.trading.response.BillAffirmResTBean;
import com.dorrazo.gaoxuntouzi.bizlogic.bean.trading.response.BillResTBean;
import com.dorrazo.gaoxuntouzi.bizlogic.bean.trading.response.ConditionInsertAddResTBean;
import com.dorrazo.gaoxuntouzi.bizlogic.bean.trading.response.ConditionInsertDelResTBean;
import com.dorrazo.gaoxuntouzi.bizlogic.bean.trading.response.ConditionListResTBean;
import com.dorrazo.gaoxuntouzi.bizlogic.bean.trading.response.ConditionUserExitDateResTBean;
import com.dorrazo.gaoxuntouzi.bizlogic.bean.trading.response.ExchangeRateResTBean;
import com.dorrazo.gaoxuntouzi.bizlogic.bean.trading.response.GetFileResTBean;
import com.dorrazo.gaoxuntouzi.bizlogic.bean.trading.response.HasLoginAddressResTBean;
import com.dorrazo.gaoxuntouzi.bizlogic.bean.trading.response.LoginResTBean;
import com.dorrazo.gaoxuntouzi.bizlogic.bean.trading.response.MarketDataResTBean;
import com.dorrazo.gaoxuntouzi.bizlogic.bean.trading.response.MarketStatueResTBean;
import com.dorrazo.gaoxuntouzi.bizlogic.bean.trading.response.MaxOrderVolResTBean;
import com.dorrazo.gaoxuntouzi.bizlogic.bean.trading.response.MoneyResTBean;
import com.dorrazo.gaoxuntouzi.bizlogic.bean.trading.response.OrderDelResTBean;
import com.dorrazo.gaoxuntouzi.bizlogic.bean.trading.response.OrderInsertResTBean;
import com.dorrazo.gaoxuntouzi.bizlogic.bean.trading.response.OrderResTBean;
import com.dorrazo.gaoxuntouzi.bizlogic.bean.trading.response.PositionResTBean;
import com.dorrazo.gaoxuntouzi.bizlogic.bean.trading.response.QueryBankAccountResTBean;
import com.dorrazo.gaoxuntouzi.bizlogic.bean.trading.response.QueryBankMoneyResTBean;
import com.dorrazo.gaoxuntouzi.bizlogic.bean.trading.response.QueryContractResTBean;
import com.dorrazo.gaoxuntouzi.bizlogic.bean.trading.response.QueryTransferRecordResTBean;
import com.dorrazo.gaoxuntouzi.bizlogic.bean.trading.response.ReturnConditionInsertTouchResTBean;
import com.dorrazo.gaoxuntouzi.bizlogic.bean.trading.response.ReturnOrderDelResTBean;
import com.dorrazo.gaoxuntouzi.bizlogic.bean.trading.response.ReturnOrderResTBean;
import com.dorrazo.gaoxuntouzi.bizlogic.bean.trading.response.ReturnTraderResTBean;
import com.dorrazo.gaoxuntouzi.bizlogic.bean.trading.response.StartTransferMoneyResTBean;
import com.dorrazo.gaoxuntouzi.bizlogic.bean.trading.response.TraderResTBean;
import com.dorrazo.gaoxuntouzi.bizlogic.bean.trading.response.TradingCodeResTBean;
import com.dorrazo.gaoxuntouzi.bizlogic.bean.trading.response.TransferResTBean;
import com.dorrazo.gaoxuntouzi.common.constants.LogTags;
import com.dorrazo.gaoxuntouzi.common.constants.LoginConstants;
import com.dorrazo.gaoxuntouzi.common.error.ErrorResponse;
import com.dorrazo.gaoxuntouzi.common.logging.LogManager;
import com.dorrazo.gaoxuntouzi.trans.cache.PacketEncoder;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.EOFException;
import java.io.IOException;
import java.io.Serializable;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Socket client for the trade server, one per connection. Every frame, both ways, starts with an
 * 8-byte little-endian head: FrameHead.START_MARK u16, command u16, version u8, option u8, body
 * length u16.
 * Request bodies are what PacketEncoder writes. A reply body holds reqIdentify (17 bytes, GBK,
 * NUL-padded), the header-frame flag (1 byte), recordNum (i32), then the reply bean's fields in its
 * writeToParcel order after the frame head, each tagged: 'i' i32, 'b' i8, 'j' i64, 'f' f32,
 * 'd' f64, 's' string (i16 byte count, -1 for null, then GBK), 'z' boolean array (i32 count, then
 * one byte each), 'y' byte array (i32 count, -1 for null, then the bytes). run() rebuilds each
 * reply through its bean's CREATOR and posts it to the service.
 */
final class ConnectionManager implements Runnable {
	/** 收到交易帧标志，心跳线程每31秒检查并复位 */
	static boolean heartbeatReceived = false;
	/**
	 * Set by each constructor after a successful connect and null before that, so sendHeartbeat
	 * needs a connection to have been opened.
	 */
	private static ConnectionManager current = null;

	/**
	 * Cleared by closeStreams and lost. The run loop checks it only between frames, so a read
	 * blocked mid-frame ends through the socket close instead.
	 */
	boolean connected = false;
	Socket socket = null;
	private DataOutputStream output = null;
	private DataInputStream input = null;
	private final Handler handler;
	private HeartbeatThread heartbeatThread = null;
	private PositionQueryTask positionTask = null;
	private ReportTask reportTask = null;
	/**
	 * Empty until a LoginResTBean with a non-null session id arrives; every heartbeat carries it.
	 */
	private String sessionId = "";

	ConnectionManager(Handler handler, int connectionNo) throws IOException {
		this.handler = handler;
		LogManager.writeLog(LogTags.TRADE, LogTags.INFO, "TradeIP:" + LoginConstants.serverIp + "/"
				+ LoginConstants.serverPort + " connection " + connectionNo);
		socket = new Socket();
		// The connect waits at most 4000 ms. A timeout or refusal throws out of the constructor,
		// leaving connected false and current unchanged.
		socket.connect(new InetSocketAddress(LoginConstants.serverIp, LoginConstants.serverPort), 4000);
		output = new DataOutputStream(new BufferedOutputStream(socket.getOutputStream()));
		// A 24 KB read buffer, because frames are read a few bytes at a time through it.
		input = new DataInputStream(new BufferedInputStream(socket.getInputStream(), 24 * 1024));
		connected = true;
		current = this;
	}

	/** 发送请求报文 */
	synchronized void send(Parcelable request) throws IOException {
		// The heartbeat thread and other callers both write here. synchronized stops one frame's
		// bytes from interleaving with another's and stops a write from overlapping closeStreams.
		byte[] frame;
		// Each request class maps to its own PacketEncoder method. An unlisted type falls through
		// to the final return, and nothing is written.
		if (request instanceof LoginReqTBean) frame = PacketEncoder.encodeTradingLoginReq((LoginReqTBean) request);
		else if (request instanceof LoginToSameAddressReqTBean) frame = PacketEncoder.encodeTradingLoginToSameAddressReq((LoginToSameAddressReqTBean) request);
		else if (request instanceof HearBeatReqTBean) frame = PacketEncoder.encodeHeartBeatReq((HearBeatReqTBean) request);
		else if (request instanceof MoneyReqTBean) frame = PacketEncoder.encodeMoneyReq((MoneyReqTBean) request);
		else if (request instanceof PositionReqTBean) frame = PacketEncoder.encodePositionReq((PositionReqTBean) request);
		else if (request instanceof OrderReqTBean) frame = PacketEncoder.encodeOrderReq((OrderReqTBean) request);
		else if (request instanceof TraderReqTBean) frame = PacketEncoder.encodeTraderReq((TraderReqTBean) request);
		else if (request instanceof OrderInsertReqTBean) frame = PacketEncoder.encodeOrderInsertReq((OrderInsertReqTBean) request);
		else if (request instanceof OrderDelReqTBean) frame = PacketEncoder.encodeOrderDelReq((OrderDelReqTBean) request);
		else if (request instanceof MaxOrderVolReqTBean) frame = PacketEncoder.encodeMaxOrderVolReq((MaxOrderVolReqTBean) request);
		else if (request instanceof TradingCodeReqTBean) frame = PacketEncoder.encodeTradingCodeReq((TradingCodeReqTBean) request);
		else if (request instanceof MarketDataReqTBean) frame = PacketEncoder.encodeMarketDataReq((MarketDataReqTBean) request);
		else if (request instanceof QueryContractReqTBean) frame = PacketEncoder.encodeQueryContractReq((QueryContractReqTBean) request);
		else if (request instanceof GetFileReqTBean) frame = PacketEncoder.encodeTradingGetFileReq((GetFileReqTBean) request);
		else if (request instanceof BillReqTBean) frame = PacketEncoder.encodeBillReq((BillReqTBean) request);
		else if (request instanceof BillAffirmReqTBean) frame = PacketEncoder.encodeBillAffirmReq((BillAffirmReqTBean) request);
		else if (request instanceof TransferReqTBean) frame = PacketEncoder.encodeTransferReq((TransferReqTBean) request);
		else if (request instanceof QueryTransferRecordReqTBean) frame = PacketEncoder.encodeQueryTransferRecordReq((QueryTransferRecordReqTBean) request);
		else if (request instanceof QueryBankAccountReqTBean) frame = PacketEncoder.encodeQueryBankAccountReq((QueryBankAccountReqTBean) request);
		else if (request instanceof StartTransferMoneyReqTBean) frame = PacketEncoder.encodeStartTransferMoneyReq((StartTransferMoneyReqTBean) request);
		else if (request instanceof StopTransferMoneyReqTBean) frame = PacketEncoder.encodeStopTransferMoneyReq((StopTransferMoneyReqTBean) request);
		else if (request instanceof ConditionInsertAddReqTBean) frame = PacketEncoder.encodeConditionInsertAddReq((ConditionInsertAddReqTBean) request);
		else if (request instanceof ConditionInsertDelReqTBean) frame = PacketEncoder.encodeConditionInsertDelReq((ConditionInsertDelReqTBean) request);
		else if (request instanceof ConditionListReqTBean) frame = PacketEncoder.encodeConditionListReq((ConditionListReqTBean) request);
		else return;
		// Flushed after every frame, so the request leaves the buffer at once instead of waiting
		// for the buffer to fill.
		output.write(frame);
		output.flush();
	}

	/** 发送心跳报文 */
	static void sendHeartbeat() throws IOException {
		HearBeatReqTBean beat = new HearBeatReqTBean();
		// Goes through the static current, so the heartbeat always reaches the newest connection
		// with that connection's session id.
		beat.setSessionId(current.sessionId);
		// The client time is year down to second as 14 digits with no separators, in the device's
		// default time zone.
		beat.setClientTime(new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()));
		current.send(beat);
	}

	/**
	 * Clears the shared flag, so the next check needs a fresh frame to find it set.
	 */
	void resetHeartbeat() {
		heartbeatReceived = false;
	}

	/** 登录成功后开始心跳 */
	void onLoggedIn() {
		// Each call starts a new HeartbeatThread. The field keeps only the last one, which stop
		// terminates.
		heartbeatThread = new HeartbeatThread(this);
		heartbeatThread.start();
	}

	void registerPositionTask(PositionQueryTask task) {
		positionTask = task;
	}

	void setReportTask(ReportTask task) {
		reportTask = task;
	}

	boolean isConnected() {
		return connected;
	}

	void reportError(ErrorResponse error) {
		// Sent as messageType 2, the same type that lost uses for a dropped link.
		post(2, error);
	}

	/**
	 * Closing on purpose (also after a missed heartbeat): the read loop then ends without reporting
	 * a lost link, and the service opens a new connection on the next login request.
	 */
	synchronized void closeStreams() throws IOException {
		// The streams are not closed separately, because closing the socket closes its streams.
		connected = false;
		if (socket != null) {
			socket.close();
			socket = null;
		}
	}

	/** 停止读取，并通知服务（what = -1） */
	void stop() {
		if (heartbeatThread != null) {
			heartbeatThread.terminate();
		}
		// The -1 message carries no Bundle, and stop does not close the socket itself.
		handler.sendEmptyMessage(-1);
	}

	@Override
	public void run() {
		try {
			while (connected) {
				int mark = readU16();
				// A wrong mark advances the stream by only two bytes before the next try, so the
				// loop slides forward in steps of two until it meets a mark.
				if (mark != FrameHead.START_MARK) {
					LogManager.writeLog(LogTags.TRADE, LogTags.ERROR, "非交易帧:" + Integer.toHexString(mark));
					continue;
				}
				// Any frame with a valid mark counts as a sign of life for the heartbeat check,
				// whether or not its command is known.
				heartbeatReceived = true;
				int command = readU16();
				byte version = input.readByte();
				byte option = input.readByte();
				// The body length is unsigned 16-bit, so a body holds at most 65535 bytes.
				// readFully blocks until all of it arrives and throws EOFException if the stream
				// ends first.
				byte[] body = new byte[readU16()];
				input.readFully(body);
				Parcelable.Creator creator = creatorFor(command);
				// Unknown commands are read in full and dropped, which keeps the stream aligned on
				// the next frame.
				if (creator != null) {
					dispatch(creator, mark, command, version, option, body);
				}
			}
		} catch (EOFException e) {
			// The server closing its side is reported as an ErrorResponse rather than as the
			// exception. A body shorter than its fields also ends in EOFException inside dispatch
			// and is reported the same way.
			lost(new ErrorResponse("Socket is closed by trade server"));
		} catch (IOException e) {
			// Other IO errors also end the loop, including the bad-tag IOException that dispatch
			// throws.
			lost(e);
		}
	}

	private void lost(Serializable reason) {
		// Returns early once connected is false, so an intended close is not reported and a link
		// is reported lost at most once.
		if (!connected) {
			return;
		}
		connected = false;
		// The periodic tasks are cancelled before the service hears of the loss.
		if (reportTask != null) {
			reportTask.cancel();
		}
		if (positionTask != null) {
			positionTask.cancel();
		}
		post(2, reason);
	}

	private void dispatch(Parcelable.Creator creator, int mark, int command, byte version, byte option,
			byte[] body) throws IOException {
		// Fields are read from the copied body, so a malformed body cannot consume bytes of the
		// next frame.
		DataInputStream in = new DataInputStream(new ByteArrayInputStream(body));
		// reqIdentify always takes 17 bytes, and gbk cuts it at the first NUL.
		String reqIdentify = gbk(readBytes(in, 17));
		boolean head = in.readByte() != 0;
		// DataInputStream reads big-endian, so reverseBytes turns the little-endian value around.
		// Example: the bytes 05 00 00 00 read as 0x05000000 and become 5.
		int recordNum = Integer.reverseBytes(in.readInt());
		Parcel parcel = Parcel.obtain();
		// The Parcel starts with the frame head fields the bean CREATORs read before their own:
		// mark, command, version and option, then the body length in place of the head's length
		// field.
		parcel.writeInt(mark);
		parcel.writeInt(command);
		parcel.writeByte(version);
		parcel.writeByte(option);
		parcel.writeInt(body.length);
		// available() on a ByteArrayInputStream gives exactly the bytes left, so the loop runs
		// until the body is used up.
		while (in.available() > 0) {
			switch (in.readByte()) {
			case 'i': parcel.writeInt(Integer.reverseBytes(in.readInt())); break;
			case 'b': parcel.writeByte(in.readByte()); break;
			case 'j': parcel.writeLong(Long.reverseBytes(in.readLong())); break;
			// Floats and doubles arrive as little-endian bit patterns, so the bytes are reversed
			// first and only then read as a number.
			case 'f': parcel.writeFloat(Float.intBitsToFloat(Integer.reverseBytes(in.readInt()))); break;
			case 'd': parcel.writeDouble(Double.longBitsToDouble(Long.reverseBytes(in.readLong()))); break;
			case 's': {
				// Example: the bytes 03 00 followed by three GBK bytes give a 3-byte string, while
				// FF FF reads as -1 and writes null. Any negative length gives null.
				short len = Short.reverseBytes(in.readShort());
				parcel.writeString(len < 0 ? null : gbk(readBytes(in, len)));
				break;
			}
			case 'z': {
				boolean[] flags = new boolean[Integer.reverseBytes(in.readInt())];
				for (int i = 0; i < flags.length; i++) flags[i] = in.readByte() != 0;
				parcel.writeBooleanArray(flags);
				break;
			}
			case 'y': {
				int len = Integer.reverseBytes(in.readInt());
				// A negative length writes a null array.
				parcel.writeByteArray(len < 0 ? null : readBytes(in, len));
				break;
			}
			// An unknown tag ends the whole connection through run's IOException handler.
			default: throw new IOException("bad field tag in reply " + command);
			}
		}
		// The Parcel is rewound so that createFromParcel reads from the first field.
		parcel.setDataPosition(0);
		Parcelable bean = (Parcelable) creator.createFromParcel(parcel);
		// Returns the Parcel to Android's pool once the bean has been built from it.
		parcel.recycle();
		// Only a login reply with a session id replaces the stored one, so a later reply with a
		// null id keeps the old id.
		if (bean instanceof LoginResTBean && ((LoginResTBean) bean).getSessionId() != null) {
			sessionId = ((LoginResTBean) bean).getSessionId();
		}
		Message msg = handler.obtainMessage();
		Bundle b = new Bundle();
		b.putInt("messageType", 1);
		b.putParcelable("response", bean);
		b.putBoolean("beanMessageType", head);
		// recordNum is sent as a decimal string, so 5 becomes "5".
		b.putString("recordNum", Integer.toString(recordNum));
		b.putString("reqIdentify", reqIdentify);
		msg.setData(b);
		// This runs on the reading thread, and the Handler delivers the message on its own
		// Looper's thread.
		handler.sendMessage(msg);
	}

	private void post(int messageType, Serializable response) {
		Message msg = handler.obtainMessage();
		Bundle b = new Bundle();
		b.putInt("messageType", messageType);
		// The reason reaches the Handler as a Serializable: either an ErrorResponse or an
		// IOException.
		b.putSerializable("response", response);
		msg.setData(b);
		handler.sendMessage(msg);
	}

	private int readU16() throws IOException {
		// Low byte first: the bytes 34 12 give 0x1234.
		return input.readUnsignedByte() | (input.readUnsignedByte() << 8);
	}

	private static byte[] readBytes(DataInputStream in, int len) throws IOException {
		byte[] bytes = new byte[len];
		// readFully throws EOFException if fewer than len bytes remain.
		in.readFully(bytes);
		return bytes;
	}

	private static String gbk(byte[] bytes) throws IOException {
		int end = 0;
		while (end < bytes.length && bytes[end] != 0) end++;
		return new String(bytes, 0, end, "GBK");
	}

	/** 应答类型对应的交易应答Bean */
	private static Parcelable.Creator creatorFor(int command) {
		// Any command not listed returns null, and run then reads and drops that frame.
		switch (command) {
		case 12306: return LoginResTBean.CREATOR;
		case 12308: return MoneyResTBean.CREATOR;
		case 12310: return PositionResTBean.CREATOR;
		case 12312: return OrderResTBean.CREATOR;
		case 12320: return TraderResTBean.CREATOR;
		case 12322: return OrderInsertResTBean.CREATOR;
		case 12324: return OrderDelResTBean.CREATOR;
		case 12326: return MaxOrderVolResTBean.CREATOR;
		case 12328: return TradingCodeResTBean.CREATOR;
		case 12336: return MarketDataResTBean.CREATOR;
		case 12340: return ReturnOrderResTBean.CREATOR;
		case 12342: return ReturnOrderDelResTBean.CREATOR;
		case 12344: return ReturnTraderResTBean.CREATOR;
		case 12354: return GetFileResTBean.CREATOR;
		case 12358: return BillResTBean.CREATOR;
		case 12360: return BillAffirmResTBean.CREATOR;
		case 12368: return TransferResTBean.CREATOR;
		case 12370: return QueryTransferRecordResTBean.CREATOR;
		case 12372: return QueryBankAccountResTBean.CREATOR;
		case 12374: return StartTransferMoneyResTBean.CREATOR;
		case 12384: return QueryBankMoneyResTBean.CREATOR;
		case 12386: return HasLoginAddressResTBean.CREATOR;
		case 12388: return ConditionInsertAddResTBean.CREATOR;
		case 12392: return ConditionInsertDelResTBean.CREATOR;
		case 12400: return ConditionListResTBean.CREATOR;
		case 12402: return ReturnConditionInsertTouchResTBean.CREATOR;
		case 12406: return ConditionUserExitDateResTBean.CREATOR;
		case 12420: return MarketStatueResTBean.CREATOR;
		case 12422: return ExchangeRateResTBean.CREATOR;
		case 12438: return QueryContractResTBean.CREATOR;
		default: return null;
		}
	}
}
