/*
 * Holds the protocol constants for the vision link: the frame head, the command-type and command
 * ids used by Commend, setting values sent as payload, header layout notes and the ground-station
 * command set. Many constants are declared as signed Java bytes or shorts, so ids at or above 0x80
 * (or 0x8000 for shorts) appear negative, though the bit pattern is the unsigned hex value.
 */
package dji.midware.tcp.vision;

class Config {
    /**
     * Same value as CamHolderCtr.getHead(), the two bytes that start every frame.
     */
    public static final short HEAD = (short)0xbb55;
    public static final byte RESERVED_CMD = 0;
    public static final byte PICTURE_CMD = 1;
    public static final byte RECORD_CMD = 2;
    public static final byte USB_CONNECT_CMD = 3;
    public static final byte WIFI_CONNECT_CMD = 4;
    public static final byte WIFI_HB_CMD = 5;
    /**
     * START_REC/STOP_REC and the WIFI and USB flags are one-byte payload values, not command ids,
     * so they reuse 0 and 1.
     */
    public static final byte START_REC = 1;
    public static final byte STOP_REC = 0;
    public static final byte CONNECTED_WIFI = 1;
    public static final byte NO_CONNECT_WIFI = 0;
    public static final byte ENCRYP_TYPE = 0;
    public static final byte CONNECT_USB = 1;
    public static final byte DISCONNECT_USB = 0;

    /**
     * Command-type values passed as the type argument of SendPack; command ids go in a separate
     * argument, so a command id equal to a type value (GET_PIC_SYNC_PROG_CMD and
     * CMDTYPE_CAM_MOBILE are both 72) does not clash.
     */
    protected static final byte CMDTYPE_MOBILE_CAM = 8;
    protected static final byte CMDTYPE_MOBILE_FLY = 10;
    protected static final byte CMDTYPE_MOBILE_GIM = 11;
    /**
     * These two differ from CMDTYPE_MOBILE_CAM (8) and CMDTYPE_MOBILE_FLY (10) only by bit 0x40: 8
     * + 64 = 72 and 10 + 64 = 74.
     */
    protected static final byte CMDTYPE_CAM_MOBILE = 72;
    protected static final byte CMDTYPE_FLY_MOBILE = 74;

    /**
     * Signed bytes -48, -47, -46 and -45 are 0xD0 to 0xD3 unsigned; SEQUAN is 0xD3, with the two
     * MULTI modes between it and SINGLE.
     */
    public static final byte PHOTO_MODE_SINGLE = -48;
    public static final byte PHOTO_MODE_SEQUAN = -45;
    public static final byte PHOTO_MODE_MULTI3 = -47;
    public static final byte PHOTO_MODE_MULTI5 = -46;

    /**
     * App-side int modes, not wire bytes; MULTI_SHOT_3 equals CONTINUOUS_SHOT_MODE (3) but counts
     * shots, so compare each only within its own group.
     */
    public static final int SIGLE_SHOT_MODE = 1;
    public static final int MULTI_SHOT_MODE = 2;
    public static final int CONTINUOUS_SHOT_MODE = 3;

    public static final int MULTI_SHOT_3 = 3;
    public static final int MULTI_SHOT_5 = 5;

    /**
     * COMP_* and RUIDU_* share the values 0 to 2, so a value alone does not tell which setting it
     * belongs to.
     */
    public static final int COMP_STANDARD = 0;
    public static final int COMP_HARD = 1;
    public static final int COMP_SOFT = 2;
    public static final int RUIDU_STANDARD = 0;
    public static final int RUIDU_HARD = 1;
    public static final int RUIDU_SOFT = 2;

    /**
     * -32768 is 0x8000 as a short, with only the top bit set; GsSendPack picks this or FLAG_NO_ACK
     * from its hasAck argument.
     */
    public static final short FLAG_HAS_ACK = -32768;
    public static final short FLAG_NO_ACK = 0;

    /**
     * From here most SET ids are even with GET = SET + 1 (e.g. SET_ISO_CMD 18, GET_ISO_CMD 19),
     * but some pairs run the other way, such as SET_CRAFT_GPS_INFO 75 with GET 74 and
     * SET_CAMERA_GPS_INFO 51 with GET 50, so never derive one id from the other.
     */
    public static final byte SET_CAMERA_SETTING = 48;
    public static final byte GET_CAMERA_SETTING = 49;

    public static final byte SET_PIC_FORMAT_CMD = 16;
    public static final byte GET_PIC_FORMAT_CMD = 17;
    public static final byte FORMAT_RAW = 0;
    public static final byte FORMAT_JPG = 1;

    public static final byte SET_ISO_CMD = 18;
    public static final byte GET_ISO_CMD = 19;

    public static final byte SET_WB_CMD = 20;
    public static final byte GET_WB_CMD = 21;
    public static final byte WB_AUTO = 0;
    public static final byte WB_SUNNY = 1;
    public static final byte WB_NO_SUNNY  = 2;
    public static final byte WB_INDOOR = 3;

