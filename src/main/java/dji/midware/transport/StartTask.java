/*
 * Runs on its own thread to start the link-check timer, then calls onReceiveStopped.
 */
package dji.midware.transport;

class StartTask implements Runnable {

    final TcpConnection connection;

    StartTask(TcpConnection connection) {
        this.connection = connection;
    }

    @Override
    public void run() {
        connection.startConnectionTimer();
        connection.onReceiveStopped();
    }
}
