/*
 * Builds outgoing SendPack requests that differ only in command type (gimbal, camera or flight
 * control), each stamped with Config.HEAD and a fresh sequence number, and maps numeric result
 * codes to readable Chinese messages.
 */
package dji.midware.tcp.vision;

import dji.midware.tcp.PackUtil;
import dji.midware.tcp.SendPack;

public class Commend {
    private static String TAG = "Commend";
    public Commend(){

    }

    public static SendPack mobile_request_gimbal(byte cmd, byte[] data){
        // Each call takes a new number from PackUtil.getSeq, so two packs built for the same cmd
        // carry different sequences.
        short seq = PackUtil.getSeq();

        SendPack pack = new SendPack(Config.HEAD, Config.CMDTYPE_MOBILE_GIM, cmd, seq, data);
        return pack;
    }

    public static SendPack mobile_request_camera(byte cmd, byte[] data){
        short seq = PackUtil.getSeq();
        SendPack pack = new SendPack(Config.HEAD, Config.CMDTYPE_MOBILE_CAM, cmd, seq, data);
        return pack;
    }

    public static SendPack mobile_request_control(byte cmd, byte[] data){
        short seq = PackUtil.getSeq();
        SendPack pack = new SendPack(Config.HEAD, Config.CMDTYPE_MOBILE_FLY, cmd, seq, data);
        return pack;
    }

    /**
     * Codes are matched as ints, so a device status must be passed unsigned: 224 to 235 are 0xe0
     * to 0xeb and 255 is 0xff, but a status byte 0xe3 read as a signed Java byte becomes -29 and
     * falls through to the default text instead of the invalid-parameter message.
     */
    public static String error_msg(int ccode){
        // Returned unchanged for any code not listed, e.g. 1 or -29.
        String msg = "err err err====";
        switch(ccode){
            case 0:
                msg = "执行成功";
                break;
            case -200:
                msg = "端口被占用";
                break;
            case -100:
                msg = "网络超时";
                break;
            case 224: //0xe0
                msg = "不支持该命令";
                break;
            case 225: //0xe1
                msg = "执行超时";
                break;
            case 226: //0xe2
                msg = "内存分配失败";
                break;
            case 227: //0xe3
                msg = "无效的命令参数";
                break;
            case 228: //0xe4
                msg = "当前状态下不支持此命令";
                break;
            case 229: //0xe5
                msg = "相机时间未同步";
                break;
            case 230: //0xe6
                msg = "参数设置失败";
                break;
            case 231: //0xe7
                msg = "参数获取失败";
                break;
            case 232: //0xe8
                msg = "SD卡未插入";
                break;
            case 233: //0xe9
                msg = "SD卡满";
                break;
            case 234: //0xea
                msg = "SD卡错";
                break;
            case 235: //0xeb
                msg = "系统故障";
                break;
            case 255: //0xff
                msg = "未定义错误";
                break;
        }
        return msg;
    }
}
