package standins;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.zip.CRC32;

/**
 * Stand-in for the aircraft's camera and flight controller on the camera link (TCP, each client
 * on its own thread): it parses the app's 55 BB frames and answers each from its own state, which
 * the app's set commands change; the ground-station tunnel (cmd 0x80) keeps the uploaded mission
 * and pushes state and attitude telemetry while the mode is open. The aircraft flies its mission,
 * or home, one point a second.
 */
public class DroneDevice implements Runnable {
    private final ServerSocket server;
    private final List<OutputStream> clients = new CopyOnWriteArrayList<>();

    // camera
    public volatile int cameraInfo = (1 << 2) | (1 << 11); // time synced, SD present
    public volatile String cameraVersion = "V1.0.0";
    public volatile int photosLeft = 999;
    public volatile int photosTaken;
    public final Map<Integer, Integer> cameraSettings = new HashMap<>();
    public volatile int photoMode = 3, seqCount = 3, seqInterval = 5, recordType, recordFov;
    /** Format progress in percent; a format starts it at 0 and each query advances it. */
    public volatile int formatProgress = 100;
    // gimbal: pitch in tenths of a degree (0..900), and its 21-byte mode block (0x60/0x61)
    public volatile int gimbalPitch;
    public final byte[] gimbalMode = new byte[21];
    // flight controller
    public volatile int satellites = 8, batteryPercent = 80, batteryLevel = 3;
    public volatile double homeLat = 22.5, homeLon = 113.9, craftLat = 22.5005, craftLon = 113.9005;
    public volatile float height = 10f, goHomeAltitude = 30f, fpvAltitude = 30f;
    public volatile boolean flying, goingHome, compassCalibrating, smartGoHome;
    public volatile int gpsProtect;
    /** GPS state byte of the state telemetry: 0x02, 0x08 or 0x10 (best). */
    public volatile int gpsState = 0x10;
    // speed (tenths of m/s) and attitude of the flight telemetry
    public volatile short speedX, speedY, speedZ, attitudePitch, attitudeRoll, attitudeYaw;
    // the controller's state and error code, the no-fly status and the LED event with its 8 colour/tick pairs
    public volatile int controlState, errorCode, noFlyStatus, noFlyType, ledEvent = 3;
    public final byte[] ledColours = {2, 50, 0, 50, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0};
    // battery: state and history records; the smart battery's remaining time (s), go-home and
    // land levels (percent) and the flight radius it allows (m)
    public volatile int batteryState;
    public volatile int[] batteryHistory = {1, 2};
    public volatile int flightSeconds = 900, goHomePercent = 25, landPercent = 10;
    public volatile float flightRadius = 1000f;
    // ground station
    public volatile boolean gsOpen;
    public volatile int gsMode = 2, missionCount, target;
    public final Map<Integer, byte[]> waypoints = new HashMap<>();
    /** While set, the device reads the app's frames and answers none (a lost link). */
    public volatile boolean silent;

    public DroneDevice(int port) throws IOException {
        server = new ServerSocket(port, 1, InetAddress.getLoopbackAddress());
        Thread thread = new Thread(this, "drone-device");
        thread.setDaemon(true);
        thread.start();
        startTelemetry();
    }

    public int port() {
        return server.getLocalPort();
    }

    /** Accepts each client on its own thread; pushes go to every client. */
    @Override
    public void run() {
        while (!server.isClosed()) {
            try {
                Socket socket = server.accept();
                Thread client = new Thread(() -> serve(socket), "drone-client");
                client.setDaemon(true);
                client.start();
            } catch (IOException e) {
                // closed
            }
        }
    }

