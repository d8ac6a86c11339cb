/*
 * Tracks requests by sequence number until a matching ack arrives. addMsg must run first, since
 * setMsg ignores unknown keys and isResponse throws on a key never added. The map is static, so a
 * new Queue or destroy replaces it for every instance.
 */
package dji.midware.tcp;

import dji.midware.util.BytesUtil;

import java.util.HashMap;

public class Queue extends QueueBase {
	private static HashMap<Integer, stMsg> m_msgArray;

	public Queue() {
		m_msgArray = new HashMap<Integer, stMsg>();
	}

	public void destroy(){
		m_msgArray = null;
	}

	@Override
	public void addMsg(int seq) {
		stMsg msg = new stMsg();
		msg.isResponse = false;
		m_msgArray.put(seq, msg);

	}

	@Override
	public void setMsg(Object back) {
		RecvPack pack = (RecvPack)back;
		if(PackUtil.isAck(pack.cmdType)){
			// The entry is found by the ack's cmd byte, not by its seq field.
			int seq = BytesUtil.getInt(pack.cmd);
			stMsg msg = m_msgArray.get(seq);
			if (msg != null){
				msg.pack = back;
				msg.isResponse = true;
				m_msgArray.put(seq, msg);
			}
		}
	}

	@Override
	public stMsg getMeg(int seq) {
		return m_msgArray.get(seq);
	}

	@Override
	public boolean isResponse(int seq) {
		return m_msgArray.get(seq).isResponse;
	}


}
