/*
 * Runs every second to restart the receive thread when it has ended while the socket is still
 * connected.
 */
package dji.midware.transport;

import java.util.TimerTask;

class ThreadWatchdogTask extends TimerTask {

    final TcpConnection connection;

    ThreadWatchdogTask(TcpConnection connection) {
        super();
        this.connection = connection;
    }

    //this method is performed by the timer to check whether receiveThread is alive
    @Override
    public void run() {
        // The receive loop exits whenever the connection drops, including at startup before the
        // first connect, so this restart brings it back once a socket is up.
        if (!connection.receiveThread.isAlive() && connection.isConnected()) {
            connection.logInfo("receiveThread restart");
            connection.receiveThread.interrupt();
            connection.receiveThread = null;
            // createReceiveThread is used here too, so subclasses that override it get their own
            // thread type on restart.
            connection.receiveThread = connection.createReceiveThread();
            connection.receiveThread.setPriority(Thread.MAX_PRIORITY);
            connection.receiveThread.start();
        }
    }
}
