/*
 * Keeps one TCP client to the camera holder. getinstance() builds it lazily, and close() tears it
 * down so the next call reconnects. Frames use the 0xbb55 head, every frame is accepted and handed
 * to VisionCmd.recvPackParse, and outgoing packets go through the shared VisionQueue. Health is
 * read from VisionCmd's static heartbeat flags.
 */
package dji.midware.tcp.vision;

import dji.midware.tcp.Queue;
import dji.midware.tcp.TcpClient;
import dji.midware.util.BytesUtil;

import java.util.Timer;

public class CamHolderCtr extends TcpClient {

    private static String IP_ADDR = "192.168.1.1";
    private static int PORT = 2001;
    private static CamHolderCtr instance = null;
    private Timer heartTimer = null;

    public CamHolderCtr() {
        super(IP_ADDR,PORT);
    }

    public static CamHolderCtr getinstance(){
        if(instance == null){
            instance = new CamHolderCtr();
        }
        return instance;
    }

    public static void close(){
        if(instance!=null){
            instance.destroy();
            instance = null;
        }
    }

    @Override
    public void destroy(){
        if(heartTimer != null){
            heartTimer.cancel();
            heartTimer = null;
        }
        super.destroy();
    }

    @Override
    protected byte[] getHead() {
        return BytesUtil.getBytes((short)0xbb55);
    }

    @Override
    protected boolean cmdFilter(byte[] data) {
        return true;
    }

    @Override
    protected void onHeartBeat() {
        // Keep the returned timer so destroy() can cancel it before the base teardown runs.
        heartTimer = VisionCmd.send_wifi_heart();
    }

    @Override
    protected void recvPackParse(byte[] buffer) {
        VisionCmd.recvPackParse(buffer);
    }

    @Override
    public void LOGD(String s) {
    }

    @Override
    public void LOGE(String s) {
    }

    @Override
    protected Queue getQueue() {
        return VisionQueue.getinstance();
    }

    @Override
    public boolean isOK() {
        // isOK uses the outer heartbeat flag, while isConnectedWithAck below uses the inner one,
        // which resetAckState sets back to true.
        return isConnected() && VisionCmd.heartStateOuter;
    }

    @Override
    public void resetAckState() {
        VisionCmd.heartStateInner = true;
        VisionCmd.resetGeneData();
    }

    @Override
    protected boolean isConnectedWithAck(){
        return isConnected() && VisionCmd.heartStateInner;
    }
}