    private void serve(Socket socket) {
        OutputStream client = null;
        try (Socket s = socket) {
            InputStream in = s.getInputStream();
            client = s.getOutputStream();
            clients.add(client);
            byte[] buf = new byte[4096];
            int have = 0;
            for (int n; (n = in.read(buf, have, buf.length - have)) > 0;) {
                have += n;
                int start = 0;
                while (have - start >= 3) {
                    if ((buf[start] & 0xff) != 0x55 || (buf[start + 1] & 0xff) != 0xBB) { start++; continue; }
                    int len = buf[start + 2] & 0xff;
                    if (len < 8 || have - start < len) break;
                    byte[] frame = new byte[len];
                    System.arraycopy(buf, start, frame, 0, len);
                    start += len;
                    if (!silent && xor(frame, len - 1) == frame[len - 1]) handle(frame, client);
                }
                System.arraycopy(buf, start, buf, 0, have - start);
                have -= start;
            }
        } catch (IOException e) {
            // client gone
        } finally {
            clients.remove(client);
        }
    }

    /**
     * In a waypoint mission the aircraft reaches one point a second (each tenth tick), in order;
     * going home it reaches its home point the same way and lands there.
     */
    private int ticks;

    private void fly() {
        if (++ticks % 10 != 0) return;
        if (goingHome || gsMode == 12) {
            craftLat = homeLat;
            craftLon = homeLon;
            height = 0;
            flying = goingHome = false;
            if (gsMode == 12) gsMode = 2;
            return;
        }
        if (gsMode != 11 || waypoints.isEmpty()) return;
        byte[] w = waypoints.get(target);
        if (w != null) {
            ByteBuffer in = ByteBuffer.wrap(w).order(ByteOrder.LITTLE_ENDIAN);
            craftLat = Math.toDegrees(in.getDouble(5));
            craftLon = Math.toDegrees(in.getDouble(13));
            height = in.getFloat(21);
        }
        if (target + 1 < missionCount && waypoints.containsKey(target + 1)) target++;
    }

    /** Sends one reply frame of its own accord; a corrupt one carries a wrong checksum. */
    public void push(int type, int cmd, byte[] data, boolean corrupt) {
        byte[] frame = frame(type, (short) 0, cmd, 0, data);
        if (corrupt) frame[frame.length - 1] ^= 0x5A;
        send(frame);
    }

    private void startTelemetry() {
        Thread pusher = new Thread(() -> {
            while (!server.isClosed()) {
                try {
                    Thread.sleep(100);
                    fly();
                    if (gsOpen) {
                        send(frame(0x4A, (short) 0, 0x81, 0, gsFrame(833, stateTelemetry())));
                        send(frame(0x4A, (short) 0, 0x81, 0, gsFrame(834, attitudeTelemetry())));
                    }
                } catch (Exception e) {
                    return;
                }
            }
        }, "drone-telemetry");
        pusher.setDaemon(true);
        pusher.start();
    }

    public void close() throws IOException {
        server.close();
    }

    private static byte xor(byte[] data, int count) {
        byte x = 0;
        for (int i = 0; i < count; i++) x ^= data[i];
        return x;
    }

    private static ByteBuffer le(int size) {
        return ByteBuffer.allocate(size).order(ByteOrder.LITTLE_ENDIAN);
    }

    /** One frame: 55 BB, length, type, sequence, command, code, data and the XOR checksum. */
    private static byte[] frame(int type, short seq, int cmd, int ccode, byte[] data) {
        byte[] frame = le(9 + data.length).put((byte) 0x55).put((byte) 0xBB).put((byte) (9 + data.length))
                .put((byte) type).putShort(seq).put((byte) cmd).put((byte) ccode).put(data).put((byte) 0).array();
        frame[frame.length - 1] = xor(frame, frame.length - 1);
        return frame;
    }

    /** A push: to every client; a client that can't take it is dropped. */
    private void send(byte[] frame) {
        for (OutputStream client : clients) {
            try {
                write(frame, client);
            } catch (IOException e) {
                clients.remove(client);
            }
        }
    }

    private synchronized void write(byte[] frame, OutputStream out) throws IOException {
        out.write(frame);
        out.flush();
    }

