/*
 * Turns relay power reports into static level and voltage readings for the getters, where -1 means
 * unknown. A 5-byte packet carries only a level, a 7-byte one adds a voltage, and other lengths
 * change nothing. An invalid report leaves both readings at -1.
 */
package dji.midware.tcp.relay;

import dji.midware.util.BytesUtil;

public class RelayCmd {

    private static int mPowerLevel = -1;
    private static int mPowerVoltage = -1;
    private static boolean bHaveGetGlag = false;

    public static void recvParse(byte[] buffer){
        int length = buffer.length;
        RelayCtr.getinstance().LOGD("recvParse.length = " + length);
        if( length == 5 ){
            int level;
            // buffer[3] is signed, so bytes 0x80..0xFF give negative levels that fail the 0..10
            // range check.
            level = (int)buffer[3];
            RelayCtr.getinstance().LOGD("<1>level = " + level);
            if( level <= 10 && level >=0 ){
                mPowerLevel = level;
                // A level-only report drops any voltage kept from an earlier 7-byte report.
                mPowerVoltage = -1;
                bHaveGetGlag = true;
            }else{
                if( bHaveGetGlag )
                    clear_repeater_power();
            }
        }else if( length == 7 ){
            int level;
            level = (int)buffer[3];
            RelayCtr.getinstance().LOGD("<2>level = " + level);
            // The hex text of bytes 4 and 5 is parsed as decimal, so text "12" and "34" gives
            // 1234. Any letter digit makes parsing fail and leaves voltage at -1, which rejects
            // the whole report.
            String strVoltage = BytesUtil.byte2hex(buffer[4])+BytesUtil.byte2hex(buffer[5]);
            int voltage = -1;
            try {
                voltage = Integer.parseInt(strVoltage);
            }catch (NumberFormatException e){
                voltage = -1;
            }
            RelayCtr.getinstance().LOGD("<2>voltage = " + voltage);

            if( level <= 10 && level >=0 && voltage != -1){
                mPowerLevel = level;
                mPowerVoltage = voltage;
                bHaveGetGlag = true;
            }else {
                if( bHaveGetGlag )
                    clear_repeater_power();
            }
        }
    }

    public static int get_repeater_power(){
        return mPowerLevel;
    }

    public static int get_repeater_power_voltage(){
        return mPowerVoltage;
    }

    public static void clear_repeater_power(){
        mPowerLevel = -1;
        mPowerVoltage = -1;
        bHaveGetGlag = false;
    }
}
