/*
 * Keeps one TCP connection to the quote server, encodes request beans into binary frames, and
 * turns incoming frames back into beans that are posted to an OptionHandler as Bundle messages.
 * The constructor connects and starts a HeartbeatThread, and run() is the read loop. Each frame is
 * an 8-byte frame head, then for some types an 8-byte sub-frame head, then the body, so every
 * parser must consume exactly its body bytes to keep the stream aligned. Replies spread over
 * several frames are buffered in AppConstants.multiFrameBuffer by sequence and merged before
 * posting. disconnect() clears the singleton so that the next getInstance call reconnects.
 */
package com.dorrazo.gaoxuntouzi.trans.option;

import android.os.Bundle;
import android.os.Message;
import android.os.Parcelable;
import android.util.Log;

import com.dorrazo.gaoxuntouzi.bizlogic.bean.BaseBean;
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
import com.dorrazo.gaoxuntouzi.bizlogic.bean.response.BackServerResBeanBox;
import com.dorrazo.gaoxuntouzi.bizlogic.bean.response.CommContractResBeanBox;
import com.dorrazo.gaoxuntouzi.bizlogic.bean.response.ContractResBeanBox;
import com.dorrazo.gaoxuntouzi.bizlogic.bean.response.DynamicResBeanBox;
import com.dorrazo.gaoxuntouzi.bizlogic.bean.response.GetFileResTBean;
import com.dorrazo.gaoxuntouzi.bizlogic.bean.response.KLineResBeanBox;
import com.dorrazo.gaoxuntouzi.bizlogic.bean.response.LoginResBean;
import com.dorrazo.gaoxuntouzi.bizlogic.bean.response.MarketResBeanBox;
import com.dorrazo.gaoxuntouzi.bizlogic.bean.response.MobileDynamicNewsResBean;
import com.dorrazo.gaoxuntouzi.bizlogic.bean.response.MobileHistoryNewsResBeanBox;
import com.dorrazo.gaoxuntouzi.bizlogic.bean.response.MobileNewsContentResBean;
import com.dorrazo.gaoxuntouzi.bizlogic.bean.response.MobileNewsDeleteResBean;
import com.dorrazo.gaoxuntouzi.bizlogic.bean.response.MobileNewsSubscriptionResBeanBox;
import com.dorrazo.gaoxuntouzi.bizlogic.bean.response.MobileNewsTitlesResBean;
import com.dorrazo.gaoxuntouzi.bizlogic.bean.response.PageResBeanBox;
import com.dorrazo.gaoxuntouzi.bizlogic.bean.response.ServiceAddressResBean;
import com.dorrazo.gaoxuntouzi.bizlogic.bean.response.SpecialContractRecordTimeResBeanBox;
import com.dorrazo.gaoxuntouzi.bizlogic.bean.response.TLineResBeanBox;
import com.dorrazo.gaoxuntouzi.bizlogic.bean.response.TLineTickResBeanBox;
import com.dorrazo.gaoxuntouzi.bizlogic.bean.response.UploadLogResBean;
import com.dorrazo.gaoxuntouzi.bizlogic.bean.response.DorrazoResBeanBox;
import com.dorrazo.gaoxuntouzi.bizlogic.bean.response.bean.BackServerIpBean;
import com.dorrazo.gaoxuntouzi.bizlogic.bean.response.bean.ContractBean;
import com.dorrazo.gaoxuntouzi.bizlogic.bean.response.bean.DynamicMiniBean;
import com.dorrazo.gaoxuntouzi.bizlogic.bean.response.bean.KLineBean;
import com.dorrazo.gaoxuntouzi.bizlogic.bean.response.bean.MarketBean;
import com.dorrazo.gaoxuntouzi.bizlogic.bean.response.bean.MarketStatusBean;
import com.dorrazo.gaoxuntouzi.bizlogic.bean.response.bean.MobileNewsCaptionBean;
import com.dorrazo.gaoxuntouzi.bizlogic.bean.response.bean.PageBean;
import com.dorrazo.gaoxuntouzi.bizlogic.bean.response.bean.QuoteBean;
import com.dorrazo.gaoxuntouzi.bizlogic.bean.response.bean.SpecialRecordTimeBean;
import com.dorrazo.gaoxuntouzi.bizlogic.bean.response.bean.TLineBean;
import com.dorrazo.gaoxuntouzi.bizlogic.bean.response.bean.TLineTickBean;
import com.dorrazo.gaoxuntouzi.bizlogic.bean.response.bean.DorrazoBean;
import com.dorrazo.gaoxuntouzi.common.constants.AppConstants;
import com.dorrazo.gaoxuntouzi.common.constants.LogTags;
import com.dorrazo.gaoxuntouzi.common.error.ErrorResponse;
import com.dorrazo.gaoxuntouzi.common.logging.LogManager;
import com.dorrazo.gaoxuntouzi.common.util.Decompressor;
import com.dorrazo.gaoxuntouzi.screen.activity.MarketOptionActivity;
import com.dorrazo.gaoxuntouzi.screen.activity.WatchChartTakeOrderActivity;
import com.dorrazo.gaoxuntouzi.trans.cache.BinaryReader;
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
import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.util.ArrayList;
import java.util.List;

/**
 * Implements Runnable so that the receive loop in run() can be handed to a thread. sendRequest and
 * sendHeartbeat share output under this instance's lock, while getInstance and disconnect lock the
 * class.
 */
public class OptionClient implements Runnable
{
	/** 日志标签 */
	private static String logTag = OptionClient.class.getSimpleName();
    /**
     * 收到行情心跳标志
     * 
     * */
    static boolean heartbeatReceived = false;
	/** 行情客户端单例 */
	private static OptionClient instance = null;
	/** 暂停分发行情报文 */
	private static boolean isPauseDispatch = false;
	/** 下载文件的分块标记 */
	private static int headflag = -1;
	/** 待分发的动态行情数据 */
	private ArrayList tempoptionquote = null;
	/** 数据客户端状态旗 */
	private boolean isrunning = true;
	/** 期权数据Socket */
	private Socket socket = null;
	/** 期权数据输出流 */
	DataOutputStream output = null;
	/** 期权数据输入流 */
	private DataInputStream input = null;
	/** handler对象，用于向主线程发送数据 */
	private OptionHandler handler = null;
	/** 心跳线程 */
	private HeartbeatThread inputThread = null;
	/** 未解压的数据 */
	private byte[] srcArray = null;
	/** 解压后的数据 */
	private byte[] desArray = null;
	/**
	 * 获取OptionClient单例
	 * 
	 * @param handler
	 * @return OptionClient单例
	 */
	public static synchronized OptionClient getInstance(OptionHandler handler) throws IOException
	{
		// Creation is lazy and happens under the class lock. While an instance exists, the handler
		// passed on later calls is ignored. A failed connect throws before the assignment, so
		// instance stays null and the next call tries again.
		if (instance == null)
		{
			instance = new OptionClient(handler);
		}
		return instance;
	}
    /**
     * Resets the flag that run() sets on every frame start marker and on a heartbeat reply, so a
     * later read of the flag shows whether any frame arrived since the reset.
     */
    public static void clearHeartbeat()
    {
        heartbeatReceived = false;
    }
	/**
	 * 初始化OptionClient对象
	 * @param handler
	 */
	private OptionClient(OptionHandler handler) throws IOException
	{
    	super();
		try
		{
			this.handler = handler;
			try
			{
				LogManager.writeLog(LogTags.QUOTE, LogTags.INFO, "OptionIP:"
						+ AppConstants.serverIp + "/" + AppConstants.serverPort);
				socket = new Socket();
				InetSocketAddress inetSockecteAddress = new InetSocketAddress(
						AppConstants.serverIp, AppConstants.serverPort);
				// The connect waits at most 4000 ms. An unreachable server makes the constructor
				// throw IOException before any stream or heartbeat thread exists.
				socket.connect(inetSockecteAddress, 4000);
				output = new DataOutputStream(new BufferedOutputStream(
						socket.getOutputStream()));
				// The 24 * 1024-byte buffer serves the many one- to four-byte reads that the frame
				// parsers make on input.
				input = new DataInputStream(new BufferedInputStream(
						socket.getInputStream(), 24 * 1024));
				// The heartbeat thread is given this client and is started last, after both
				// streams exist.
				inputThread = new HeartbeatThread(this);
				inputThread.start();
			}
			catch (IOException e)
			{
				throw e;
			}
		}
		catch( IOException e )
		{
			throw e;
		}
	}

