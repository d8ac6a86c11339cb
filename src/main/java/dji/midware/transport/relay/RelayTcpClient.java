/*
 * Base TCP client for the relay link. The constructor connects once, starts a receive thread
 * running ReceiveLoop with a watchdog that checks it every second, and schedules reconnect
 * attempts every three seconds after a one-second delay. Received hex text becomes bytes in a
 * ReceiveBuffer. processBuffer aligns on the header marker, reads a length byte after it, verifies
 * a checksum against the packet's last byte and hands good packets to dispatchPacket. Subclasses
 * supply the marker, the readiness test, logging and packet handling.
 */
package dji.midware.transport.relay;

import dji.midware.transport.PacketUtils;
import dji.midware.util.ByteUtils;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.util.Timer;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public abstract class RelayTcpClient
{
    ReceiveBuffer buffer;
    Socket socket;
    /**
     * The watchdog replaces this thread when it ends while the socket is connected.
     */
    Thread receiveThread = null;

    private Timer watchdogTimer;
    private Timer reconnectTimer;

    protected String logTag;
    private InetSocketAddress address;
    private ExecutorService workerPool;
    private ExecutorService sendPool;
    /**
     * Set once the buffer starts with a marker. It stays set between calls, so a partial packet
     * waits for more bytes without searching again.
     */
    private boolean headerFound;

    /**
     * Wall-clock milliseconds of the last packet that acceptPacket approved.
     */
    long lastPacketTime = 0L;

    /**
     * One ReceiveLoop instance is shared by every receive thread this client creates.
     */
    private Runnable receiveTask = new ReceiveLoop(this);

    public RelayTcpClient(String hostName, int port)
    {
        this.logTag = getClass().getSimpleName();
        this.buffer = new ReceiveBuffer(this);
        this.headerFound = false;
        // The constructor calls subclass overrides (log, logWarning, onConnected) before the
        // subclass constructor body and field initialisers have run.
        log("RelayTcpClient \u521d\u59cb\u5316");

        this.workerPool = Executors.newFixedThreadPool(10);
        this.sendPool = Executors.newFixedThreadPool(5);
        this.address = new InetSocketAddress(hostName, port);

        connect();

        startThreads();

        startReconnectTimer();
    }

    /**
     * Returns the digit's position, for example 'C' gives 12; hexToBytes uppercases first, and any
     * other character yields -1.
     */
    private byte hexDigitValue(char c) {
        return (byte)"0123456789ABCDEF".indexOf(c);
    }

    /**
     * Linear scan from start; returns -1 when the value is absent or start is at or past the end.
     */
    private int indexOfByte(int start, byte value)
    {
        byte[] bufData = this.buffer.getData();
        int bufLength = bufData.length;
        for (int i = start; i < bufLength; i++)
        {
            if (bufData[i] == value)
                return i;
        }
        return -1;
    }

    /**
     * An open socket is closed and nulled, which makes isConnected false and stops ReceiveLoop. An
     * already closed socket is left as it is.
     */
    void closeQuietly()
    {
        try
        {
            if ((this.socket != null) && (!this.socket.isClosed()))
            {
                this.socket.close();
                this.socket = null;
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * The null check keeps this to a single reconnect timer.
     */
    private void startReconnectTimer()
    {
        if (this.reconnectTimer == null)
        {
            this.reconnectTimer = new Timer();
            this.reconnectTimer.schedule(new ReconnectTask(this), 1000L, 3000L);
        }
    }

    /**
     * acceptPacket only gates the timestamp and log line; handlePacket runs for every packet that
     * passed the checksum.
     */
    private void dispatchPacket(byte[] packet)
    {
        if (acceptPacket(packet)) {
            this.lastPacketTime = System.currentTimeMillis();
            log("完整包 = " + ByteUtils.toHexString(packet));
        }

        handlePacket(packet);
    }

    /**
     * Finds the marker bytes in order and trims the buffer so that a match starts at index 0. With
     * marker X Y, buffer 11 X Y 05 matches at 1 and consumes one byte. Buffer 11 X 22 Y finds Y at
     * 3, which is not adjacent, so two bytes are consumed and false is returned. If the first
     * marker byte is absent, nothing is consumed.
     */
    private boolean syncToHeader()
    {
        byte[] bufData = this.buffer.getData();
        byte[] marker = getHeaderMarker();
        int markerLen = marker.length;

        boolean found = false;
        if (bufData.length >= markerLen)
        {
            int firstPos = 0;
            int prevPos = -1;
            int consumePos = 0;
            boolean matched = true;

            // the marker bytes have to follow each other directly
            for (int i = 0;  i < markerLen; i++)
            {
                int pos = indexOfByte(consumePos, marker[i]);
                if (pos == -1)
                {
                    matched = false;
                    break;
                }
                if (i == 0) {
                    firstPos = pos;
                }
                if ((prevPos != -1) && (pos != prevPos + 1))
                {
                    matched = false;
                    firstPos = consumePos;
                    break;
                }
                consumePos = pos + 1;
                prevPos = pos;
            }

            // drop the bytes in front of the marker, or the broken partial match
            if (firstPos > 0)
            {
                if (matched) {
                    this.buffer.consume((int) firstPos);
                } else {
                   this.buffer.consume((int) consumePos);
                }
            }
            found = matched;
        }
        return found;
    }

    /**
     * Converts two characters per byte, high digit first, so "1a" becomes 0x1A. A trailing odd
     * character is ignored, and null or empty input returns null.
     */
    byte[] hexToBytes(String src) {
        if ((src == null) || (src.equals(""))) {
            return null;
        }

        String hexStr = src.toUpperCase();
        int length = hexStr.length() / 2;
        char[] hexChars = hexStr.toCharArray();
        byte[] outBytes = new byte[length];
        byte high;
        byte low;
        for (int i = 0;  i < length; i++)
        {
            high = (byte)(hexDigitValue(hexChars[(i * 2)]) << 4);
            low = (byte)(hexDigitValue(hexChars[(i * 2 + 1)]) | high);
            outBytes[i] = low;
        }
        return outBytes;
    }

    /**
     * A packet is the marker, then a length byte counting the whole packet, then data, then a
     * checksum byte. With a two-byte marker, length 5 means marker, length, one data byte and
     * checksum. Returns true once a complete packet has been removed, whether it passed the
     * checksum or not.
     */
    final boolean processBuffer()
    {
        boolean res = false;

        // headerFound skips a repeat search while the rest of an aligned packet is still arriving.
        if ((this.headerFound) || (syncToHeader())) {
            this.headerFound = true;
        } else {
            return res;
        }
        byte[] bufData = this.buffer.getData();
        // Three bytes cover a two-byte marker plus the length byte.
        if (bufData.length >= 3) {
            int bufLength = bufData.length;
            int payloadLength = ByteUtils.toUnsigned(bufData[getHeaderMarker().length]);
            // A length of 0 cannot describe a packet. Dropping one byte and clearing headerFound
            // forces a fresh marker search.
            if (payloadLength == 0) {
                this.buffer.consume(1);
                this.headerFound = false;
                return res;
            }
            // If the packet is not complete yet, headerFound stays true and the next append comes
            // back here.
            if (bufLength >= payloadLength) {
                byte[] payload = new byte[payloadLength];
                System.arraycopy(bufData, 0, payload, 0, payloadLength);
                // The PacketUtils checksum over the packet is compared with its final byte; a
                // mismatching packet is consumed without dispatch.
                byte xor = PacketUtils.xorChecksumExceptLast(payload);
                if (xor != payload[(payloadLength - 1)]) {
                    logWarning("checksum mismatch " + ByteUtils.toHexString(payload));
                    this.buffer.consume((int) payloadLength);
                } else {
                    dispatchPacket(payload);
                    this.buffer.consume((int) payloadLength);
                }
                // Cleared after every packet, good or bad, so the next one is found by its marker.
                this.headerFound = false;
                // Recursion handles several packets arriving in one read; more than two bytes must
                // remain before another attempt.
                if (this.buffer.getData().length > 2) {
                    processBuffer();
                }
                res = true;
            }
        }
        return res;
    }

    public abstract void log(String message);

    protected abstract boolean acceptPacket(byte[] packet);

    public abstract void logWarning(String message);

    protected abstract void handlePacket(byte[] packet);

    /**
     * Unlike destroy, this leaves the timers running, so the reconnect task reopens the link.
     */
    public void closeSocket()
    {
        log("RelayTcpClient closesocket");
        try
        {
            if (this.socket != null) {
                this.socket.close();
            }
            this.socket = null;
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Stops the watchdog and reconnect timers, then closes the socket; with the socket null,
     * isConnected fails and the receive loop exits.
     */
    public void destroy()
    {
        log("RelayTcpClient destroy");
        if (this.watchdogTimer != null)
        {
            this.watchdogTimer.cancel();
            this.watchdogTimer = null;
        }
         if (this.reconnectTimer != null)
        {
            this.reconnectTimer.cancel();
            this.reconnectTimer = null;
        }
        try
        {
             if (this.socket != null) {
                this.socket.close();
            }
            this.socket = null;

        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    protected abstract byte[] getHeaderMarker();

    protected abstract void onConnected();

    protected abstract boolean isReady();

    /**
     * Replaces any open socket with a new one. The 10 ms SO_TIMEOUT bounds blocking reads, linger
     * 0 makes close reset the connection at once, and connect waits at most 1000 ms. onConnected
     * runs only on success. A failure is only logged, and isConnected then reports false, so the
     * reconnect task tries again.
     */
    public void connect()
    {
        try
        {
            if ((this.socket != null) && (!this.socket.isClosed()))
            {
                logWarning("RelayTcpClient \u91cd\u8fde close socket");
                this.socket.close();
                this.socket = null;
            }

            this.socket = new Socket();
            logWarning("RelayTcpClient \u91cd\u8fde 1");
            this.socket.setKeepAlive(true);
            this.socket.setSoLinger(true, 0);
            this.socket.setReuseAddress(true);
            this.socket.setSoTimeout(10);
            logWarning("RelayTcpClient \u91cd\u8fde 2");
            this.socket.connect(this.address, 1000);

            onConnected();
        } catch (Exception e) {
            logWarning("RelayTcpClient \u91cd\u8fde\u51fa\u9519 " + e.getMessage());
        }
    }

    public void startThreads()
    {
        this.receiveThread = createReceiveThread();
        // Priority 10 is Thread.MAX_PRIORITY.
        this.receiveThread.setPriority(10);
        this.receiveThread.start();

        this.watchdogTimer = new Timer();
        // The watchdog runs at once and then every second.
        this.watchdogTimer.schedule(new ThreadWatchdogTask(this), 0L, 1000L);
    }

    /**
     * Each new thread runs the same receiveTask; subclasses may override this to supply their own
     * thread.
     */
    protected Thread createReceiveThread()
    {
        return new Thread(this.receiveTask);
    }

    public boolean isConnected()
    {
        try
        {
            // Socket.isConnected stays true after close, so the isClosed test is what detects a
            // closed link.
            if ((this.socket != null) && (!this.socket.isClosed()) &&
                    (this.socket.isConnected())) {
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }
}