    /**
     * Index n from 1 to 8 gives ISO 100·2^(n-1): ISO_800 is 4, and 100·2^3 = 800; 0 selects auto.
     */
    public static final byte ISO_AUTO = 0;
    public static final byte ISO_100 = 1;
    public static final byte ISO_200 = 2;
    public static final byte ISO_400 = 3;
    public static final byte ISO_800 = 4;
    public static final byte ISO_1600 = 5;
    public static final byte ISO_3200 = 6;
    public static final byte ISO_6400 = 7;
    public static final byte ISO_12800 = 8;

    public static final byte ANTI_FLICKER_AUTO = 0;
    public static final byte ANTI_FLICKER_60HZ = 1;
    public static final byte ANTI_FLICKER_50HZ = 2;

    public static final byte SET_METE_CMD = 22;
    public static final byte GET_METE_CMD = 23;
    public static final byte METE_MID = 0;
    public static final byte METE_AVRAGE = 1;
    public static final byte METE_DOT = 2;

    public static final byte SET_REC_RES_CMD = 24;
    public static final byte GET_REC_RES_CMD = 25;
    /**
     * 0 selects the default for both record (REC_RES_*) and picture (PIC_RES_*) resolution.
     */
    public static final byte REC_RES_DEF = 0;
    public static final byte REC_RES_VGA = 1;
    public static final byte REC_RES_720_30P = 2;
    public static final byte REC_RES_720_60P = 3;
    public static final byte REC_RES_960_30P = 4;
    public static final byte REC_RES_1080_30P = 5;
    public static final byte REC_RES_1080_60I = 6;

    public static final byte PIC_RES_DEF = 0;
    public static final byte PIC_RES_4384x3288 = 1;
    public static final byte PIC_RES_4384x2922 = 2;
    public static final byte PIC_RES_4384x2466 = 3;
    public static final byte PIC_RES_4608x3456 = 4;

    public static final byte SET_RAW_JPG_CMD = 26;
    public static final byte GET_RAW_JPG_CMD = 27;

    public static final byte SET_EXPOSE_CMD = 28;
    public static final byte GET_EXPOSE_CMD = 29;
    public static final byte SET_ANTI_FLICKER_CMD = 30;
    public static final byte GET_ANTI_FLICKER_CMD = 31;

    public static final byte SET_DATE_TIME_CMD = 32;
    public static final byte GET_DATE_TIME_CMD = 33;

    public static final byte SET_LENS_ZOOM_CMD = 34;
    public static final byte GET_LENS_ZOOM_CMD = 35;

    public static final byte SET_CAM_ANG_CMD = 36;
    public static final byte GET_CAM_ANG_CMD = 37;

    public static final byte SET_VIR_KEY_CMD = 38;
    public static final byte SET_TO_DEFAULT = 39;

    public static final byte SET_CAM_RUIDU = 40;
    public static final byte GET_CAM_RUIDU = 41;
    public static final byte SET_CAM_COMP = 42;
    public static final byte GET_CAM_COMP = 43;

    public static final byte SET_MULTI_SHOT = 44;
    public static final byte GET_MULTI_SHOT = 45;
    public static final byte SET_CONTINUOUS_SHOT = 46;
    public static final byte GET_CONTINUOUS_SHOT = 47;

    public static final byte SAVE_CAMERA_CONFIG = 52;

    public static final byte GET_CAM_STS_CMD = 64;
    public static final byte GET_FRIM_VER_CMD = 65;
    public static final byte GET_POWER_CMD = 66;
    /**
     * Declared out of numeric order: GET_GPS_INFO_CMD is 67 and GET_SD_INFO_CMD is 68, and
     * GET_UPGRADE_PROG_CMD 71 sits further down.
     */
    public static final byte GET_SD_INFO_CMD = 68;
    public static final byte GET_GPS_INFO_CMD = 67;
    public static final byte SET_FORMAT_SD_CMD = 69;
    public static final byte GET_FORMAT_SD_CMD = 70;
    public static final byte GET_PIC_SYNC_PROG_CMD = 72;
    public static final byte GET_AIRC_PARA_CMD = 73;
    public static final byte GET_UPGRADE_PROG_CMD = 71;
    /**
     * Signed byte -127 is 0x81, the get counterpart of GS_SET.
     */
    public static final byte GS_GET = -127;

    public static final byte GET_CAMERA_GPS_INFO = 50;
    public static final byte SET_CAMERA_GPS_INFO = 51;

    /**
     * Negative ids here are 0x90 and up as unsigned bytes: -112 is 0x90, -110 is 0x92 and -102 is
     * 0x9A.
     */
    public static final byte SET_COMPASS_CALIBRATION = -112;