	/**
	 * 发送请求报文
	 * @param request
	 */
	public final synchronized void sendRequest(Parcelable request) throws IOException
	{
		// The encoder is picked by the runtime class of request, and the checks run in order, so a
		// bean matching two listed types takes the first. Both senders lock this instance, so a
		// request frame and a heartbeat frame never interleave on output.
		byte[] frame = null;
		try 
		{
			if (request instanceof LoginReqBean)
			{
				frame = PacketEncoder.encodeLoginReq((LoginReqBean) request);
			}
			else if (request instanceof PageReqBean)
			{
				frame = PacketEncoder.encodePageReq((PageReqBean) request);
			}
			else if (request instanceof MarketReqBean)
			{
				frame = PacketEncoder.encodeMarketReq((MarketReqBean) request);
			}
			else if (request instanceof ContractReqBean)
			{
				frame = PacketEncoder.encodeContractReq((ContractReqBean) request);
			}
			else if (request instanceof SpecialContractRecordTimeReqBean)
			{
				frame = PacketEncoder.encodeSpecialContractRecordTimeReq((SpecialContractRecordTimeReqBean) request);
			}
			else if (request instanceof DorrazoReqBeanBox)
			{
				frame = PacketEncoder.encodeDorrazoReqBox((DorrazoReqBeanBox) request);
			}
	        else if (request instanceof CommContractReqBeanBox)
			{
				frame = PacketEncoder.encodeCommContractBox((CommContractReqBeanBox) request);
			}
			else if (request instanceof TLineReqBean)
			{
				frame = PacketEncoder.encodeTLineReq((TLineReqBean) request);
			}
			else if (request instanceof KLineReqBean)
			{
				frame = PacketEncoder.encodeKLineReq((KLineReqBean) request);
			}
			else if (request instanceof UploadLogReqBean)
			{
				frame = PacketEncoder.encodeUploadLogReq((UploadLogReqBean)request);
			}
			else if (request instanceof GetFileReqTBean)
			{
				frame = PacketEncoder.encodeGetFileReq((GetFileReqTBean)request);
			}
			else if(request instanceof MobileNewsSubscriptionReqBean)
			{
				frame = PacketEncoder.encodeMobileNewsSubscriptionReq((MobileNewsSubscriptionReqBean)request);
			}
			else if(request instanceof MobileNewsContentReqBean)
			{
				frame = PacketEncoder.encodeMobileNewsContentReq((MobileNewsContentReqBean)request);
			}
			else if(request instanceof TLineTickReqBean)
			{
				frame = PacketEncoder.encodeTLineTickReq((TLineTickReqBean)request);
			}
			else if(request instanceof MobileHistoryNewsReqBean)
			{
				frame = PacketEncoder.encodeMobileHistoryNewsReq((MobileHistoryNewsReqBean)request);
			}
			else if(request instanceof MobileNewsTitlesReqBean)
			{
				frame = PacketEncoder.encodeMobileNewsTitlesReq((MobileNewsTitlesReqBean)request);
			}
			// A request of any other type leaves frame null. The NullPointerException from write
			// is then swallowed below, as is the one raised when closeSocket has nulled output. In
			// both cases nothing is sent and no error reaches the caller.
			output.write(frame);
			// output wraps a BufferedOutputStream, so without flush the frame could stay in the
			// buffer and never reach the socket.
			output.flush();
		}
		catch (IOException e)
		{
			throw e;
		}
		catch ( NullPointerException e )
		{
		}
	}

	/**
	 * 发送心跳报文
	 * 
	 */
	final synchronized void sendHeartbeat() throws IOException
	{
		try
		{
			LogManager.writeLog(LogTags.QUOTE, LogTags.INFO, "发送行情心跳请求帧");
			// A heartbeat is a bare frame head of type 0x4100 with version 0 and body length 0.
			// The reply, of the same type, is handled in dispatchFrame and has no body.
			byte[] frame = PacketEncoder.encodeFrameHead(new FrameHead(0x4100, (byte) 0, 0));
			output.write(frame);
			output.flush();
		}
		catch (IOException e)
		{
			throw e;
		}
		catch ( NullPointerException e )
		{
		}
	}
	@Override
	public void run()
	{
		// The loop ends only when disconnect clears isrunning. Read timeouts and other
		// IOExceptions are swallowed by the outer catches, and the loop simply reads again.
		while (isrunning)
		{
			try
			{
				// The 5000 ms timeout makes a blocked read throw SocketTimeoutException, which the
				// outer catch swallows. While idle, the loop therefore rechecks isrunning at least
				// that often.
				socket.setSoTimeout(5000);
				try
				{
					byte[] headBuf = new byte[2];
					for (int i = 0; i < headBuf.length; ++i)
					{
						// read() returns -1 at end of stream, which stays -1 after the cast. The
						// server is then taken to have closed the socket, and ErrorResponse starts
						// the disconnect path.
						headBuf[i] = (byte) input.read();
						if (headBuf[i] == -1)
						{
							// 如果读取到值为-1的字节数据，则表明socket已经被服务器断开
							LogManager.writeLog(LogTags.NETWORK, LogTags.ERROR, "读取到值为-1的字节数据，则表明socket已经被服务器断开");
							throw new ErrorResponse("Socket is closed by option server");
						}
					}

					// The two bytes are read as one unsigned 16-bit value and compared with the
					// frame start marker 0x6C3A.
					int magic = BinaryReader.readUnsignedShort(new ByteArrayInputStream(headBuf));
					// 数据帧的起始标识
					if (0x6C3A == magic)
					{
						// Any frame counts as a sign that the connection is alive, not only a
						// heartbeat reply.
						heartbeatReceived = true;
						// readFrameHead reads the six remaining head bytes (type, version, flag
						// and body length) and stores the marker itself as the total length.
						FrameHead frameHead = readFrameHead(magic);
						// The compressed flag is the version byte 0xC0, which reads as -64 when
						// signed and 192 when unsigned. Both values are tested so the check holds
						// whichever way getVersion returns it.
						if (-64 == frameHead.getVersion() || 192 == frameHead.getVersion())
						{
							// 帧体经过压缩
							srcArray = new byte[frameHead.getLength()];
							// The whole compressed body is read before decompressing. Even a frame
							// that is dropped below therefore leaves the socket stream aligned on
							// the next head.
							input.readFully(srcArray);

							byte[] desBuf = new byte[8 * 1024];
							// Decompressor returns -1 when the result does not fit the 8 KiB
							// buffer. The frame is then skipped with continue; its body is already
							// consumed, so the stream stays aligned.
							int len = Decompressor.decompress(desBuf, desBuf.length,
									srcArray, srcArray.length);

							if (-1 == len)
							{
								// 解压后结果超出8K字节数组
								LogManager.writeLog(LogTags.QUOTE, LogTags.ERROR, "解压数超出8K长度");
								continue;
							}

							// The length now holds the decompressed size, which the news parsers
							// rely on. For example, readNewsContent subtracts 8 and 20 from it to
							// size the content.
							frameHead.setLength(len);
							desArray = new byte[len];
							System.arraycopy(desBuf, 0, desArray, 0, len);
							ByteArrayInputStream bins = new ByteArrayInputStream(desArray);
							DataInputStream dins = new DataInputStream(bins);

							SubFrameHead subFrameHead = null;
							// Only these news types carry a sub-frame head inside the compressed
							// body. Any compressed frame of another type matches no case in either
							// switch and is dropped, its body already consumed.
							switch (frameHead.getType())
							{
							case 0x431A: // 历史资讯
							case 0x7014: // 资讯定制
							case 0x7016: // 资讯内容
							case 0x7019: // 资讯标题
							case 0x9007: // 动态快讯
								subFrameHead = readSubFrameHead(dins);
								break;
							default:
								break;
							}

							// These parsers read from dins, the decompressed copy, not from the
							// socket. 0x9005 carries no sub-frame head.
							switch (frameHead.getType())
							{
							case 0x431A:
								readNewsHistory(frameHead, subFrameHead, dins);
								break;
							case 0x7014:
								readNewsSubscription(frameHead, subFrameHead, dins);
								break;
							case 0x7016:
								readNewsContent(frameHead, subFrameHead, dins);
								break;
							case 0x7019:
								readNewsTitles(frameHead, subFrameHead, dins);
								break;
							case 0x9005:
								readNewsDelete(frameHead, dins);
								break;
							case 0x9007:
								readDynamicNews(frameHead, subFrameHead, dins);
								break;
							default:
								break;
							}
						}
						else
						{
							SubFrameHead subFrameHead = null;
							// For uncompressed frames, the 8-byte sub-frame head follows the frame
							// head on the socket only for these types. Every other type reaches
							// dispatchFrame with a null sub head, so its parser must not touch it.
							switch (frameHead.getType())
							{
							case 0x431A:
							case 0x7002:
							case 0x7003:
							case 0x7004:
							case 0x7005:
							case 0x7013:
							case 0x7014:
							case 0x7016:
							case 0x7018:
							case 0x7019:
							case 0x9003:
							case 0x9007:
								subFrameHead = readSubFrameHeadFromSocket();
								break;
							default:
								break;
							}
							// dispatchFrame reads the body straight from input. It must consume
							// exactly the body length, less the 8 sub-head bytes already read for
							// the listed types, so that the next marker lines up.
							dispatchFrame(frameHead, subFrameHead);
						}
					}
					else
					{
						//数据帧的起始标识不匹配
						try
						{
							// A mismatched marker is only logged, and the loop goes on to read the
							// next two bytes. The reader realigns only when a later pair happens
							// to equal the marker.
							LogManager.writeLog(LogTags.QUOTE, LogTags.ERROR, "非数据帧16进制:"
									+ Integer.toHexString(magic) + "   字节1:" + headBuf[0] + "  字节2:"
									+ headBuf[1]);
						}
						catch (Exception ex)
						{
							LogManager.writeLog(LogTags.QUOTE, LogTags.ERROR, "打印非数据帧出错！");
						}
					}
				}
				catch (SocketTimeoutException e)
				{
					// Timeouts are passed on to the outer catch, which swallows them so the loop
					// keeps polling.
					throw e;
				}
				catch (ErrorResponse isoe)
				{
					// socket closed by server
					disconnect();
					// disconnect has already run once here. The error is rethrown so that the
					// outer catch reports it to the handler.
					throw isoe;
				}
				catch (IOException e)
				{
					throw e;
				}
				catch ( NullPointerException e )
				{
				}
			}
			catch (SocketTimeoutException | SocketException e)
			{
			}
			catch (IOException e)
			{
			}
			catch( ErrorResponse isoe)
			{
				// This is the outer handling of a server close. disconnect runs again, but socket
				// is already null, so closeSocket does nothing. The ErrorResponse is then posted
				// as a Serializable message of type 2.
				MyApplication.setBackground(false);
				disconnect();
				postSerializable( isoe );
			}
		}
		try
		{
			// isrunning is always false once the loop ends, so closeSocket runs on every exit.
			// After a disconnect, socket is already null and the call does nothing.
			if (!isrunning)
			{
				// 程序正常退出
				closeSocket();
			}
		}
		catch (IOException e)
		{
		}
	}