    private void handle(byte[] frame, OutputStream client) throws IOException {
        int type = frame[3] & 0xff;
        short seq = ByteBuffer.wrap(frame, 4, 2).order(ByteOrder.LITTLE_ENDIAN).getShort();
        int cmd = frame[6] & 0xff;
        byte[] data = new byte[frame.length - 8];
        System.arraycopy(frame, 7, data, 0, data.length);
        byte[] answer = type == 8 ? camera(cmd, data) : flight(cmd, data);
        if (answer == null) {
            write(frame(type | 0x40, seq, cmd, 0xE0, new byte[0]), client);
        } else if (answer.length > 0 || cmd != 0x80) {
            write(frame(type | 0x40, seq, cmd, 0, answer), client);
        }
    }

    private byte[] camera(int cmd, byte[] d) {
        int arg = d.length > 0 ? d[0] & 0xff : 0;
        switch (cmd) {
            case 0x01: // photo: a mode starts one (2, the timed sequence, keeps running; 3 takes seqCount
                       // photos seqInterval s apart), 0 stops a sequence
                sequence++;
                if (arg == 3) { multiShot(sequence); return new byte[0]; }
                if (arg != 0) photo();
                cameraInfo = arg == 2 ? cameraInfo | (1 << 15) : arg == 0 ? cameraInfo & ~(1 << 15) : cameraInfo;
                return new byte[0];
            case 0x02: // record on/off
                cameraInfo = (arg & 1) != 0 ? cameraInfo | (1 << 5) : cameraInfo & ~(1 << 5);
                return new byte[0];
            case 0x03: // USB (playback) mode
                cameraInfo = arg != 0 ? cameraInfo | 1 << 1 : cameraInfo & ~(1 << 1);
                return new byte[0];
            case 0x05: case 0x20: case 0x34:
                if (cmd == 0x20) cameraInfo |= 1 << 2;
                return new byte[0];
            case 0x18: recordType = arg; recordFov = d.length > 1 ? d[1] : 0; return new byte[0];
            case 0x19: return new byte[] {(byte) recordType, (byte) recordFov};
            case 0x2C: photoMode = arg; return new byte[0];
            case 0x2D: return new byte[] {(byte) photoMode};
            case 0x2E:
                seqCount = d[1] & 0xff;
                seqInterval = ByteBuffer.wrap(d, 2, 2).order(ByteOrder.LITTLE_ENDIAN).getShort();
                return new byte[0];
            case 0x2F: return le(4).put((byte) 0).put((byte) seqCount).putShort((short) seqInterval).array();
            case 0x27: // reset: the camera settings go back to their defaults
                cameraSettings.clear();
                photoMode = 3; seqCount = 3; seqInterval = 5; recordType = 0; recordFov = 0;
                return new byte[0];
            case 0x30: cameraSettings.put(0x31, arg); return new byte[0];
            case 0x40: return le(4).putInt(cameraInfo).array();
            case 0x41: return cameraVersion.getBytes();
            case 0x44: return le(13).put((byte) 1).putInt(16000).putInt(8000).putInt(photosLeft).array();
            case 0x45: photosLeft = 999; formatProgress = 0; return new byte[0];
            case 0x46: {
                byte[] progress = le(2).putShort((short) formatProgress).array();
                formatProgress = Math.min(100, formatProgress + 25);
                return progress;
            }
            default:
                if (cmd >= 16 && cmd <= 41) { // setting pairs: set = even, get = set + 1
                    if (cmd % 2 == 0) { cameraSettings.put(cmd + 1, arg); return new byte[0]; }
                    return new byte[] {(byte) (int) cameraSettings.getOrDefault(cmd, 0)};
                }
                return null;
        }
    }

    private void photo() {
        photosTaken++;
        photosLeft = Math.max(0, photosLeft - 1);
    }

    /** Counts the photo commands: a sequence runs while no later one came (a stop or a new photo). */
    private volatile int sequence;

