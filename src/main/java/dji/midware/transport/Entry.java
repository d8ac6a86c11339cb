/*
 * Result slot for one command code: onPacket stores the received packet in response and then marks
 * the entry ready.
 */
package dji.midware.transport;

public class Entry {

    /**
     * @see {@link dji.midware.transport.CallbackRegistry}
     */
    public boolean ready; // 响应消息是否可用

    public Object response; // 解析后的响应消息

    final AbstractRegistry owner;

    public Entry(AbstractRegistry callbackRegistry) {
        this.owner = callbackRegistry;
        ready = false;
    }
}
