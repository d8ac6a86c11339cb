/*
 * Reports whether a TCP connection to host and port opens within 3000 ms; the socket is closed on
 * every path.
 */
package dji.midware.util;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.UnknownHostException;

/** Whether a host answers a TCP connect. */
public class Reachability {
	public static boolean isReachable2(String host, int port) throws UnknownHostException {
		Socket socket = new Socket();
		try {
			socket.connect(new InetSocketAddress(host, port), 3000);
			return true;
		} catch (UnknownHostException e) {
			throw e;
		} catch (IOException e) {
			return false;
		} finally {
			try {
				socket.close();
			} catch (IOException e) {
				// closed already
			}
		}
	}
}
