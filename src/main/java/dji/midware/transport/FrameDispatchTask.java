/*
 * Runs onFrame for one parsed frame on the connection's callback executor, off the receive thread.
 */
package dji.midware.transport;

class FrameDispatchTask implements Runnable {

    final TcpConnection connection;

    private final byte[] frame;

    FrameDispatchTask(TcpConnection connection, byte[] data) {
        this.connection = connection;
        this.frame = data;
    }

    @Override
    public void run() {
        connection.onFrame(frame);
    }
}
