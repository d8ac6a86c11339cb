/*
 * Tracks ground-station replies per command id in a singleton: addMsg registers a command as
 * pending, setMsg attaches a received GsRecvPack and marks it answered, and getMeg/isResponse let
 * the sender poll the result.
 */
package dji.midware.tcp.vision;

import dji.midware.tcp.QueueBase;
import dji.midware.util.BytesUtil;

import java.util.HashMap;

class GsQueue extends QueueBase {
    private static GsQueue instance = null;
    // <cmd, stMsg>
    private static HashMap<Integer, stMsg> m_msgArray = null;


    public GsQueue() {
        m_msgArray = new HashMap<Integer, stMsg>();
    }

    public static void close() {
        if (instance != null) {
            instance.destroy();
            instance = null;
        }
    }

    public void destroy() {
        m_msgArray = null;
    }

    public static GsQueue getinstance() {
        if (instance == null)
            instance = new GsQueue();
        return instance;
    }

    @Override
    public void addMsg(int cmd) {
        // Re-adding a cmd replaces its entry, clearing any earlier reply.
        stMsg tmp = new stMsg();
        tmp.isResponse = false;
        m_msgArray.put(cmd, tmp);
    }

    @Override
    public void setMsg(Object obj) {
        GsRecvPack pack = (GsRecvPack) obj;
        // The received cmd is converted with BytesUtil.getInt to match the int key given to
        // addMsg; replies for commands never registered are dropped.
        stMsg tmp = m_msgArray.get(BytesUtil.getInt(pack.cmd));
        if (tmp == null) {
            return;
        }
        tmp.pack = pack;
        tmp.isResponse = true;
        m_msgArray.put(BytesUtil.getInt(pack.cmd), tmp);
    }

    @Override
    public stMsg getMeg(int cmd) {
        return m_msgArray.get(cmd);
    }

    @Override
    public boolean isResponse(int cmd) {
        return m_msgArray.get(cmd).isResponse;
    }


}