    private void multiShot(int id) {
        cameraInfo |= 1 << 15;
        int count = seqCount, interval = seqInterval;
        Thread shots = new Thread(() -> {
            try {
                for (int i = 0; i < count && sequence == id; i++) {
                    if (i > 0) Thread.sleep(interval * 1000L);
                    if (sequence == id) photo();
                }
            } catch (InterruptedException e) {
                return;
            }
            if (sequence == id) cameraInfo &= ~(1 << 15);
        }, "drone-multishot");
        shots.setDaemon(true);
        shots.start();
    }

    private byte[] flight(int cmd, byte[] d) {
        switch (cmd) {
            case 0x24: case 0x25: {
                if (cmd == 0x24 && d.length >= 2) { // pitch word: 0x8000 on, 0x2000 up, 0x1000 to the angle, 12-bit angle
                    int word = ByteBuffer.wrap(d).order(ByteOrder.LITTLE_ENDIAN).getShort() & 0xffff, angle = word & 0x0fff;
                    if ((word & 0x8000) != 0) {
                        int to = (word & 0x1000) != 0 ? angle : gimbalPitch + ((word & 0x2000) != 0 ? angle : -angle);
                        gimbalPitch = Math.max(0, Math.min(900, to));
                    }
                }
                return le(6).putShort((short) gimbalPitch).array();
            }
            case 0x41: return le(16).put("FC V2.0.0".getBytes()).array();
            case 0x49: {
                ByteBuffer b = le(52).put((byte) satellites).putDouble(Math.toRadians(homeLon)).putDouble(Math.toRadians(homeLat))
                        .putDouble(Math.toRadians(craftLon)).putDouble(Math.toRadians(craftLat))
                        .putShort(speedX).putShort(speedY).putShort(speedZ).putFloat(height)
                        .putShort(attitudePitch).putShort(attitudeRoll).putShort(attitudeYaw);
                b.put(51, (byte) ((flying ? 1 : 0) | (batteryLevel << 1)));
                return b.array();
            }
            case 0x4B:
                ByteBuffer p = ByteBuffer.wrap(d).order(ByteOrder.LITTLE_ENDIAN);
                homeLon = Math.toDegrees(p.getDouble());
                homeLat = Math.toDegrees(p.getDouble());
                return new byte[0];
            case 0x52: return le(5).put((byte) controlState).putInt(errorCode).array();
            case 0x53: return le(12).put(11, (byte) batteryPercent).array();
            case 0x54: return le(4).putInt(batteryState).array();
            case 0x55: {
                int[] records = batteryHistory;
                ByteBuffer b = le(4 * records.length);
                for (int r : records) b.putInt(r);
                return b.array();
            }
            case 0x61: return gimbalMode.clone();
            case 0x60: System.arraycopy(d, 0, gimbalMode, 0, Math.min(d.length, gimbalMode.length)); return new byte[0];
            case 0x65: return le(18).put((byte) noFlyStatus).put((byte) noFlyType).putDouble(craftLon).putDouble(craftLat).array();
            case 0x70:
                if ((d[0] & 0xff) == 0x81) goingHome = true;
                if ((d[0] & 0xff) == 0x80) goingHome = false;
                // byte 14 asks to go home once the battery has fallen to the go-home level
                return le(23).putShort((short) flightSeconds).putShort((short) 0).putShort((short) 0).putShort((short) goHomePercent)
                        .putShort((short) landPercent).putFloat(flightRadius).put((byte) (batteryPercent <= goHomePercent ? 1 : 0)).array();
            case 0x72: smartGoHome = d[0] == 1; return new byte[0];
            case 0x73: return new byte[] {(byte) (smartGoHome ? 1 : 0)};
            case 0x90: compassCalibrating = true; return new byte[0];
            case 0x92: goHomeAltitude = ByteBuffer.wrap(d).order(ByteOrder.LITTLE_ENDIAN).getFloat(); return new byte[0];
            case 0x93: return le(4).putFloat(goHomeAltitude).array();
            case 0x94: fpvAltitude = ByteBuffer.wrap(d).order(ByteOrder.LITTLE_ENDIAN).getFloat(); return new byte[0];
            case 0x95: return le(4).putFloat(fpvAltitude).array();
            case 0x96: gpsProtect = d[0]; return new byte[0];
            case 0x97: return new byte[] {(byte) gpsProtect};
            case 0x9A: return le(17).put((byte) ledEvent).put(ledColours).array();
            case 0x9B: return new byte[] {0};
            case 0x80: groundStation(d); return new byte[0];
            default: return null;
        }
    }