    /**
     * Locks the class, which is the lock getInstance uses, so a new instance cannot be created
     * while this one is being torn down. Clearing instance makes the next getInstance open a fresh
     * connection.
     */
    public final void disconnect()
    {
    	synchronized ( OptionClient.class )
		{
			inputThread.stopHeartbeat();
			// Clearing isrunning ends run() at its next loop check. A read blocked at that moment
			// fails on the closed socket or times out within 5000 ms.
			isrunning = false;
	        try
	        {
	            closeSocket();
	        }
	        catch (IOException e)
	        {
	            e.printStackTrace();
	        }
	        instance = null;
		}
    }

    /**
     * The socket is closed first, then each non-null stream. Only IOException is rethrown, and it
     * is thrown before the fields are nulled, so in that case they keep their old values. Any
     * other exception is swallowed, and then all three fields are set to null.
     */
    private void closeSocket() throws IOException
	{
		if( socket != null )
		{
			try
			{
				socket.close();
				if( output != null )
					output.close();
				if( input != null )
					input.close();
			}
			catch (IOException e)
			{
				e.printStackTrace();
				throw e;
			} catch( Exception e ) {
			}
			socket = null;
			output = null;
			input = null;
		}
	}

	/**
	 * 读取帧头
	 * @return
	 */
	private FrameHead readFrameHead( int sequence ) throws IOException
	{
    	FrameHead frameHead = null;
    	try
		{
    		frameHead = new FrameHead();
    		// sequence is the start marker read in run(), stored through setTotalLength. The head
    		// then takes six more bytes, eight in all with the marker.
    		frameHead.setTotalLength(sequence);
    		frameHead.setType(BinaryReader.readUnsignedShort(input));
    		frameHead.setVersion((byte) input.read());
    		frameHead.setFlag((byte) input.read());
    		// The body length is an unsigned 16-bit count, so a body is at most 65535 bytes. For
    		// types with a sub-frame head it includes those 8 bytes, which is why the record
    		// counts below subtract 8.
    		frameHead.setLength(BinaryReader.readUnsignedShort(input));
		}
		catch (IOException e)
		{
			throw e;
		}
		return frameHead;
	}
	
