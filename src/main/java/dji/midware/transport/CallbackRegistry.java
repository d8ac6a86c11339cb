/*
 * Keeps one Entry per registered command code and fills it when a response frame for that code
 * arrives; callers poll getEntry for ready and response.
 */
package dji.midware.transport;

import dji.midware.util.ByteUtils;

import java.util.HashMap;

public class CallbackRegistry extends AbstractRegistry {

    /**
     * Static, so each new CallbackRegistry replaces the map shared by all instances and drops
     * earlier registrations.
     */
    private static HashMap<Integer, Entry> entries = null;

    public CallbackRegistry() {
        entries = new HashMap<>();
    }

    /**
     * 注册命令码对应的回调条目
     *
     * @param cmdId 注册的命令码
     */
    public void register(int cmdId) {

        // Registering a code again replaces its old entry, which resets ready to false.
        Entry entry = new Entry(this);
        entry.ready = false;
        entries.put(cmdId, entry);
    }

    public void onPacket(Object object) {
        ReceivedPacket packet = (ReceivedPacket) object;
        if (PacketUtils.isResponseFlag(packet.attributes)) {
            // cmdId is made unsigned so a byte such as 0x90 matches register(144). Frames that are
            // not responses, and unregistered codes, are ignored.
            short cmdId = ByteUtils.toUnsigned(packet.cmdId);
            final Entry entry = entries.get((int) cmdId);
            if (entry != null) {
                entry.response = packet;
                entry.ready = true;
                entries.put((int) cmdId, entry);
            }
        }
    }

    public Entry getEntry(int cmdId) {
        return entries.get(cmdId);
    }
}