    /** One GS frame in the tunnel: keep what it carries and ack it. */
    private void groundStation(byte[] frame) {
        ByteBuffer f = ByteBuffer.wrap(frame).order(ByteOrder.LITTLE_ENDIAN);
        int cmd = f.getShort(5) & 0xffff;
        byte[] data = new byte[frame.length - 14];
        System.arraycopy(frame, 10, data, 0, data.length);
        byte[] ack;
        int ackCmd;
        switch (cmd) {
            case 278: gsOpen = data[0] == 1; ackCmd = 279; ack = new byte[0]; break;
            case 840: ackCmd = 841; ack = new byte[0]; break;
            case 838: ackCmd = 839; ack = new byte[0]; break;
            case 771: missionCount = data[4]; ackCmd = 772; ack = new byte[0]; break;
            case 769: waypoints.put(ByteBuffer.wrap(data).order(ByteOrder.LITTLE_ENDIAN).getInt(), data); ackCmd = 770; ack = new byte[0]; break;
            case 775: ackCmd = 776; ack = le(8).put((byte) 1).put((byte) missionCount).put((byte) 0).put((byte) 0).putFloat(2f).array(); break;
            case 777: {
                byte[] w = waypoints.get((int) data[0]);
                if (w == null) return;
                ByteBuffer in = ByteBuffer.wrap(w).order(ByteOrder.LITTLE_ENDIAN);
                int turn = w[4];
                ack = le(36).put((byte) 1).put(data[0]).putDouble(in.getDouble(5)).putDouble(in.getDouble(13))
                        .putFloat(in.getFloat(21)).putFloat(in.getFloat(25)).put((byte) turn).putShort(in.getShort(29))
                        .putFloat(in.getFloat(31)).putShort(in.getShort(35)).array();
                ackCmd = 784;
                break;
            }
            case 773: gsMode = 11; flying = true; target = 0; ackCmd = 774; ack = new byte[] {1}; break;
            case 785: gsMode = data[0] == 0 ? 13 : 11; ackCmd = 786; ack = new byte[] {1}; break;
            case 793: gsMode = 12; ackCmd = 800; ack = new byte[] {21}; break;
            default: return; // joystick keep-alive and the rest need no ack
        }
        send(frame(0x4A, (short) 0, 0x81, 0, gsFrame(ackCmd, ack)));
    }

    private static byte[] gsFrame(int cmd, byte[] data) {
        ByteBuffer b = le(14 + data.length).putShort((short) (14 + data.length)).put((byte) 0).putShort((short) 0)
                .putShort((short) cmd).putShort((short) 0).put((byte) 0).put(data);
        CRC32 crc = new CRC32();
        crc.update(b.array(), 0, 10 + data.length);
        return b.putInt((int) crc.getValue()).array();
    }

    private byte[] stateTelemetry() {
        return le(44).put((byte) gpsState).put((byte) 0).put((byte) gsMode).position(20)
                .putDouble(Math.toRadians(craftLat)).putDouble(Math.toRadians(craftLon)).putFloat(height).array();
    }

    private byte[] attitudeTelemetry() {
        return le(37).position(12).putDouble(Math.toRadians(craftLat)).putDouble(Math.toRadians(craftLon))
                .putFloat(height).put((byte) target).array();
    }
}
