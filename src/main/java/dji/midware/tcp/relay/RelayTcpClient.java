/*
 * Abstract TCP client that keeps one socket to a host, reads it on a background thread and cuts
 * the data into length-prefixed packets for subclass hooks. The constructor connects, starts the
 * receive thread with a one-second watchdog, and starts a timer that reconnects every three
 * seconds while isConnectedWithAck is false. Received 13- or 17-byte chunks are decoded from hex
 * text into RcvBufferBean, where checkRecvOver finds the head, reads the length byte after it and
 * hands each whole packet to asyncParse. The socket field is shared by these threads; connect,
 * destroy and the reconnect check hold the instance lock.
 */
package dji.midware.tcp.relay;

import dji.midware.tcp.PackUtil;
import dji.midware.tcp.Queue;
import dji.midware.util.BytesUtil;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.util.Arrays;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public abstract class RelayTcpClient {
	private InetSocketAddress address;
	private volatile Socket socket;
	/**
	 * Set by destroy under the instance lock and read by the check timer under the same lock, so
	 * once destroy has run no further reconnect starts.
	 */
	private boolean destroyed = false;

	@SuppressWarnings("unused")
	private Timer checkTimer;
	@SuppressWarnings("unused")
	private Timer recvTimer;

	protected String TAG = getClass().getSimpleName();

	private RcvBufferBean rcvBufferBean = new RcvBufferBean();
	private Thread receiveThread = null;
	/**
	 * True while the buffer is known to start with a head; cleared after each packet and on a bad
	 * length so that the next check searches again.
	 */
	private boolean isFindHead = false;

	private ExecutorService threadPool;
	private ExecutorService parseThreadPool;

	long timeTip = 0;

	/**
	 * The overridden hooks it calls (LOGD, and resetAckState through connect) run before the
	 * subclass's own field initializers.
	 */
	public RelayTcpClient(String host, int port) {
		LOGD("RelayTcpClient 初始化");
		parseThreadPool = Executors.newFixedThreadPool(10);
		threadPool = Executors.newFixedThreadPool(5);
		address = new InetSocketAddress(host, port);
		connect();
		receievmessage();
		heartBeat();
	}

	public synchronized void destroy() {
		LOGD("RelayTcpClient destroy");
		destroyed = true;
		if (recvTimer != null) {
			recvTimer.cancel();
			recvTimer = null;
		}

		if (checkTimer != null) {
			checkTimer.cancel();
			checkTimer = null;
		}
		try {
			if (socket != null)
				socket.close();
			socket = null;
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
	/**
	 * Unlike destroy, this leaves destroyed false and the timers running, so the check timer
	 * reconnects on its next run.
	 */
	public void closesocket()
	{
		LOGD("RelayTcpClient closesocket");
		try {
            if (socket != null)
                socket.close();
            socket = null;
        } catch (IOException e) {
            e.printStackTrace();
        }
	}
	private void sendError() {
		try {
			if (socket != null && !socket.isClosed()) {
				socket.close();
				socket = null;
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	protected abstract boolean cmdFilter(byte[] data);

	protected abstract byte[] getHead();

	protected abstract void resetAckState();

	protected abstract boolean isConnectedWithAck();

	protected abstract boolean isOK();

	protected abstract void onHeartBeat();

	protected abstract Queue getQueue();

	protected abstract void recvPackParse(byte[] buffer);

	public abstract void LOGD(String msg);

	public abstract void LOGE(String msg);

	/**
	 * Runs on the calling receive thread; cmdFilter only decides whether the packet updates
	 * timeTip and is debug-logged, and recvPackParse gets every packet either way.
	 */
	private void asyncParse(final byte[] buffer) {
		if (cmdFilter(buffer)) {
			long curtime = System.currentTimeMillis();
			timeTip = curtime;
			LOGD("完整包 = " + BytesUtil.byte2hex(buffer));
		}
		recvPackParse(buffer);

	}

	/**
	 * tcp socket connect
	 */
	public synchronized void connect() {
		try {
			if (socket != null && !socket.isClosed()) {
				LOGE("RelayTcpClient 重连 close socket");
				socket.close();
				socket = null;
			}
			socket = new Socket();
			LOGE("RelayTcpClient 重连 1");
			socket.setKeepAlive(true);
            // Linger 0 makes close drop the connection at once instead of waiting on unsent data,
            // and the 10 ms read timeout keeps a blocking read from holding the receive thread
            // long.
            socket.setSoLinger(true, 0);
            socket.setReuseAddress(true);
			socket.setSoTimeout(10);
			LOGE("RelayTcpClient 重连 2");
			// Waits at most 1000 ms; on failure the exception is only logged, isConnected stays
			// false, resetAckState is skipped, and the check timer retries later.
			socket.connect(address, 1000);
			resetAckState();

		} catch (Exception e) {
			LOGE("RelayTcpClient 重连出错 " + e.getMessage());
		}
	}

	private void heartBeat() {
		if (checkTimer == null) {
			checkTimer = new Timer();
			checkTimer.schedule(new TimerTask() {
				@Override
				public void run() {
					// Locking here, as connect and destroy do, keeps a reconnect from overlapping
					// them; connect re-enters the same lock.
					synchronized (RelayTcpClient.this) {
						if (!destroyed && !isConnectedWithAck()) {
							connect();
							LOGD("RelayTcpClient 重连");
						}
					}
				}
			}, 1000, 3000);
		}
	}

	private void checkAndReConnect() {
		checkTimer = new Timer();
		checkTimer.schedule(new TimerTask() {
			@Override
			public void run() {
				if (!isConnectedWithAck()) {
					connect();
					LOGD("RelayTcpClient 重连");
				}
			}
		}, 1000, 3000);
	}

	/**
	 * Looks for the head bytes in order, each directly after the previous. Bytes before a found
	 * head are dropped. On a miss, bytes through the last matched head byte are dropped, but
	 * nothing is dropped when the first head byte was absent. Example: head
	 * {h0,h1} and buffer {x,h0,h1,…} give startPos 1, so one byte is dropped and the result is
	 * true.
	 */
	private boolean findHead() {
		byte[] buffer = rcvBufferBean.get();
		boolean result = true;
		byte[] header = getHead();
		int size = header.length;
		if (buffer.length >= size) {
			int start = 0;
			int pre = -1, now;
			int startPos = 0;
			for (int i = 0; i < size; i++) {
				now = indexOf(start, header[i]);

				// has not the head
				if (now == -1) {
					result = false;
					break;
				}

				// first byte check
				if (i == 0)
					startPos = now;

				// adjacent check
				if (pre != -1 && now != pre + 1) {
					result = false;
					break;
				}
				pre = now;
				start = now + 1;
			}
			if (result) {
				if (startPos > 0)
					rcvBufferBean.remove(startPos);
			} else if (start > 0) {
				rcvBufferBean.remove(start);
			}
		} else {
			result = false;
		}
		return result;
	}

	private int indexOf(int start, byte value) {
		byte[] buffer = rcvBufferBean.get();
		int result = -1;

		int size = buffer.length;
		for (int i = start; i < size; i++) {
			if (buffer[i] == value) {
				result = i;
				break;
			}
		}
		return result;
	}

	protected boolean checkHead(byte[] head) {
		return Arrays.equals(head, getHead());
	}

	/**
	 * A packet is the head, then one length byte giving the whole packet size, and it ends in a
	 * checksum byte. With a 2-byte head and bytes {h0,h1,5,d,c}, relLen is 5, so all five bytes
	 * form the packet and c is compared with PackUtil.checkSumRcv.
	 */
	private boolean checkRecvOver() {
		if (!isFindHead) {
			if (!findHead())
				return false;
			isFindHead = true;
		}
		byte[] fullBuffer = rcvBufferBean.get();
		boolean result = false;

		// Fewer than 3 bytes cannot hold the length byte after a 2-byte head; isFindHead stays
		// true, so the head is not searched for again.
		if (fullBuffer.length < 3) {
			result = false;
		} else {
			int length = fullBuffer.length;
			int headLen = getHead().length;
			int relLen = BytesUtil.getInt(fullBuffer[headLen]);
			if (relLen <= headLen) {
				// a length that cannot cover the head and the length byte: drop a byte and resync
				rcvBufferBean.remove(1);
				isFindHead = false;
				result = false;
			} else if (length < relLen) {
				result = false;
			} else {

				byte[] buffer = new byte[relLen];
				System.arraycopy(fullBuffer, 0, buffer, 0, relLen);

				byte sum = PackUtil.checkSumRcv(buffer);

				// Both branches pass the packet on and drop it from the buffer; a checksum
				// mismatch only adds a debug log.
				if (sum != buffer[relLen - 1])
				{
					// if is bad recv data
					if (Config.DEBUG_ON) {
						String contents = BytesUtil.byte2hex(buffer);
						LOGD("校验和出错，sum = " + sum + "\n" + contents);
					}
					asyncParse(buffer);

					rcvBufferBean.remove(relLen);
					result = true;
				} else {
					asyncParse(buffer);
					rcvBufferBean.remove(relLen);
					result = true;
				}
				isFindHead = false;
				// Recurses while more than 2 bytes remain, so packets already buffered are parsed
				// now; the recursive result is ignored and the return value reflects only the
				// first packet.
				if (rcvBufferBean.get().length > 2)
					checkRecvOver();
			}
		}
		return result;
	}

	public void receievmessage() {
		receiveThread = creatNewRecvThread();
		receiveThread.setPriority(Thread.MAX_PRIORITY);
		receiveThread.start();

		recvTimer = new Timer();
		// Runs at once and then every second, restarting the receive thread only when it has ended
		// while the socket is connected. The thread ends whenever isConnected turns false, so
		// after a reconnect a new one starts within about a second.
		recvTimer.schedule(new TimerTask() {
			@Override
			public void run() {
				if ((!receiveThread.isAlive()) && isConnected()) {
					LOGD("receiveThread restart");
					receiveThread.interrupt();
					receiveThread = null;
					receiveThread = creatNewRecvThread();
					receiveThread.setPriority(Thread.MAX_PRIORITY);
					receiveThread.start();
				}

			}

		}, 0, 1000);
	}

	protected Thread creatNewRecvThread() {
		return new Thread(runnable);
	}

	/**
	 * Field initializers run before the constructor body, so this is set before the constructor
	 * calls receievmessage.
	 */
	private Runnable runnable = new Runnable() {
		@Override
		public void run() {
			while (isConnected()) {
				// The socket is read once so that the catch below closes only the socket that
				// failed, not one that connect has put in its place meanwhile.
				Socket current = socket;
				try {
					InputStream ism = current.getInputStream();

					DataInputStream input = (new DataInputStream(ism));
					// Reads only what is already available, so b may be empty and a read may hold
					// part of a packet or several packets.
					byte[] b = new byte[input.available()];
					input.read(b);
					RelayCtr.getinstance().LOGD("buffer.length = " + b.length);

					// the relay sends its packets as hex text
					if (b.length == 13) {
						String result = BytesUtil.getString(b);
						byte[] s = hexStringToBytes(result);
						rcvBufferBean.put(s);
						checkRecvOver();
					} else if (b.length == 17) {
						String result = BytesUtil.getString(b);
						RelayCtr.getinstance().LOGD("buffer.string= " + result);
						byte[] s = hexStringToBytes(result);
						rcvBufferBean.put(s);
						checkRecvOver();
					}
					Thread.sleep(5);
				} catch (Exception e) {
					LOGE("" + e.getMessage());
					// Closing the failed socket makes isConnected false, which ends this loop
					// until the watchdog starts a new thread.
					synchronized (RelayTcpClient.this) {
						if (socket == current)
							sendError();
					}
				}
			}
		}
	};


	public boolean isConnected() {
		try {
			if (socket != null && !socket.isClosed() && socket.isConnected()) {
				return true;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return false;
	}


	/**
	 * Upper-casing first lets lowercase digits decode, so "1a" gives 0x1A. A non-hex character
	 * maps to -1: an invalid high digit yields 0xF0 OR the low digit, and an invalid low digit
	 * yields 0xFF.
	 */
	private byte[] hexStringToBytes(String hexString) {
		if (hexString == null || hexString.equals("")) {
			return null;
		}
		hexString = hexString.toUpperCase();
		int length = hexString.length() / 2;
		char[] hexChars = hexString.toCharArray();
		byte[] d = new byte[length];
		for (int i = 0; i < length; i++) {
			int pos = i * 2;
			d[i] = (byte) (charToByte(hexChars[pos]) << 4
					| charToByte(hexChars[pos + 1]));
		}
		return d;
	}


	private byte charToByte(char c) {
		return (byte) "0123456789ABCDEF".indexOf(c);
	}

	/**
	 * Accumulates received bytes until they are parsed; if an append would pass 500 bytes,
	 * everything buffered is discarded together with the new chunk.
	 */
	class RcvBufferBean {
		private byte[] fullBuffer = new byte[0];

		public synchronized void put(byte[] buffer) {
			if ((fullBuffer.length + buffer.length) > 500) {
				fullBuffer = new byte[0];
			} else {
				fullBuffer = BytesUtil.arrayComb(fullBuffer, buffer);
			}
		}

		public byte[] get() {
			return fullBuffer;
		}

		/**
		 * Drops the first len bytes; findHead uses it to discard bytes before a head, and
		 * checkRecvOver uses it to discard each parsed packet.
		 */
		public synchronized void remove(int len) {
			fullBuffer = BytesUtil.arrayRemove(fullBuffer, len);
		}
	}

}
