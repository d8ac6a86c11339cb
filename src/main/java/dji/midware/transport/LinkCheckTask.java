/*
 * Timer task that asks the connection whether the link is alive and starts a reconnect when it is
 * not, logging either outcome; it runs every 2 s after a 1 s delay.
 */
package dji.midware.transport;

import java.util.TimerTask;

/**
 * tcp 链路定时检查 任务
 */
class LinkCheckTask extends TimerTask {

    final TcpConnection connection;   // 持有当前 tcp 通信的实例。

    LinkCheckTask(TcpConnection connection) {
        super();
        this.connection = connection;
    }

    /**
     * 主机连接情况的检测。
     */
    @Override
    public void run() {
        if (!this.connection.isLinkAlive()) {
            this.connection.reconnect();
            connection.logInfo("重连");
        } else {
            connection.logInfo("tcp 目前连接正常");
        }
    }

}