	/**
	 * 读取帧
	 * @param frameHead
	 */
	private void dispatchFrame(FrameHead frameHead, SubFrameHead subframehead) throws IOException
	{
    	try
		{
	    	// Each case must read exactly the body left after the sub-frame head, or every later
	    	// frame is misread. An IOException is logged and rethrown to run(), whose outer catch
	    	// swallows it and keeps reading.
	    	switch (frameHead.getType())
			{
			case 0x4100: // 行情心跳
				LogManager.writeLog( LogTags.QUOTE,
									 LogTags.INFO,
									 "接收到行情心跳帧"	);
				heartbeatReceived = true;
				break;
			case 0x431A:
				readNewsHistory(frameHead, subframehead, input);
				break;
			case 0x7002: // 行情订阅应答
				try
				{
					CommContractResBeanBox quoteBox = new CommContractResBeanBox();
					quoteBox.setFrameHead(frameHead);
					quoteBox.setSubFrameHead(subframehead);
					// Each quote record is 79 bytes: 1 market byte, 2 timestamp bytes and 19
					// four-byte floats. A length of 166 gives (166 - 8) / 79 = 2 records.
					int listlength = (frameHead.getLength() - 8) / 79;
					for (int i = 0; i < listlength; i++)
					{
						QuoteBean quote = new QuoteBean();
						quote.setMarket((byte) input.read());
						quote.setTimestamp(BinaryReader.readUnsignedShort(input));
						quote.setLastPrice(BinaryReader.readFloat(input));
						quote.setOpen(BinaryReader.readFloat(input));
						quote.setHigh(BinaryReader.readFloat(input));
						quote.setLow(BinaryReader.readFloat(input));
						quote.setPrevClose(BinaryReader.readFloat(input));
						quote.setPreSettle(BinaryReader.readFloat(input));
						quote.setSettle(BinaryReader.readFloat(input));
						quote.setVolume(BinaryReader.readFloat(input));
						quote.setTurnover(BinaryReader.readFloat(input));
						quote.setOpenInterest(BinaryReader.readFloat(input));
						quote.setBid(BinaryReader.readFloat(input));
						quote.setBidVolume(BinaryReader.readFloat(input));
						quote.setAsk(BinaryReader.readFloat(input));
						quote.setAskVolume(BinaryReader.readFloat(input));
						quote.setUpperLimit(BinaryReader.readFloat(input));
						quote.setLowerLimit(BinaryReader.readFloat(input));
						quote.setAvgPrice(BinaryReader.readFloat(input));
						quote.setChange(BinaryReader.readFloat(input));
						quote.setChangeRatio(BinaryReader.readFloat(input));
						// 该报价单独立即分发
						if (quote.getMarket() == 6 && quote.getTimestamp() == 33955)
						{
							// Such a quote is posted on its own at once, and it is also added to
							// the box that is collected below.
							postParcelable(quote);
						}
						quoteBox.getItems().add(quote);
					}
					// 单帧或最后一帧时去掉末尾的一条数据
					if (quoteBox.getSubFrameHead().getCount() <= 1 && !quoteBox.getItems().isEmpty())
					{
						// With count 3, only the frame whose pageIndex is 2 loses a record. The
						// isEmpty checks keep remove from failing on a frame that held no records.
						quoteBox.getItems().remove(quoteBox.getItems().size() - 1);
					}
					else if (quoteBox.getSubFrameHead().getCount() - 1 == quoteBox.getSubFrameHead().getPageIndex()
							&& !quoteBox.getItems().isEmpty())
					{
						quoteBox.getItems().remove(quoteBox.getItems().size() - 1);
					}
					// collectFrame posts at once when count is 0 or 1, and otherwise buffers the
					// frame until every page of the reply has arrived.
					collectFrame(quoteBox);
				}
				catch (IOException e)
				{
					LogManager.writeLog( LogTags.QUOTE,
										 LogTags.ERROR,
										 "读取行情订阅应答帧出错：" + e.getLocalizedMessage() );
					throw e;
				}
				// cancelTimeoutTask runs after every 0x7002 frame, even while a multi-frame reply is
				// still being collected.
				MarketOptionActivity.cancelTimeoutTask();
				break;
			case 0x7003: // 分时行情
				Log.i("optionLogin", "TLine Frame");
				readTLine(frameHead, subframehead);
				WatchChartTakeOrderActivity.cancelLockTask();
				break;
			case 0x7004: // K线行情
				readKLine(frameHead, subframehead);
				WatchChartTakeOrderActivity.cancelLockTask();
				break;
			case 0x7005: // 版面行情
				// The sub type selects the record layout. Each record count below assumes 8
				// sub-head bytes at the start of the body.
				if (subframehead.getSubType() == 4) // 返回 板面品种
				{
					PageResBeanBox pageMinBean = new PageResBeanBox();
					pageMinBean.setFrameHead(frameHead);
					pageMinBean.setSubFrameHead(subframehead);
					int litsOffset = 8;
					// Each page record is 51 bytes: a level byte and a 50-byte NUL-terminated
					// title. A length of 110 gives (110 - 8) / 51 = 2 records.
					int listlength = (frameHead.getLength() - litsOffset) / 51;
					for (int i = 0; i < listlength; i++)
					{
						PageBean page = new PageBean();
						page.setLevel((byte) input.read());
						byte[] subCode = new byte[50];
						input.readFully(subCode);
						page.setTitle(BinaryReader.readCString(subCode));
						pageMinBean.getItems().add(page);
					}
					collectFrame(pageMinBean);
				}
				else if (subframehead.getSubType() == 0) // 返回 自选品种
				{
					MarketResBeanBox marketBean = new MarketResBeanBox();
					marketBean.setFrameHead(frameHead);
					marketBean.setSubFrameHead(subframehead);
					// Each record is 2 bytes of flag and mode, plus 5 bytes (an int code and a
					// state byte) per status slot. The 102-byte stride leaves 100 bytes, so the
					// slots must fill exactly that for the stream to stay aligned.
					int listlength = (frameHead.getLength() - 8) / 102;						
					for (int i = 0; i < listlength; i++)
					{
						MarketBean market = new MarketBean();
						market.setFlag((byte) input.read());
						market.setMode((byte) input.read());
						for (int j = 0; j < market.getStatuses().length; ++j)
						{
							market.getStatuses()[j] = new MarketStatusBean();
							market.getStatuses()[j].setCode(BinaryReader.readInt(input));
							market.getStatuses()[j].setState((byte) input.read());
						}
						marketBean.getItems().add(market);
					}
					collectFrame(marketBean);
				}
				else if (subframehead.getSubType() == 6) // 返回 品种名称
				{
					ContractResBeanBox result = new ContractResBeanBox();
					result.setFrameHead(frameHead);
					result.setSubFrameHead(subframehead);
					// c is always 32 here because this branch runs only for sub type 6. The record
					// is 1 + 2 + 9 + 9 + 1 + 4 + 6 = 32 bytes, which matches the reads below.
					int c = (subframehead.getSubType() == 6 ? 32 : 22);
					int listlength = (frameHead.getLength() - 8) / c;
					for (int i = 0; i < listlength; i++)
					{
						ContractBean contract = new ContractBean();
						contract.setType((byte) input.read());
						contract.setCount(BinaryReader.readUnsignedShort(input));
						byte[] codedetail = new byte[9]; // 商品代码
						input.readFully(codedetail);
						contract.setCode(BinaryReader.readCString(codedetail));
						byte[] codename = new byte[9]; // 商品名称
						input.readFully(codename);
						contract.setName(BinaryReader.readCString(codename));
						byte flag = (byte) input.read();
						contract.setFlag(flag);
						if (subframehead.getSubType() == 6)
						{
							contract.setAmount(BinaryReader.readInt(input));
							byte[] reserved = new byte[6];
							// The six reserved bytes are read and discarded only to complete the
							// 32-byte record.
							input.readFully(reserved);
						}
						result.getItems().add(contract);
					}
					collectFrame(result);
				}
				else if (subframehead.getSubType() == 3) // 返回 特殊品种交易时间
				{
					try
					{
						SpecialContractRecordTimeResBeanBox result = new SpecialContractRecordTimeResBeanBox();
						result.setFrameHead(frameHead);
						result.setSubFrameHead(subframehead);
						// The 104-byte stride is flag, 2-byte count and mode (4 bytes), leaving
						// the same 100 bytes of status slots as sub type 0.
						int listlength = (frameHead.getLength() - 8) / 104;							
						for (int i = 0; i < listlength; i++)
						{
							SpecialRecordTimeBean record = new SpecialRecordTimeBean();
							record.setFlag((byte) input.read());
							record.setCount(BinaryReader.readUnsignedShort(input));
							record.setMode((byte) input.read());
							for (int j = 0; j < record.getStatuses().length; ++j)
							{
								record.getStatuses()[j] = new MarketStatusBean();
								record.getStatuses()[j].setCode(BinaryReader.readInt(input));
								record.getStatuses()[j].setState((byte) input.read());
							}
							result.getItems().add(record);
						}
						collectFrame(result);
					}
					catch (Exception e)
					{
						// Any failure in this sub type is only printed, so no error reaches run()
						// from here.
						e.printStackTrace();
					}
				}
				else if (subframehead.getSubType() == 5)
				{
					DorrazoResBeanBox dataitems = new DorrazoResBeanBox();
					dataitems.setFrameHead(frameHead);
					dataitems.setSubFrameHead(subframehead);
					int litsOffset = 8;
					// The 123 bytes are the 22-byte contract part (1 + 2 + 9 + 9 + 1, with no
					// amount or reserved bytes), one mode byte and 100 bytes of status slots.
					int c = 123;
					int listlength = (frameHead.getLength() - litsOffset) / c;
					for (int i = 0; i < listlength; i++)
					{
						DorrazoBean info = new DorrazoBean();
						ContractBean contract = new ContractBean();
						contract.setType((byte) input.read());
						contract.setCount(BinaryReader.readUnsignedShort(input));
						byte[] codedetail = new byte[9]; // 商品代码
						input.readFully(codedetail);
						contract.setCode(BinaryReader.readCString(codedetail));
						byte[] codename = new byte[9]; // 商品名称
						input.readFully(codename);
						contract.setName(BinaryReader.readCString(codename));
						byte flag = (byte) input.read();
						contract.setFlag(flag);

						ContractBean[] contractArray = new ContractBean[1];
						contractArray[0] = contract;
						info.setContracts(contractArray);
						info.setMode((byte) input.read());
						for (int j = 0; j < info.getStatuses().length; ++j)
						{
							info.getStatuses()[j] = new MarketStatusBean();
							info.getStatuses()[j].setCode(BinaryReader.readInt(input));
							info.getStatuses()[j].setState((byte) input.read());
						}
						dataitems.getItems().add(info);
					}
					collectFrame(dataitems);
				}
				break;
			case 0x7013: // 上传日志
				UploadLogResBean resBean = null;
				try {
					resBean = new UploadLogResBean();
					resBean.setFrameHead(frameHead);
					resBean.setSubFrameHead(subframehead);
					// The reply is posted directly rather than through collectFrame. Any failure
					// is swallowed and nothing is posted.
					resBean.setEnabled(BinaryReader.readFlag(input));
					postParcelable(resBean);
				} catch (Exception err) {
				}
				break;
			case 0x7014:
				readNewsSubscription(frameHead, subframehead, input);
				break;
			case 0x7016:
				readNewsContent(frameHead, subframehead, input);
				break;
			case 0x7017: // 分时成交
				// Tick frames carry no sub-frame head, so readTLineTicks receives only the frame
				// head and posts its result directly.
				readTLineTicks(frameHead);
				break;
			case 0x7018: // 登陆行情应答
				{
					LoginResBean loginResp = new LoginResBean();
					loginResp.setFrameHead(frameHead);
					loginResp.setSubFrameHead(subframehead);
					// The login body is a 4-byte result code, a 64-byte NUL-terminated message and
					// 60 reserved bytes, 128 bytes after the sub-frame head. It is posted
					// directly.
					loginResp.setResultCode(BinaryReader.readInt(input));
					byte[] bytes = null;
					bytes = BinaryReader.readBytes(input, 64);
					loginResp.setResultMessage(BinaryReader.readCString(bytes));
					bytes = new byte[60]; // reserved
					input.readFully(bytes);
					postParcelable(loginResp);
				}
				break;
			case 0x7019:
				readNewsTitles(frameHead, subframehead, input);
				break;
			case 0x7041: // 下载文件应答
				// The returned bean is not used here, because readGetFileResponse posts it itself.
				readGetFileResponse( frameHead );
				break;
			case 0x8000: // 动态行情：资金流向，涨跌家数
				readDynamicQuotes(frameHead);
				break;
			case 0x9002: // 主动下发服务器地址
				try
				{
					ServiceAddressResBean addrRet = new ServiceAddressResBean();
					addrRet.setFrameHead(frameHead);
					// The address push has no sub-frame head. It holds a flag, the quote port, a
					// 32-byte quote IP, the trade port, a 32-byte trade IP, the net type and a
					// 64-byte domain prefix, and is posted directly. An IOException here is only
					// printed.
					addrRet.setRecommended(BinaryReader.readFlag(input));
					addrRet.setQuotePort(BinaryReader.readInt(input));
					byte[] strbyte = null;
					strbyte = BinaryReader.readBytes(input, 32);
					addrRet.setQuoteIp(BinaryReader.readCString(strbyte));
					addrRet.setTradePort(BinaryReader.readInt(input));
					strbyte = BinaryReader.readBytes(input, 32);
					addrRet.setTradeIp(BinaryReader.readCString(strbyte));
					addrRet.setNetType(BinaryReader.readInt(input));
					strbyte = BinaryReader.readBytes(input, 64);
					addrRet.setDomainPrefix(BinaryReader.readCString(strbyte));
					postParcelable(addrRet);
				}
				catch (IOException e)
				{
					e.printStackTrace();
				}
				break;
			case 0x9003: // 获取备服务器IP
				readBackServers(frameHead, subframehead);
				break;
			case 0x9005: // 删除资讯
				readNewsDelete(frameHead, input);
				break;
			case 0x9007:
				readDynamicNews(frameHead, subframehead, input);
				break;
			default:
				{
					LogManager.writeLog( LogTags.QUOTE,
										 LogTags.INFO,
										 "抛掉行情输入流中不能识别的数据帧帧体：" + frameHead.getType() );
					// An unknown type has its whole body read and thrown away so that the next
					// head is found. No sub-frame head was read for such types.
					byte[] bytes = new byte[frameHead.getLength()];
					try
					{
						input.readFully(bytes);
					}
					catch (IOException e)
					{
						e.printStackTrace();
					}
				}
				break;
			}
		}
		catch( IOException e )
		{
			LogManager.writeLog( LogTags.QUOTE,
								 LogTags.ERROR,
								 "接收数据帧体出错：" + e.getLocalizedMessage() );
			throw e;
		}
	}

