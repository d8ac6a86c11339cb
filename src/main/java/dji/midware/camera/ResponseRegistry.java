/*
 * Pending-response table keyed by int. registerCallback stores a not-ready Entry, onResponse fills
 * the Entry whose key equals the response's receiverId and marks it ready, and getCallback lets a
 * waiter read that Entry. A response with no registered key is dropped. The map is static and the
 * constructor replaces it, so building another instance discards every registered entry.
 */
package dji.midware.camera;

import dji.midware.transport.AbstractRegistry;
import dji.midware.transport.Entry;
import dji.midware.util.ByteUtils;

import java.util.HashMap;

class ResponseRegistry extends AbstractRegistry
{
    private static ResponseRegistry instance = null;
    private static HashMap<Integer, Entry> callbacks = null;

    public ResponseRegistry()
    {
        callbacks = new HashMap<>();
    }

    public static ResponseRegistry getInstance()
    {
        if (instance == null)
            instance = new ResponseRegistry();
        return instance;
    }

    public void registerCallback(int key)
    {
        // Registering a key again replaces the earlier entry, even one that has already been
        // answered.
        Entry entry = new Entry(this);
        entry.ready = false;
        callbacks.put(Integer.valueOf(key), entry);
    }

    public void onResponse(Object response)
    {
        IncomingPacket obj = (IncomingPacket)response;
        // The key is the receiverId converted by ByteUtils.toInt, so callers must register with
        // that same conversion.
        Entry entry = callbacks.get(Integer.valueOf(ByteUtils.toInt(obj.receiverId)));
        if (entry != null)
        {
            entry.response = obj;
            entry.ready = true;
            callbacks.put(Integer.valueOf(ByteUtils.toInt(obj.receiverId)), entry);
        }
    }

    public Entry getCallback(int key)
    {
        return callbacks.get(Integer.valueOf(key));
    }
}
