/*
 * Abstract TCP client that keeps a socket to one address, splits incoming bytes into checksummed
 * frames and hands them to subclasses. A receive thread appends socket bytes to a shared buffer
 * and calls parseFrames. parseFrames syncs on the header from getSyncHeader, reads the one-byte
 * length after it and dispatches each valid frame to onFrame on a callback pool. Sends run on
 * their own pool and reconnects on a third, guarded by the connecting flag. Two timers restart a
 * dead receive thread and reconnect when isLinkAlive reports false; close stops all of it.
 */
package dji.midware.transport;

import dji.midware.util.ByteUtils;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.util.Timer;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public abstract class TcpConnection {

    InetSocketAddress address;

    DataOutputStream outputStream;

    DataInputStream inputStream;

    protected String tag = this.getClass().getSimpleName(); // 日志tag

    /**
     * 保存从socket获取到的帧数据
     */
    ReceiveBuffer buffer = new ReceiveBuffer(this);

    /**
     * 是否正在重连
     */
    boolean connecting = false;

    /**
     * 接收线程
     */
    Thread receiveThread = null;

    Socket socket;

    /**
     * 是否已经与帧数据同步
     */
    private boolean headerSynced = false;

    /**
     * Updated only by heartbeat frames in handleFrame, on the receive thread.
     */
    long lastReceiveTime = 0;

    private Timer watchdogTimer;

    private Timer connectionTimer;

    /**
     * 用于从 socket 中接收数据。
     */
    private Runnable receiveTask = new ReceiveTask(this);

    // 发送数据
    private ExecutorService sendExecutor;

    // 客户端从 socket 中接收到回应数据时，进行的逻辑处理。
    private ExecutorService callbackExecutor;

    // 重连。 该Executor处理任何可以引起tcp socket需要重新连接的行为
    private ExecutorService reconnectExecutor;

    // 创建 tcp 客户端并尝试连接指定地址
    public TcpConnection(String ip, int port) {
        // logInfo runs before any subclass field initializers, so subclass overrides must not rely
        // on their own fields here.
        logInfo("初始化");
        sendExecutor = Executors.newFixedThreadPool(10);
        callbackExecutor = Executors.newFixedThreadPool(10);
        reconnectExecutor = Executors.newFixedThreadPool(5);
        // reconnect is asynchronous, so the receive thread started by start4 usually finds no
        // socket and ends at once; the watchdog restarts it after the connect.
        address = new InetSocketAddress(ip, port);
        // 初始化后立即尝试 连接
        reconnect();
        // 启动接收线程和监测定时器
        start4();
        // 启动链路检测定时器
        startReceiveThread();
    }

    public abstract void logInfo(String msg);

    protected abstract boolean isHeartbeat(byte[] data);

    //开始尝试连接socket
    public void reconnect() {
        // Unlocked fast check; ReconnectTask repeats it under the lock.
        if (!connecting) {
            reconnectExecutor.execute(new ReconnectTask(this));
        }
    }

    public abstract void logError(String msg);

    private int indexOf(int start, byte b) {
        // Scans the current buffer array from start and returns -1 when the byte is absent.
        byte[] data = buffer.getBytes();
        int l = data.length;
        for (int i = start; i < l; i++) {
            if (data[i] == b) {
                return i;
            }
        }
        return -1;
    }

    private void handleFrame(byte[] frame) { // 解析出来的帧数据
        // Heartbeats still go to onFrame; they also refresh lastReceiveTime.
        if (isHeartbeat(frame)) {
            lastReceiveTime = System.currentTimeMillis();
        }
        // With ten callback threads, onFrame calls may overlap and finish out of order.
        callbackExecutor.execute(new FrameDispatchTask(this, frame));
    }

    /**
     * 关闭连接。
     */
    void closeSocket() {
        try {
            if (socket != null && !socket.isClosed()) {
                socket.close();
                socket = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    protected abstract void onFrame(byte[] frame);

    /**
     * 同步帧头
     */
    private boolean syncHeader() {
        // Only the first two bytes of the sync header are compared.
        byte[] data = buffer.getBytes();
        byte[] syncData = getSyncHeader();
        boolean sync;

        if (data.length >= syncData.length) {
            // If no first header byte is found, it returns false and drops nothing. If the second
            // byte fails to match, it drops through the first byte and searches again. For
            // example, with header bytes H1 H2, the data X H1 Y H1 H2 loses X H1 Y and then
            // returns true.
            int start = indexOf(0, syncData[0]);
            if (start == -1) {
                sync = false;
                start = 0;
            } else {
                // A first header byte at the very end of the buffer is kept while more data
                // arrives, rather than dropped.
                if (start + 1 >= data.length) {
                    return false;
                }
                if (data[start + 1] == syncData[1]) {
                    sync = true;
                } else {
                    buffer.discard(start + 1);
                    return syncHeader();
                }
            }

            if (start > 0) {
                if (sync) {
                    buffer.discard(start);   //丢掉同步帧头前面的数据
                } else {
                    buffer.discard(0);
                }
            }
            return sync;
        } else {
            return false;
        }
    }

    boolean parseFrames() {
        // headerSynced stays true when a frame is still incomplete, so the next call skips the
        // sync step and rechecks the length.
        if (!headerSynced) {
            boolean sync = syncHeader();
            if (sync) {
                headerSynced = true;
            } else {
                return false;
            }
        }

        byte[] data = buffer.getBytes();
        int bufferLength = data.length;
        // 一帧数据最小的长度
        if (bufferLength < 3) {
            return false;
        }

        int headerLength = getSyncHeader().length;
        // The length byte sits right after the sync header and counts the whole frame, header and
        // checksum included. For example, a value of 10 needs 10 buffered bytes and checks bytes 0
        // to 8 against byte 9.
        byte frameLengthByte = data[headerLength];
        short frameLength = ByteUtils.toUnsigned(frameLengthByte);
        //帧长度
        if (bufferLength < frameLength) {
            return false;
        }
        boolean result = true;
        // 获得帧数据
        byte[] frame = new byte[frameLength];
        System.arraycopy(buffer.getBytes(), 0, frame, 0, frameLength);
        byte calcChecksum = PacketUtils.xorChecksumExceptLast(frame);
        // Frames of 3 bytes or fewer, or with a bad checksum, drop only the header bytes, so the
        // next sync searches the rest of the buffer.
        if (frameLength > 3 && calcChecksum == frame[frameLength - 1]) {
            handleFrame(frame);
            buffer.discard(frameLength);
        } else {
            logError("checksum失败   " + ByteUtils.toHexString(frame));
            buffer.discard(headerLength);
            result = false;
        }
        // Every frame is followed by a fresh sync. The return value reports only this call's
        // frame, not the recursive ones.
        headerSynced = false;
        if (buffer.getBytes().length > 2) {
            parseFrames();
        }
        return result;
    }

    protected abstract byte[] getSyncHeader();

    protected abstract void onReceiveStopped();

    private void startReceiveThread() {
        // This local thread is separate from the receiveThread field; it only runs StartTask and
        // then ends.
        Thread receiveThread = new Thread(new StartTask(this));
        receiveThread.start();
    }

    /**
     * 这个方法 表示 计时器中会执行的 链路检测 任务
     */
    final void startConnectionTimer() {
        connectionTimer = new Timer();
        // The first link check runs after 1 s, then every 2 s, on the timer's own thread.
        connectionTimer.schedule(new LinkCheckTask(this), 1000L, 2000L);

    }

    /**
     * 链路健康检查方法
     *
     * @return 表示连接状态是否正常, true 连接正常。
     */
    protected abstract boolean isLinkAlive();

    /**
     * 业务系统主动调用 断开当前连接。
     */
    public void close() {
        // Timers are stopped first so no watchdog restart or link-check reconnect starts during
        // shutdown.
        if (watchdogTimer != null) {
            watchdogTimer.cancel();
            watchdogTimer = null;
        }

        if (connectionTimer != null) {
            connectionTimer.cancel();
            connectionTimer = null;
        }

        try {
            if (socket != null) {
                socket.close();
            }
            socket = null;
        } catch (IOException e) {
            e.printStackTrace();
        }

        // After shutdown the executors reject new tasks, so calling send or reconnect on a closed
        // connection throws RejectedExecutionException.
        sendExecutor.shutdown();
        callbackExecutor.shutdown();
        reconnectExecutor.shutdown();
    }

    /**
     * 业务系统发送帧数据
     *
     * @param outgoingPacket 业务系统将 自身的指令 转换成 OutgoingPacket 发送到这里
     */
    public void send(OutgoingPacket outgoingPacket) {
        sendExecutor.execute(new SendTask(this, outgoingPacket));
    }

    protected abstract void onConnected();


    /**
     * 启动接收线程，
     * 并用定时器每隔1s检测 当前程序的 receiveThread 是否存活
     */
    public void start4() {
        // Calling start4 again would start another receive thread and watchdog timer and overwrite
        // the references to the old ones.
        receiveThread = createReceiveThread();
        receiveThread.setPriority(Thread.MAX_PRIORITY);
        receiveThread.start();

        watchdogTimer = new Timer();
        // The watchdog starts with no delay and runs every 1000 ms.
        watchdogTimer.schedule(new ThreadWatchdogTask(this), 0, 1000); // 每隔1000ms执行一次检测接收线程的状态
    }

    /**
     * Override to supply a different receive thread; the watchdog also uses this method when
     * restarting.
     */
    protected Thread createReceiveThread() {
        return new Thread(receiveTask);
    }

    public boolean isConnected() {
        try {
            // True only for a socket that exists, is open and has connected; any exception is
            // reported as false.
            return socket != null && !socket.isClosed() && socket.isConnected();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return false;
    }
}
