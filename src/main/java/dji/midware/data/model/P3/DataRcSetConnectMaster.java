/*
 * Builds and sends a 13-byte RC-command-set request, addressed from the app to the OFDM ground
 * device with an acknowledgement requested. The request carries an id, a six-byte name, a two-byte
 * pw and one quality byte. Callers take the shared instance, chain the setters and then call
 * start, which places getSendData() into a SendPack. Because the instance is shared, values set
 * for one request stay in place for the next unless they are set again.
 */
package dji.midware.data.model.P3;

import dji.midware.data.config.P3.CmdIdRc;
import dji.midware.data.config.P3.CmdSet;
import dji.midware.data.config.P3.DataConfig;
import dji.midware.data.config.P3.DeviceType;
import dji.midware.data.manager.P3.DataBase;
import dji.midware.data.packages.P3.SendPack;
import dji.midware.interfaces.DJIDataCallBack;
import dji.midware.interfaces.DJIDataSyncListener;
import dji.midware.util.BytesUtil;

public class DataRcSetConnectMaster extends DataBase implements DJIDataSyncListener{

	private static DataRcSetConnectMaster instance = null;
	
	public synchronized static DataRcSetConnectMaster getInstance() {
		if(instance == null)
			instance = new DataRcSetConnectMaster();
		return instance;
	}
	
	private int id;
	private String name;
	private int pw;
	private int quality;

	public DataRcSetConnectMaster setId(int id) {
		this.id = id;
		return this;
	}
	
	public DataRcSetConnectMaster setName(String name) {
		this.name = name;
		return this;
	}

	public DataRcSetConnectMaster setPw(int pw) {
		this.pw = pw;
		return this;
	}

	public DataRcSetConnectMaster setQuality(int quality) {
		this.quality = quality;
		return this;
	}

	@Override
	protected void doPack() {
		// Byte layout: 0 to 3 hold id, 4 to 9 hold name, 10 and 11 hold pw, and 12 holds quality.
		_sendData = new byte[13];
		System.arraycopy(BytesUtil.getBytes(id), 0, _sendData, 0, 4);
		// Exactly six bytes of the encoded name are copied, so longer names are cut to six, and
		// fewer than six bytes makes arraycopy throw.
		System.arraycopy(BytesUtil.getBytes(name), 0, _sendData, 4, 6);
		System.arraycopy(BytesUtil.getUnsignedBytes(pw), 0, _sendData, 10,2);
		// The cast keeps only the low 8 bits, so a quality of 300 is sent as 44.
		_sendData[12] = (byte) quality;
	}

	@Override
	public void start(DJIDataCallBack callBack) {
		SendPack pack = new SendPack();
		pack.senderType = DeviceType.APP.value();
		pack.receiverType = DeviceType.OFDM_G.value();
		pack.cmdType = DataConfig.CMDTYPE.REQUEST.value();
		pack.isNeedAck = DataConfig.NEEDACK.YES.value();
		pack.encryptType = DataConfig.EncryptType.NO.value();
		pack.cmdSet = CmdSet.RC.value();
		pack.cmdId = CmdIdRc.CmdIdType.SetConnectMaster.value();
		pack.data = getSendData();
		start(pack, callBack);
	}

}
