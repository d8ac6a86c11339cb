/*
 * Keeps a reconnecting TCP connection and splits the incoming byte stream into checksummed frames.
 * The constructor starts an asynchronous connect, a receive thread that a one-second timer
 * restarts when needed, and a heartbeat thread that schedules reconnect checks and calls
 * onHeartBeat. The receive loop appends available bytes to the shared RcvBufferBean. checkRecvOver
 * then locates the subclass-supplied head, reads the length byte after it, verifies the XOR
 * checksum and hands each complete frame to recvPackParse on a pool. Sends run on their own pool;
 * on an IOException they close the socket, and the reconnect check later brings it back.
 */
package dji.midware.tcp;

import dji.midware.util.BytesUtil;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.util.Arrays;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public abstract class TcpClient {
    protected String TAG = getClass().getSimpleName();
    private Socket socket;
    private InetSocketAddress address;
    private DataOutputStream out;
    private DataInputStream input;
    /**
     * Accumulates received bytes until a whole frame is present.
     */
    private RcvBufferBean rcvBufferBean = new RcvBufferBean();
    private Timer checkTimer;
    private Timer recvTimer;

    /**
     * Prevents a second connect task from starting while one is still pending.
     */
    private volatile boolean isConnecting = false;
    private Thread receiveThread = null;
    /**
     * True while the buffer is known to begin with a head, so checkRecvOver skips the search until
     * that frame is consumed or dropped.
     */
    private boolean isFindHead = false;

    private ExecutorService sendThreadPool;
    private ExecutorService parseThreadPool;
    private ExecutorService threadPool;
    /**
     * Set in asyncParse to the current time in milliseconds whenever cmdFilter accepts a frame.
     */
    long timeTip = 0;

    /**
     * The pools must exist before connect, which submits to threadPool. The receive thread starts
     * before the asynchronous connect finishes, so its loop may exit at once; recvTimer restarts
     * it once the socket is connected.
     */
    public TcpClient(String ip, int port) {
        LOGD("初始化");

        sendThreadPool = Executors.newFixedThreadPool(10);
        parseThreadPool = Executors.newFixedThreadPool(10);
        threadPool = Executors.newFixedThreadPool(5);

        address = new InetSocketAddress(ip, port);

        connect();
        receievmessage();

        heartBeat();
    }

    /**
     * The timers are cancelled first so they cannot restart the receive thread or reconnect after
     * the socket closes. shutdown lets queued sends and parses still run.
     */
    public void destroy() {
        if (recvTimer != null) {
            recvTimer.cancel();
            recvTimer = null;
        }
        if (checkTimer != null) {
            checkTimer.cancel();
            checkTimer = null;
        }

        try {
            if (socket != null) {
                socket.close();
            }
            socket = null;
        } catch (IOException e) {
            e.printStackTrace();
        }

        sendThreadPool.shutdown();
        parseThreadPool.shutdown();
        threadPool.shutdown();
    }

    /**
     * Closing the socket makes isConnected false, which ends the receive loop. The periodic check
     * then reconnects when isConnectedWithAck reports down.
     */
    private void sendError() {
        try {
            if (socket != null && !socket.isClosed()) {
                socket.close();
                socket = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void asyncParse(final byte[] buffer) {
        if (cmdFilter(buffer)) {
            long curtime = System.currentTimeMillis();
            timeTip = curtime;
        }


        // Ten parser threads mean frames can reach recvPackParse concurrently and not in arrival
        // order.
        parseThreadPool.execute(new Runnable() {

            @Override
            public void run() {
                recvPackParse(buffer);
            }
        });
    }

    /**
     * Calls arriving while a connect is pending are dropped, because of the lock together with
     * isConnecting.
     */
    public synchronized void connect() {
        if (!isConnecting) {
            isConnecting = true;
            threadPool.execute(new Runnable() {

                @Override
                public void run() {
                    isConnecting = true;
                    try {
                        if (socket != null && !socket.isClosed()) {
                            socket.close();
                            socket = null;
                        }
                    } catch (IOException e) {
                        LOGE("重连 " + e.getMessage());
                    }

                    try {

                        socket = new java.net.Socket();
                        LOGE("重连 1");
                        socket.setKeepAlive(true);
                        socket.setSoLinger(true, 0);
                        socket.setReuseAddress(true);
                        socket.setSoTimeout(10);
                        LOGE("重连 2");
                        // Waits up to 1000 ms. A failure is only logged, and isConnecting is
                        // cleared so the next timer check can retry.
                        socket.connect(address, 1000);
                        // Ack state is reset right after the new connection is made, before the
                        // streams are replaced.
                        resetAckState();
                        OutputStream outputStream;
                        outputStream = socket.getOutputStream();
                        if (out != null) out.close();
                        if (input != null) input.close();
                        out = new DataOutputStream(outputStream);
                        InputStream inputStream;
                        inputStream = socket.getInputStream();
                        input = new DataInputStream(inputStream);

                    } catch (Exception e) {
                        LOGE("重连出错 " + e.getMessage());
                    }

                    isConnecting = false;
                }
            });
        }
    }


    /**
     * If the socket is not connected when the task runs, the pack is dropped with no retry.
     */
    public void sendmessage(final SendPack sendPack) {
        sendThreadPool.execute(new Runnable() {
            @Override
            public void run() {
                if (isConnected()) {
                    try {
                        out.write(sendPack.buffer, 0, sendPack.buffer.length);
                        out.flush();
                    } catch (IOException e) {
                        LOGE("" + e.getMessage());
                        sendError();
                        LOGD("发送失败 关闭连接");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }


    /**
     * Assumes the head is at least two bytes and compares only its first two. It finds the first
     * header[0] byte. If the next byte is header[1], the bytes before it are dropped and the
     * method returns true. If header[0] is the last byte, it is kept until more data arrives.
     * Otherwise the search drops through first+1 and recurses. For example, [x, h0, y, h0, h1]
     * removes 2 bytes and then matches at 0. With no header[0] present nothing is dropped.
     */
    private boolean findHead() {
        boolean result;
        byte[] buffer = rcvBufferBean.get();
        byte[] header = getHead();
        int size = header.length;

        if (buffer.length < size) {
            result = false;
        } else {
            result = true;
            int pos = 0;
            int first = indexOf(0, header[0]);
            if (first == -1) {
                result = false;
            } else if (first + 1 >= buffer.length) {
                result = false;
                pos = first;
            } else if (buffer[first + 1] == header[1]) {
                pos = first;
            } else {
                result = false;
                pos = first + 1;
            }

            // drop the bytes before the frame head
            if (pos > 0) {
                if (result) {
                    rcvBufferBean.remove(pos);
                } else {
                    rcvBufferBean.remove(pos);
                    result = findHead();
                }

            }
        }
        return result;
    }

    /**
     * Scans the current buffer snapshot from pos and returns the first index holding b, or -1.
     */
    private int indexOf(int pos, byte b) {
        int i = -1;
        byte[] buffer = rcvBufferBean.get();

        for (int j = buffer.length, start = pos; start < j; ++start) {
            if (buffer[start] == b) {
                i = start;
                break;
            }
        }

        return i;
    }

    /**
     * The frame length is the byte right after the head, and it counts the whole frame including
     * head and checksum.
     */
    private boolean checkRecvOver() {

        boolean result;


        if (!isFindHead) {
            boolean isFind = findHead();
            if (!isFind) {
                return false;
            } else {
                isFindHead = true;
            }
        }

        byte[] fullBuffer = rcvBufferBean.get();


        if (fullBuffer.length < 3) {
            result = false;
        } else {
            int beginPos = getHead().length;
            int relLen = BytesUtil.getInt(fullBuffer[beginPos]);

            // Waits for more bytes while isFindHead stays true, so the next call skips the head
            // search.
            if (fullBuffer.length < relLen) {
                result = false;
            } else {

                byte[] buffer = new byte[relLen];
                System.arraycopy(rcvBufferBean.get(), 0, buffer, 0, relLen);
                byte sum = PackUtil.checkSumRcv(buffer);

                // For a relLen of 11, bytes 0 through 9 XORed must equal byte 10. A short or
                // failing frame drops only the head bytes, so the search resumes past this false
                // head.
                if (relLen <= 3 || sum != buffer[relLen - 1]) {
                    LOGE("checksum失败   " + BytesUtil.byte2hex(buffer));
                    rcvBufferBean.remove(beginPos);
                    result = false;
                } else {
                    asyncParse(buffer);
                    // The frame is removed only after asyncParse received its own copy.
                    rcvBufferBean.remove(relLen);
                    result = true;
                }

                isFindHead = false;
                // The recursion handles several frames that arrived in one read. It stops at 2 or
                // fewer bytes, an incomplete frame or no head.
                if (rcvBufferBean.get().length > 2) {
                    checkRecvOver();
                }
            }
        }

        return result;
    }


    public void receievmessage() {

        receiveThread = creatNewRecvThread();
        receiveThread.setPriority(Thread.MAX_PRIORITY);
        receiveThread.start();

        recvTimer = new Timer();
        // Every 1000 ms, if the receive thread has ended but the socket is connected, a fresh
        // thread replaces it.
        recvTimer.schedule(new TimerTask() {

            @Override
            public void run() {
                if (!receiveThread.isAlive() && isConnected()) {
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
        Thread t = new Thread(runnable);
        return t;
    }

    /**
     * Polls available() with a 1 ms sleep rather than blocking in read, and reads exactly the
     * bytes reported. The loop ends when the socket is no longer connected. An IOException closes
     * the socket.
     */
    private Runnable runnable = new Runnable() {

        @Override
        public void run() {
            try {
                while (isConnected()) {
                    byte[] buffer = new byte[input.available()];
                    input.read(buffer);
                    if (buffer.length != 0) {
                        rcvBufferBean.put(buffer);
                        checkRecvOver();
                    }
                    Thread.sleep(1);
                }
            } catch (IOException e) {
                LOGE("" + e.getMessage());
                sendError();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    /**
     * On its own thread, the check timer is scheduled and then onHeartBeat is called, blocking
     * that thread for as long as the subclass method runs.
     */
    private void heartBeat() {
        new Thread(new Runnable() {

            @Override
            public void run() {
                checkAndReConnect();
                onHeartBeat();
            }
        }).start();
    }

    private void checkAndReConnect() {
        checkTimer = new Timer();
        // The first check runs after 1 s and then every 2 s. It uses the subclass's ack-based
        // liveness, so a connected but silent peer also triggers a reconnect.
        checkTimer.schedule(new TimerTask() {

            @Override
            public void run() {
                if (!isConnectedWithAck()) {
                    connect();//重连
                    LOGD("重连");
                } else {
                    LOGD("tcp 目前连接正常");
                }
            }
        }, 1000, 2000);
    }

    public boolean isConnected() {
        try {
            // isClosed is checked as well because Socket.isConnected stays true once a connection
            // has been made, even after close.
            if (socket != null && !socket.isClosed() && socket.isConnected()) {
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    class RcvBufferBean {
        private byte[] fullBuffer = new byte[0];

        public synchronized void put(byte[] buffers) {
            // Overflow discards everything, including the new chunk, and clears isFindHead. For
            // example, 450 buffered bytes plus 60 new ones gives 510, which exceeds 500, so the
            // buffer empties.
            if (fullBuffer.length + buffers.length > 500) {
                fullBuffer = new byte[0];
                isFindHead = false;
            } else {
                fullBuffer = BytesUtil.arrayComb(fullBuffer, buffers);
            }

        }

        public synchronized byte[] get() {
            return fullBuffer;
        }

        /**
         * Called by the parser to drop len bytes from the front of the buffer.
         */
        public synchronized void remove(int len) {
            fullBuffer = BytesUtil.arrayRemove(fullBuffer, len);
        }
    }

    /**
     * Compares whole arrays, so buffer must have the head's exact length and content.
     */
    protected boolean checkHead(byte[] buffer) {
        return Arrays.equals(buffer, getHead());
    }

    public abstract void LOGD(String str);

    public abstract void LOGE(String str);

    /**
     * Drives reconnection: a false result makes the check timer call connect.
     */
    protected abstract boolean isConnectedWithAck();

    /**
     * Called after each successful socket connect.
     */
    protected abstract void resetAckState();

    /**
     * findHead compares the first two bytes, and checkRecvOver reads the length byte at index
     * head.length.
     */
    protected abstract byte[] getHead();

    /**
     * A true result updates timeTip before the frame is parsed.
     */
    protected abstract boolean cmdFilter(byte[] buffer);

    /**
     * 功能 : 解析接收到的返回包
     *
     * @param buffer 接受到的返回包数据
     */
    protected abstract void recvPackParse(byte[] buffer);

    protected abstract boolean isOK();

    protected abstract Queue getQueue();

    /**
     * 功能 : 心跳包
     */
    protected abstract void onHeartBeat();
}