    public static final byte SET_GOHOME_ALT = -110;
    public static final byte GET_GOHOME_ALT = -109;
    public static final byte SET_GOHOME_ALT_FPV = -108;
    public static final byte GET_GOHOME_ALT_FPV = -107;
    public static final byte SET_GPS_PROTECT_FPV = -104;
    public static final byte GET_GPS_PROTECT_FPV = -103;
    public static final byte SET_GPS_PROTECT_FUNCT_STATE = -106;
    public static final byte GET_GPS_PROTECT_FUNCT_STATE = -105;
    public static final byte GET_LED_STATE = -102;
    public static final byte FORBID_GET_FLY = 99;
    public static final byte FORBID_SET_FLY = 98;
    public static final byte FORBID_GET_AREA = 101;
    public static final byte FORBID_SET_AREA = 100;


    public static final byte SET_CRAFT_GPS_INFO = 75;
    public static final byte GET_CRAFT_GPS_INFO = 74;
    public static final byte GET_SMART_BATTERY_STATE = 112;
    public static final byte SET_SMART_BATTERY_GOHOME_FLG = 114;
    public static final byte GET_SMART_BATTERY_GOHOME_FLG = 115;
    public static final byte GET_GPS_SNR_STATE = 106;
    public static final byte SET_GPS_SNR_ENABLE = 107;

    //Attitude mode
    public static final byte SET_ATTITUDE_FOLLOW_MODE = 79;
    public static final byte SET_ATTITUDE_FOLLOW =  81;
    public static final byte SET_GIMBAL_STATUS = 96;
    public static final byte GET_GIMBAL_STATUS = 97;

    //GPS follow
    public static final byte GET_FLY_CONTROL_STATE = 82;
    public static final byte GET_ATTITUDE_FOLLOW_MODE =80;
    public static final byte SET_GPS_FOLLOW_MODE = 76;
    public static final byte GET_GPS_FOLLOW_MODE = 77;
    public static final byte SET_GPS_FOLLOW_POINT = 78;

    //New power
    public static final byte GET_NEW_POWER_STATE = 84;
    public static final byte GET_POWER_STATE = 83;
    public static final byte GET_NEW_POWER_RECORD = 85;

    //HEAD – 2 byte
    //Length – 2 byte   包内数据的长度 包含包头和CRC的长度
    //Protocol Version – 1 byte  0x00
    //Seq Number – 2 byte  包的序列号
    //CMD – 2 byte   命令类型
    //Flag – 2 byte   请求应答标志
    //Encryp_type – 1 byte  加密类型
    //Data – x byte 协议传输的各种数据
    //Crc – 4 byte  校验域
    public static final byte PACK_TYEP_REQ = 0;
    public static final byte PACK_TYEP_ACK = 1;

    public static final byte PROTOCOL_VERSION = 0;
    public static final byte PACK_REQER_CAM = 0;
    public static final byte PACK_REQER_IPHONE = 1;
    public static final byte PACK_REQER_AIR = 2;
    public static final byte PACK_ACKER_CAM = 0;
    public static final byte PACK_ACKER_IPHONE = 1;
    public static final byte PACK_ACKER_AIR = 2;


    public static final short GS_SEQ = 0; //sequence number set by GroundStation
    /**
     * -1 is 0xFFFF as a short.
     */
    public static final short GS_SEQ_ACK = -1;
    public static final byte GS_SET = -128;// set 0x80 get 0x81
    /**
     * Ground-station ids are written in decimal but follow hex digits: 769 is 0x301 and its ack
     * 770 is 0x302. Acks are not always request + 1 in decimal; for example, GS_DOWNLOAD_POINT 777
     * (0x309) is acked by 784 (0x310).
     */
    public static final short GS_UPLOAD_POINT = 769;
    public static final short GS_UPLOAD_POINT_ACK = 770;
    public static final short GS_UPLOAD_JOB = 771;
    public static final short GS_UPLOAD_JOB_ACK = 772;
    public static final short GS_START_POINT = 773;
    public static final short GS_START_POINT_ACK = 774;
    public static final short GS_DOWNLOAD_JOB = 775;
    public static final short GS_DOWNLOAD_JOB_ACK = 776;
    public static final short GS_DOWNLOAD_POINT = 777;
    public static final short GS_DOWNLOAD_POINT_ACK = 784;
    public static final short GS_PAUSE_POINT = 785;
    public static final short GS_PAUSE_POINT_ACK = 786;
    public static final short GS_JOYSTICK = 789;
    public static final short GS_START_RETURN = 793;
    public static final short GS_START_RETURN_ACK = 800;

    /**
     * 0x0116 is 278 and its ack 0x0117 is 279.
     */
    public static final short GS_TOGGLE = 0x0116;
    public static final short GS_TOGGLE_ACK = 0x0117;

    /**
     * 838 to 841 are 0x346 to 0x349; the two acks below that have no request listed here are 0x342
     * (834) and 0x341 (833).
     */
    public static final short GS_CMD_SINGLECOMM = 838;
    public static final short GS_CMD_SINGLECOMM_ACK = 839;
    public static final short GS_MOSWITCH = 840;
    public static final short GS_MOSWITCH_ACK = 841;
    public static final short GS_ATTI_ACK = 834;
    public static final short GS_STATE_ACK = 833;

    public static  final boolean DEBUG_ON = false;

}
