/*
 * Declares the Java side of a native camera and gimbal interface; every method except
 * set_vertices_type and native_getControlErrCode is static native, so its body is bound to native
 * code at run time. Two inner classes hold results from native_get_continue and native_get_rec.
 * The two plain Java methods only forward to native calls. One filters on a code before sending a
 * stream type, and the other reads one fixed slot of craft info. The Java code here imposes no
 * call order and keeps no shared state.
 */
package com.SyteTro;

public class CamController {

    /**
     * A non-static inner class, so a Java-side instance needs an enclosing CamController. Native
     * code fills count and interval when it returns one from native_get_continue.
     */
    public class ContinueParam {
        public int count;
        public int interval;
    }

    /**
     * Returned by native_get_rec with type and fov set. Like ContinueParam, it is an inner class
     * that is bound to an enclosing instance.
     */
    public class RecParam {
        public int type;
        public int fov;
    }

    public static native int test(int i);

    public static native int native_init();

    public static native int native_connect_usb(boolean code);

    public static native int native_connectTCP();

    public static native boolean native_tcp_is_ok();

    public static native boolean native_all_connect_ok();

    public static native int native_unInit();

    public static native int native_pauseStream(boolean enable);
    public static native int native_setHeartTime(int time);

    public static native int native_GLInit(int width, int height);

    public static native int native_GLUnInit();

    public static native int native_GLDrawFrame();

    public static native String native_getCamerVersion();

    public static native String native_getControllVersion();

    public static native int native_save_camera_config();

    public static native int native_setOnStreamCB(Object pic, String path);

    public static native int native_setRGBBuffer(byte[] data, int callbackPeriod);

    public static native int native_takePhoto(boolean singleOrThree);

    public static native int native_set_vertices_type(int strType);

    public static native int native_set_camera_type(int type);

    public static native int native_set_camera_setting(int type);

    public static native int native_get_camera_setting();

    public static native boolean native_getCam_info(int track);

    public static native int native_get_power_info(int track);

    public static native int native_adjust_cam_ang(int xAng, int yAng);

    /**
     * Takes twelve arguments in three groups of four, one group per axis in yaw, pitch, roll
     * order: an enable flag, then target, speed and acc. The gopro variant below uses the same
     * layout.
     */
    public static native int native_ang_yaw_pitch_roll(boolean yaw_enable, int yaw_ang_target, int yaw_ang_speed, int yaw_ang_acc,
                                                       boolean pitch_enable, int pitch_ang_target, int pitch_ang_speed, int pitch_ang_acc,
                                                       boolean roll_enable, int roll_ang_target, int roll_ang_speed, int roll_ang_acc);

    public static native int native_ang_yaw_pitch_roll_gopro(boolean yaw_enable, int yaw_ang_target, int yaw_ang_speed, int yaw_ang_acc,
                                                             boolean pitch_enable, int pitch_ang_target, int pitch_ang_speed, int pitch_ang_acc,
                                                             boolean roll_enable, int roll_ang_target, int roll_ang_speed, int roll_ang_acc);

    public static native double native_getCraft_info(int track);

    public static native int native_resetStream(int strTyp);

    public static native int native_startStream(int strTyp);

    public static native int native_stopStream();

    public static native int native_getSD_info(int track);

    public static native ContinueParam native_get_continue(Object rec_param);

    public static native RecParam native_get_rec(Object surf);

    public static native boolean native_is_Rec();

    public static native int native_set_rec(int val, int fov);

    public static native int native_set_continue(int val, int mult);

    /**
     * 给相机设置指令
     * @param cmd 命令所配置参数
     * @param track 需要设置的指令索引
     * @return int 成功还是失败
     */
    public static native int native_setCmd(int cmd, int track);

    /**
     * 获取相机启动后初始的状态
     * @param track 获取指令的索引
     * @return int 返回需要的指令
     */
    public static native int native_getCmd(int track);

    public static native int native_Rec(int val);

    public static native int native_setGimbalState(boolean enable);

    public static native int native_getGimbalState();

    public static native boolean native_isSDCard();

    /**
     * The code is only logged and matched. For any code it accepts, the value passed down is
     * Constant.StreamType, never the code itself.
     */
    public static void set_vertices_type(int code){
        log.d("sdk version "+ code);
        // Codes 15, 16 and 17 make the same call. For example, 16 sends Constant.StreamType, while
        // 14 is logged and nothing else happens.
        switch (code) {
            case 15: {
                native_set_vertices_type(Constant.StreamType);
                break;
            }
            case 16: {
                native_set_vertices_type(Constant.StreamType);
                break;
            }
            case 17: {
                native_set_vertices_type(Constant.StreamType);
                break;
            }
            // For codes outside 15 to 17, no native call is made, so the native vertices type
            // keeps whatever value it had.
            default:
                break;
        }
    }
    
    /**
     * Calls native_getCraft_info with the fixed index 16 and returns its double unchanged, without
     * any scaling or checks.
     */
    public static double native_getControlErrCode() {
        // index 16 of the craft info holds the control error code
        return native_getCraft_info(16);
    }
}
