/*
 * Contract for a pending-reply table keyed by sequence number; stMsg holds the reply pack and its
 * arrival flag.
 */
package dji.midware.tcp;

public abstract class QueueBase {
	public class stMsg {
		public Object pack;
		public boolean isResponse;
		public stMsg() {
			isResponse = false;
		}
	}

	public abstract void addMsg(int seq);
	public abstract void setMsg(Object back);
	public abstract stMsg getMeg(int seq);
	public abstract boolean isResponse(int seq);
}