	/** 读取实时行情动态快讯 */
	private void readDynamicNews(FrameHead frameHead, SubFrameHead subFrameHead,
			DataInputStream input)
	{
        // Reads a 4-byte count, then up to that many TLV captions. A null caption means the stream
        // failed, and parsing stops with what was read so far. Any exception is only printed, so
        // nothing is posted in that case.
        try
        {
        	MobileDynamicNewsResBean result = new MobileDynamicNewsResBean();
        	result.setFrameHead( frameHead );
        	result.setSubFrameHead(subFrameHead);

        	result.setCount(BinaryReader.readInt(input));

        	int size = result.getCount();
        	MobileNewsCaptionBean caption;
        	for(int idx=0; idx < size; idx++)
        	{
        		caption = readNewsCaption(input);
        		if(caption == null)
        		{
        			break;
        		}
        		result.getItems().add(caption);
        	}
			// Goes through collectFrame, so dynamic news spread over frames is merged under case
			// 0x9007.
			collectFrame(result);
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
	}

	/** 读取更多资讯 */
	private void readNewsHistory(FrameHead frameHead,
			SubFrameHead subFrameHead, DataInputStream input)
	{
		try
		{
			// Same layout as dynamic news: a 4-byte count, then captions until one fails. A reply
			// spread over frames is merged under case 0x431A.
			MobileHistoryNewsResBeanBox result = new MobileHistoryNewsResBeanBox();
			result.setFrameHead(frameHead);
			result.setSubFrameHead(subFrameHead);
			result.setCount(BinaryReader.readInt(input));

			int size = result.getCount();
			MobileNewsCaptionBean caption;
			for (int idx = 0; idx < size; idx++)
			{
				caption = readNewsCaption(input);
				if (caption == null)
				{
					break;
				}
				result.getItems().add(caption);
			}
			collectFrame(result);

		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	private void readNewsDelete(FrameHead frameHead, DataInputStream input)
	{
		try
		{
			// The body is only a 20-byte NUL-terminated news id. There is no sub-frame head, so
			// the result is posted directly instead of collected.
			MobileNewsDeleteResBean result = new MobileNewsDeleteResBean();
			result.setFrameHead(frameHead);
			byte[] bytes = new byte[20];
			input.readFully(bytes);
			result.setNewsId(BinaryReader.readCString(bytes));
			postParcelable(result);
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	/**
	 * 读取快讯标题列表
	 */
	private void readNewsTitles(	FrameHead frameHead, 
								 	SubFrameHead subFrameHead, 
								 	DataInputStream input	)
	{
		try
		{
			MobileNewsTitlesResBean result;
            int size = 0 ;
            
            result = new 	MobileNewsTitlesResBean();
			result.setFrameHead( frameHead );
			result.setSubFrameHead( subFrameHead );
			// The count caps the loop, but a failed caption ends it early. A reply spread over
			// frames is merged under case 0x7019.
			result.setCount(BinaryReader.readInt(input));
			size = result.getCount();
			MobileNewsCaptionBean caption;
			for(int idx=0; idx < size; idx++)
			{
				caption = readNewsCaption(input);
				if(caption == null)
				{
					break;
				}
				result.getItems().add(caption);
			}
			collectFrame(result);
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	/** 读取快讯标题信息，以便解析动态行情等的快讯应答 */
	private static MobileNewsCaptionBean readNewsCaption(DataInputStream input)
	{
		// A caption starts with a field count byte. Each field then has a type byte, an unsigned
		// 16-bit length and the value. Any IOException, including end of stream, returns null,
		// which every list reader treats as the end of its loop.
		try
		{
			MobileNewsCaptionBean caption = new MobileNewsCaptionBean();
			byte[] bytes;
			int first = input.read();
			if (first < 0)
			{
				throw new EOFException();
			}
			// count is a signed byte, so a count byte above 127 becomes negative and no fields are
			// read.
			byte count = (byte) first;
			byte type;
			int length;
			for (int i = 0; i < count; ++i)
			{
				type = (byte) input.read();
				length = BinaryReader.readUnsignedShort(input);

				switch (type)
				{
				case 0x00:// 快讯编号
					bytes = new byte[length];
					input.readFully(bytes);
					caption.setNewsId(BinaryReader.readCString(bytes));
					break;
				case 0x01:// 快讯类型
					// Source type here, and sort order under 0x07, are read as 4-byte ints
					// whatever the length field says.
					caption.setSourceType(BinaryReader.readInt(input));
					break;
				case 0x02:// 原始URL地址
					bytes = new byte[length];
					input.readFully(bytes);
					caption.setUrl(BinaryReader.readCString(bytes));
					break;
				case 0x03:// 简介
					if (length > 0)
					{
						bytes = new byte[length];
						input.readFully(bytes);
						caption.setSummary(BinaryReader.readCString(bytes));
					}
					else
					{
						caption.setSummary("");
					}
					break;
				case 0x04:// 标题
					if (length > 0)
					{
						bytes = new byte[length];
						input.readFully(bytes);
						caption.setCaption(BinaryReader.readCString(bytes));
					}
					else
					{
						caption.setCaption("");
					}
					break;
				case 0x05:// 作者
					if (length > 0)
					{
						bytes = new byte[length];
						input.readFully(bytes);
						caption.setAuthor(BinaryReader.readCString(bytes));
					}
					else
					{
						caption.setAuthor("");
					}
					break;
				case 0x06:// 标签
				{
					int LabelLength = 16;
					// Tags are fixed 16-byte entries, so a length of 48 yields 3 tags. The integer
					// division ignores any remainder, and flag stores the tag count.
					int flag = length / LabelLength;
					caption.setFlag( flag );
					List<String> tags = new ArrayList<String>();
					for (int j = 0; j < flag; ++j)
					{
						bytes = new byte[LabelLength];
						input.readFully(bytes);
						tags.add(BinaryReader.readCString(bytes));
						// The comma-terminated list matchesCode reads.
						caption.setCodes(caption.getCodes() + tags.get(j) + ",");
					}
					caption.setTags(tags);
				}
					break;
				case 0x07:// 快讯排序方式
					caption.setSort(BinaryReader.readInt(input));
					break;
				default: // 跳过未知字段
					// An unknown field is skipped by its declared length, which keeps the fields
					// after it aligned.
					if (length > 0)
					{
						input.readFully(new byte[length]);
					}
					break;
				}
			}
			return caption;
		}
		catch (IOException e)
		{
			return null;
		}
	}

	/**
	 * 资讯定制应答
	 * 
	 */
	private void readNewsSubscription(	FrameHead frameHead, 
											SubFrameHead subFrameHead,
											DataInputStream input)
	{
		try
		{
			MobileNewsSubscriptionResBeanBox result = new MobileNewsSubscriptionResBeanBox();
			result.setFrameHead(frameHead);
			result.setSubFrameHead(subFrameHead);
			result.setCount(BinaryReader.readInt(input));
			MobileNewsCaptionBean caption;
			// Captions are read until count is reached or one fails. A reply spread over frames is
			// merged under case 0x7014.
			for (int idx = 0; idx < result.getCount(); idx++)
			{
				caption = readNewsCaption(input);
				if (caption == null)
				{
					break;
				}
				result.getItems().add(caption);
			}
			collectFrame(result);
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	private void readKLine(FrameHead frameHead,SubFrameHead subframehead) throws IOException
	{
		try
		{
			KLineResBeanBox dataitems = new KLineResBeanBox();
			dataitems.setFrameHead(frameHead);
			dataitems.setSubFrameHead(subframehead);
			// Each K-line record is 32 bytes: an int time key and seven floats. A length of 104
			// gives (104 - 8) / 32 = 3 records.
			int listlength = (frameHead.getLength() - 8) / 32;
			for (int i = 0; i < listlength; i++)
			{
				KLineBean itemBean = new KLineBean();
				itemBean.setTimeKey(BinaryReader.readInt(input));
				itemBean.setOpen(BinaryReader.readFloat(input));
				itemBean.setHigh(BinaryReader.readFloat(input));
				itemBean.setLow(BinaryReader.readFloat(input));
				itemBean.setClose(BinaryReader.readFloat(input));
				itemBean.setVolume(BinaryReader.readFloat(input));
				itemBean.setAmount(BinaryReader.readFloat(input));
				itemBean.setChange(BinaryReader.readFloat(input));
				dataitems.getItems().add(itemBean);
			}
			collectFrame(dataitems);
		}
		catch (IOException e)
		{
			throw e;
		}
	}

	/** 读取资讯内容 */
	private void readNewsContent(	FrameHead frameHead, 
									SubFrameHead subFrameHead, 
									DataInputStream input )
	{
		try
		{
			MobileNewsContentResBean newsContent = new MobileNewsContentResBean();
			newsContent.setFrameHead(frameHead);
			newsContent.setSubFrameHead(subFrameHead);
			byte[] bytes = null;
			bytes = new byte[20];
			input.readFully(bytes);
			newsContent.setNewsId(BinaryReader.readCString(bytes));
			int contentLength = 0;
			// The content fills the body after the 8-byte sub head and the 20-byte id, so a length
			// of 128 leaves 100 bytes. A negative size is thrown and caught below, where only a
			// stack trace is printed.
			contentLength = frameHead.getLength() - 8 - 20;
			if (contentLength < 0)
			{
				throw new IOException("Invalid news content length: " + contentLength);
			}
			bytes = new byte[contentLength];
			input.readFully(bytes);
			// Single-frame content is decoded at once. Parts of a multi-frame reply keep their raw
			// bytes so that mergeAndDispatch can join them in arrival order and decode the whole
			// text once.
			if( subFrameHead.getCount() <= 1 )
				newsContent.setContent(BinaryReader.readCString(bytes));
			else
				newsContent.setRawContent(bytes);
			collectFrame(newsContent);
		}
		catch (IOException e)
		{
			e.printStackTrace();
		}
	}
	
    /**
     * Reads the 8-byte sub-frame head as four unsigned 16-bit fields: sequence, sub type, count,
     * page index. The stream is a parameter, and run() uses it on decompressed bodies.
     */
    private static SubFrameHead readSubFrameHead(DataInputStream input) throws IOException
    {
		SubFrameHead subFrameHead = new SubFrameHead();
		subFrameHead.setSequence(BinaryReader.readUnsignedShort(input));
		subFrameHead.setSubType(BinaryReader.readUnsignedShort(input));
		subFrameHead.setCount(BinaryReader.readUnsignedShort(input));
		subFrameHead.setPageIndex(BinaryReader.readUnsignedShort(input));
		return subFrameHead;
	}
	
	/**
	 * Same layout and order as readSubFrameHead but read from the socket stream. The two must stay
	 * in step.
	 */
	private SubFrameHead readSubFrameHeadFromSocket() throws IOException
	{
		SubFrameHead subFrameHead = new SubFrameHead();
		subFrameHead.setSequence(BinaryReader.readUnsignedShort(input));
		subFrameHead.setSubType(BinaryReader.readUnsignedShort(input));
		subFrameHead.setCount(BinaryReader.readUnsignedShort(input));
		subFrameHead.setPageIndex(BinaryReader.readUnsignedShort(input));
		return subFrameHead;
	}

	//
	// collect the sequential message
	//
    private void collectFrame(Parcelable bean)
    {
    	// bean must be a BaseBean with a non-null sub-frame head. Frame types parsed without a sub
    	// head post directly and never call this method.
    	BaseBean base = (BaseBean) bean;
    	int count = base.getSubFrameHead().getCount();
		int sequence = base.getSubFrameHead().getSequence();
		int mainType = base.getFrameHead().getType();
		int subType = base.getSubFrameHead().getSubType();
    	// A count of 0 or 1 means the reply is complete in this frame.
    	if (count <= 1)
			postParcelable(bean);
		else
		{
			/* global buffer collecting the frames of a multi-frame message, keyed by sequence */
			if( !AppConstants.multiFrameBuffer.containsKey( String.valueOf( sequence ) ) )
			{
				// Parts are stored in arrival order under the sequence as a String key; the page
				// index is not used, so the merge order is arrival order. With count 3, the first
				// part creates the list, the second is appended and the third triggers the merge.
				// Sequences must be unique among replies in flight.
				ArrayList arrayList = new ArrayList( count );
				arrayList.add(bean);
				AppConstants.multiFrameBuffer.put( String.valueOf( sequence ), arrayList );
			}
			else
			{
				ArrayList arrayList = (ArrayList) AppConstants.multiFrameBuffer.get( String.valueOf( sequence ) );
				arrayList.add(bean);
				if (arrayList.size() >= count)
				{
					// The buffer entry is removed after mergeAndDispatch returns, whether or not
					// that method had a case for the type.
					mergeAndDispatch( mainType, subType, arrayList );
					AppConstants.multiFrameBuffer.remove( String.valueOf( sequence ) );
				}
			}
		}
	}
    
    /**
     * 组装多帧数据并发送给appHandler
     * mainType
     * subType
     * itemList
     * */
	private void mergeAndDispatch(int mainType, int subType, ArrayList itemList) 
	{
		// Each case copies the parts into a typed array and appends the items of parts 1..n-1 to
		// part 0. It then nulls the merged parts and posts part 0, which keeps its own frame and
		// sub-frame heads.
		MarketResBeanBox[] marketArray = null;
		PageResBeanBox[] pageMinArray = null;
		ContractResBeanBox[] contractArray = null;
		TLineResBeanBox[] minutelineArray = null;
		KLineResBeanBox[] klineArray = null;
		CommContractResBeanBox[] commArray = null;
		MobileNewsContentResBean[] newsContentArray = null;
		MobileNewsSubscriptionResBeanBox[] newsSubscriptionArray = null;
		MobileNewsTitlesResBean[] newsTitlesArray = null;
		BackServerResBeanBox[] bkSvrArray = null;
		MobileDynamicNewsResBean[] dynNewsArray = null;
		MobileHistoryNewsResBeanBox[] histNewsArray = null;
		switch( mainType )
		{
		case 0x431A:
			histNewsArray = new MobileHistoryNewsResBeanBox[itemList.size()];
			itemList.toArray(histNewsArray);
			if (histNewsArray.length > 0)
			{
				for (int i = 1; i < histNewsArray.length; ++i)
				{
					histNewsArray[0].getItems().addAll(histNewsArray[i].getItems());
					histNewsArray[i] = null;
				}
				postParcelable(histNewsArray[0]);
			}			
			break;
		case 0x7002:
			commArray = new CommContractResBeanBox[itemList.size()];
			itemList.toArray(commArray);
			if (commArray.length > 0)
			{
				for (int i = 1; i < commArray.length; ++i)
				{
					commArray[0].getItems().addAll(commArray[i].getItems());
					commArray[i] = null;
				}
				postParcelable(commArray[0]);
			}
			break;
		case 0x7003:
			/* 支持分时 */
			minutelineArray = new TLineResBeanBox[itemList.size()];
			itemList.toArray(minutelineArray);
			if (minutelineArray.length > 0)
			{
				for (int i = 1; i < minutelineArray.length; ++i) {
					minutelineArray[0].getItems().addAll(
							minutelineArray[i].getItems());
					minutelineArray[i] = null;
				}
				postParcelable(minutelineArray[0]);
			}
			break;
		case 0x7004:
			/* 支持K线 */
			klineArray = new KLineResBeanBox[itemList.size()];
			itemList.toArray(klineArray);
			if (klineArray.length > 0)
			{
				for (int i = 1; i < klineArray.length; ++i) {
					klineArray[0].getItems().addAll(
							klineArray[i].getItems());
					klineArray[i] = null;
				}
				postParcelable(klineArray[0]);
			}
			break;
		case 0x7005:
			if( subType == 4 )
			{
				pageMinArray = new PageResBeanBox[itemList.size()];
				itemList.toArray(pageMinArray);
				if (pageMinArray.length > 0)
				{
					for (int i = 1; i < pageMinArray.length; ++i)
					{
						pageMinArray[0].getItems().addAll(
								pageMinArray[i].getItems());
						pageMinArray[i] = null;
					}
					postParcelable(pageMinArray[0]);
				}
			}
			else if( subType == 0 )
			{
				marketArray = new MarketResBeanBox[itemList.size()];
				itemList.toArray(marketArray);
				if (marketArray.length > 0)
				{
					for (int i = 1; i < marketArray.length; ++i)
					{
						marketArray[0].getItems().addAll(
								marketArray[i].getItems());
						marketArray[i] = null;
					}
					postParcelable(marketArray[0]);
				}
			}
			else if( subType == 6)
			{
				contractArray = new ContractResBeanBox[itemList.size()];
				itemList.toArray(contractArray);
				if (contractArray.length > 0)
				{
					for (int i = 1; i < contractArray.length; ++i) {
						contractArray[0].getItems().addAll(
								contractArray[i].getItems());
						contractArray[i] = null;
					}
					postParcelable(contractArray[0]);
				}
			}
			else if( subType == 3)
			{
				SpecialContractRecordTimeResBeanBox[] contractRecordArray = 
					new SpecialContractRecordTimeResBeanBox[itemList.size()];
				itemList.toArray(contractRecordArray);
				if (contractRecordArray.length > 0)
				{
					for (int i = 1; i < contractRecordArray.length; ++i) {
						contractRecordArray[0].getItems().addAll(
								contractRecordArray[i].getItems());
						contractRecordArray[i] = null;
					}
					postParcelable(contractRecordArray[0]);
				}
			}
			break;
		case 0x7014:
			newsSubscriptionArray = new MobileNewsSubscriptionResBeanBox[itemList.size()];
			itemList.toArray( newsSubscriptionArray );
			if( newsSubscriptionArray.length > 0 )
			{
				for( int i = 1; i < newsSubscriptionArray.length; ++i ) 
				{
					newsSubscriptionArray[0].getItems().addAll( newsSubscriptionArray[i].getItems() );
					newsSubscriptionArray[i] = null;
				}
				postParcelable( newsSubscriptionArray[0] );
			}
			break;
		case 0x7016:
			/* 支持资讯内容的聚合 */
			newsContentArray = new MobileNewsContentResBean[itemList.size()];
			itemList.toArray(newsContentArray);
			if( newsContentArray.length > 0 )
			{
				int contentLength = 0;
				byte[] byteArray = null;
				int offset = 0;
				for( int i = 0; i < newsContentArray.length; ++i )
				{
					// The raw lengths are summed first so that one array can hold every part. With
					// parts of 1024 and 300 bytes, the joined array is 1324 bytes and the second
					// part starts at offset 1024.
					contentLength += newsContentArray[i].getRawContent().length;
				}
				byteArray = new byte[contentLength];
				for( int i = 0; i < newsContentArray.length; ++i )
				{
					System.arraycopy( 	newsContentArray[i].getRawContent(), 
										0, 
										byteArray, 
										offset, 
										newsContentArray[i].getRawContent().length );
					offset += newsContentArray[i].getRawContent().length;
				}
				newsContentArray[0].setRawContent(byteArray);
				try
				{
					// The joined bytes are decoded once as a NUL-terminated string. If that fails,
					// no content is set and only the logs record it.
					newsContentArray[0].setContent( BinaryReader.readCString( byteArray ) );
				}
				catch( IOException e )
				{
					LogManager.logException(	"处理多帧的新闻内容报错",
										e,
										false	);
					Log.e( "news", "处理多帧的新闻内容报错" );
					e.printStackTrace();
				}
				// The raw bytes are replaced with a one-byte array before posting, so the posted
				// bean carries the decoded text rather than the joined bytes.
				newsContentArray[0].setRawContent( new byte[1] );
				postParcelable( newsContentArray[0] );
			}
			break;
		case 0x7019:
			newsTitlesArray = new MobileNewsTitlesResBean[itemList.size()];
			itemList.toArray( newsTitlesArray );
			if( newsTitlesArray.length > 0 )
			{
				for( int i = 1; i < newsTitlesArray.length; ++i ) 
				{
					newsTitlesArray[0].getItems().addAll( newsTitlesArray[i].getItems() );
					newsTitlesArray[i] = null;
				}
				postParcelable( newsTitlesArray[0] );
			}			
			break;
		case 0x9003:
			bkSvrArray = new BackServerResBeanBox[itemList.size()];
			itemList.toArray(bkSvrArray);
			if (bkSvrArray.length > 0)
			{
				for (int i = 1; i < bkSvrArray.length; ++i)
				{
					bkSvrArray[0].getItems().addAll(bkSvrArray[i].getItems());
					bkSvrArray[i] = null;
				}
				postParcelable(bkSvrArray[0]);
			}
			break;
		case 0x9007:
			dynNewsArray = new MobileDynamicNewsResBean[itemList.size()];
			itemList.toArray( dynNewsArray );
			if( dynNewsArray.length > 0 )
			{
				for( int i = 1; i < dynNewsArray.length; ++i )
				{
					dynNewsArray[0].getItems().addAll( dynNewsArray[i].getItems() );
					dynNewsArray[i] = null;
				}
				postParcelable( dynNewsArray[0] );
			}
			break;
		default:
			break;
		}
	}
	
	/**
	 * 读取动态行情
	 * 资金流向，涨跌家数
	 * @param frameHead
	 */
	private	void readDynamicQuotes(FrameHead frameHead) throws IOException
	{
		try
		{
			int count;
			int len = 0;
			DynamicResBeanBox rbb	= new DynamicResBeanBox();
			rbb.setFrameHead( frameHead );
			// The 4 head bytes are kind, sub kind and a 2-byte type. No sub-frame head is read for
			// 0x8000.
			rbb.setKind( (byte) input.read() );
			rbb.setSubKind((byte) input.read() );
			rbb.setType( BinaryReader.readUnsignedShort( input ) );
			
			if( rbb.getKind() == 14 )
		 	{
				count = 5; // DynamicMiniBean占5字节
				// For kind 14, the body is 4 head bytes, 5-byte records and a trailing 4-byte name
				// id, which makes the 8. A length of 33 gives (33 - 8) / 5 = 5 records.
				len = ( frameHead.getLength() - 8 ) / count;
				DynamicMiniBean rbdBean;
				for( int idx = 0; idx < len; ++idx )
				{
					rbdBean = new DynamicMiniBean();
					rbdBean.setCount( input.read() );
					rbdBean.setRatio( BinaryReader.readFloat( input ) );
					rbb.getItems().add(rbdBean);
				}
				rbb.setNameId( BinaryReader.readInt( input ) );
				// dataFlag holds the arrival time in whole seconds since the epoch.
				rbb.setDataFlag( (int) ( System.currentTimeMillis() / 1000 ) );
		 	}
			else if( rbb.getKind() == 1 )
			{
				count = 5;
				// Kind 1 has only the 4 head bytes and no tag, so a length of 24 gives 4 records.
				// Any other kind has its body skipped below.
				len = ( frameHead.getLength() - 4 ) / count;
				for( int idx = 0; idx < len; ++idx )
				{
					DynamicMiniBean rbdBean = new DynamicMiniBean();
					rbdBean.setCount( input.read() );
					rbdBean.setRatio( BinaryReader.readFloat( input ) );
					rbb.getItems().add(rbdBean);
				}
				rbb.setNameId( -1 );
			}
			else
			{
				input.readFully( new byte[frameHead.getLength() - 4] );
			}
			if( tempoptionquote == null )
			{
				tempoptionquote = new ArrayList();
			}
			// Checked case by case, this test is true for every kind other than 1, including every
			// kind 14 bean. Only kind 1 takes the else branch.
			if( (	rbb.getKind() == 14 && 
					rbb.getType() != 6 && rbb.getNameId() != 33955 ) || 
					rbb.getKind() != 1 )
			{
				// Beans queue in tempoptionquote. While dispatch is not paused, the whole queue is
				// posted as one list and dispatch is paused again, so later beans wait until
				// resumeDispatch is called and another frame arrives.
				tempoptionquote.add( rbb );
				if( false == isPauseDispatch )
				{
					int frameType = rbb.getFrameHead().getType();
					String tag = logTag;
					pauseDispatch();
					postParcelableList(tempoptionquote, frameType);	//将数据组给主线程
					tempoptionquote = null;
				}
			}
			else
			{
				// A kind 1 bean is posted at once together with anything already queued, whatever
				// the pause flag says, and the queue is emptied.
				tempoptionquote.add( rbb );
				int frameType = rbb.getFrameHead().getType();
				postParcelableList(tempoptionquote, frameType);	//将数据组给主线程
				tempoptionquote = null;
			}
		}
		catch( IOException e )
		{
			throw e;
		}
	}
	
	
	private void readTLineTicks(FrameHead head) throws IOException
	{
		try
		{
			TLineTickResBeanBox tminMarketBox = new TLineTickResBeanBox();
			tminMarketBox.setFrameHead( head );
			tminMarketBox.setMarketId( (byte) input.read() );
			tminMarketBox.setTradeDate( BinaryReader.readInt( input ) );
			// Each record is 20 bytes, an int time and four floats, after a market byte and a
			// 4-byte trade date. The count divides the whole length by 20, so a length of 105
			// gives 5 records. The result is posted directly.
			final int count = head.getLength() / 20;
			TLineTickBean tminMarket;
			for( int idx = 0; idx < count; ++idx )
			{
				tminMarket = new TLineTickBean();
				tminMarket.setTime( BinaryReader.readInt( input ) );
				tminMarket.setAveragePrice( BinaryReader.readFloat( input ) );
				tminMarket.setVolume(BinaryReader.readFloat(input));
				tminMarket.setAmount(BinaryReader.readFloat(input));
				tminMarket.setOpenInterest(BinaryReader.readFloat(input));
				tminMarketBox.getItems().add(tminMarket);
			}
			postParcelable(tminMarketBox);
		}
		catch( IOException e )
		{
			throw e;
		}
	}
	// 读取备服务器地址列表
	private void readBackServers( FrameHead frameHead, SubFrameHead subFrameHead )
	{
		BackServerResBeanBox repsBox = null;
		
		try
		{
			repsBox = new BackServerResBeanBox();
			repsBox.setFrameHead( frameHead );
			repsBox.setSubFrameHead( subFrameHead );
			int offset = 8;
			int count = 100; // 1+1+32+4+62 byte(s)
			// The 100-byte stride gives, for a length of 208, (208 - 8) / 100 = 2 servers.
			int num = ( frameHead.getLength() - offset ) / count;
			for( int idx = 0; idx < num; ++idx )
			{
				BackServerIpBean bean = new BackServerIpBean();
				bean.setType( (byte) input.read() );
				bean.setLevel( (byte) input.read() );
				bean.setIp( BinaryReader.readCString( BinaryReader.readBytes( input, 32 ) ) );
				bean.setPort( BinaryReader.readInt( input ) );
				bean.setHost( BinaryReader.readCString( BinaryReader.readBytes( input, 62 ) ) );
				repsBox.getItems().add(bean);
			}
			// Goes through collectFrame and is merged under case 0x9003. Any exception is
			// swallowed, so a failed parse posts nothing.
			collectFrame( repsBox );
		}
		catch( Exception err )
		{
		}
	}
	
	private void postParcelable(Parcelable bean)
    {
		// Message type 1 marks a single Parcelable under the key response. postSerializable uses 2
		// and postParcelableList uses 3, so the handler can tell which getter to use.
		Bundle bundle = new Bundle();
		bundle.putParcelable("response", bean);
		bundle.putInt("messageType", 1);
		Message message = handler.obtainMessage();
		message.setData( bundle );
		handler.sendMessage( message );
	}
    
    /**
     * run() uses this to report the ErrorResponse raised when the server closes the socket.
     */
    void postSerializable( Serializable bean )
    {
    	Bundle tmpBundle = new Bundle();
    	tmpBundle.putSerializable( "response", bean );
    	tmpBundle.putInt( "messageType", 2 );
    	Message msg = handler.obtainMessage();
    	msg.setData( tmpBundle );
    	handler.sendMessage( msg );
    }
    private void postParcelableList(ArrayList beans,int code)
    {
		Bundle bundle = new Bundle();
		bundle.putParcelableArrayList("response", beans);
		bundle.putInt("messageType", 3);
		// The frame type travels with the list because the list itself carries no single head.
		bundle.putInt("frameType", code);	//将数据包的帧类型一并发给主线程
		Message message = handler.obtainMessage();
		message.setData( bundle );
		handler.sendMessage( message );
	}
    /** 暂停分发行情报文 */
    public static synchronized void pauseDispatch()
    {
    	// readDynamicQuotes sets this after each posted batch. The flag is static, so it outlives
    	// a reconnect.
    	isPauseDispatch = true;
    }
    /** 恢复前台行情分发 */
    public static synchronized void resumeDispatch()
    {
    		// Lets the next dynamic quote frame of a kind other than 1 post all queued beans.
    		isPauseDispatch = false;
    }

	private void readTLine(FrameHead head, SubFrameHead subFrameHead) throws IOException 
	{
		try
		{
			TLineResBeanBox tminbox = new TLineResBeanBox();
			tminbox.setFrameHead(head);
			tminbox.setSubFrameHead(subFrameHead);
			int count = 21; // DataBean's size( 21 bytes )
			int litsOffset = 8;
			// Each record is 21 bytes: an int minute, four floats and a status byte. A length of
			// 218 gives (218 - 8) / 21 = 10 records.
			int listlength = (head.getLength() - litsOffset) / count;
			for (int i = 0; i < listlength; i++) 
			{
				TLineBean tminBean = new TLineBean();
				tminBean.setMinute(BinaryReader.readInt(input));
				tminBean.setOpen(BinaryReader.readFloat(input));
				tminBean.setHigh(BinaryReader.readFloat(input));
				tminBean.setLow(BinaryReader.readFloat(input));
				tminBean.setClose(BinaryReader.readFloat(input));
				tminBean.setStatus( (byte) input.read() );
				tminbox.getItems().add(tminBean);
			}
			collectFrame(tminbox);
		}
		catch (IOException e) 
		{
			throw e;
		}
	}
	/**
	 * 响应文件下载
	 * 
	 */
	private GetFileResTBean readGetFileResponse( FrameHead head ) throws IOException
	{
		// The layout is fixed: a 17-byte name, 2-byte result, 65-byte path, a boolean, an int file
		// type, 32-byte version, 32-byte checksum, packet index, total count, 65-byte message,
		// 1024 data bytes and a 17-byte date. Text fields go through BinaryReader.decodeGbk.
		GetFileResTBean getFileResTBean = new GetFileResTBean();
		getFileResTBean.setFrameHead( head );
		int bodylen = head.getLength();
		try
		{
			byte[] temp = BinaryReader.readBytes( 	input, 17 );
			getFileResTBean.setFileName( BinaryReader.decodeGbk( temp ) );
			temp = BinaryReader.readBytes( input, 2 );
			getFileResTBean.setResult( BinaryReader.decodeGbk( temp ) );
			temp = BinaryReader.readBytes( 	input, 65 );
			getFileResTBean.setFilePath( BinaryReader.decodeGbk( temp ) );
			
			getFileResTBean.setFileInfo( BinaryReader.readBoolean( input ) );
			getFileResTBean.setFileType( BinaryReader.readInt( input ) );
			
			temp = BinaryReader.readBytes( 	input, 32 );
			getFileResTBean.setNewVersion( BinaryReader.decodeGbk( temp ) );
			temp = BinaryReader.readBytes( 	input, 32 );
			getFileResTBean.setChecksum( BinaryReader.decodeGbk( temp ) );
			
			getFileResTBean.setPacketIndex( BinaryReader.readInt( input ) );
			getFileResTBean.setTotalCount( BinaryReader.readInt( input ) );
			
			temp = BinaryReader.readBytes( 	input, 65 );
			getFileResTBean.setMsg( BinaryReader.decodeGbk( temp ) );
			
			byte[] ret = new byte[1024];
			input.readFully( ret, 0, ret.length );
			// headflag is static and remembers the total count from the last chunk that carried a
			// positive one. A chunk whose index equals it is taken as the last chunk.
			if (getFileResTBean.getTotalCount() > 0)
				headflag = getFileResTBean.getTotalCount();
			if (getFileResTBean.getPacketIndex() == headflag)
			{
				// headflag is reset for the next download, and the last chunk's data is cut at its
				// first NUL.
				headflag = -1;
				ret = BinaryReader.copyUntilNul( ret );
			}
			else
			{
				// Any other chunk loses only a trailing zero byte, leaving 1023 bytes when the
				// 1024th is zero.
				if (ret[ret.length - 1] == (byte) (0))
				{
					byte[] t = new byte[ret.length - 1];
					System.arraycopy(ret, 0, t, 0, t.length);
					ret = t;
				}
			}
			getFileResTBean.setData(ret);

			ret = null;
			ret = BinaryReader.readBytes( 	input, 17 );
			getFileResTBean.setFileDate( BinaryReader.decodeGbk( ret ) );
			ret = null;
		}
		catch( IOException e )
		{
			throw e;
		}
		// Each chunk is posted directly. This class does not collect or join chunks.
		postParcelable(getFileResTBean);
		return getFileResTBean;
	}
	
}
