/*
 * Static helpers for framing: XOR checksums, a shared sequence counter and the response-bit test.
 */
package dji.midware.transport;

public class PacketUtils {

    public static short sequence = 0;

    public static Object lock = new Object();

    public static byte xorChecksum(byte[] data) {
        byte checksum = 0;
        for (byte b : data) {
            checksum ^= b;
        }
        return checksum;
    }

    /**
     * Increments under lock so concurrent senders get distinct values. On reaching Short.MAX_VALUE
     * it returns 0; for example, 32766 becomes 32767 and is reset to 0.
     */
    public static short nextSequence() {
        synchronized (lock) {
            sequence++;
            if (sequence == 47957) {
                sequence++;
            } else if (sequence >= Short.MAX_VALUE) {
                sequence = 0;
            }
            return sequence;
        }
    }

    // 判断下行消息是否是响应消息的公共方法
    public static boolean isResponseFlag(byte attribute) {
        // Bit 0x40 of the attribute byte marks a response.
        return (attribute & 0x40) != 0;
    }

    public static byte xorChecksumExceptLast(byte[] data) {
        byte checksum = 0;

        for (int i = 0; i < data.length - 1; ++i) {
            byte b = data[i];
            checksum ^= b;
        }

        return checksum;
    }
}
