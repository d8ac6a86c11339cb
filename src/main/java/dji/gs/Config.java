package dji.gs;

/**
 * Discription: 参数配置文件
 */
public class Config {
    public static float unitMtoFt = 3.28f;
    public static boolean simulator = false;
    /**
     * Feet per metre, so a height of 10 m shows as 32.8 ft.
     */
    public static boolean bNeedChinaGsForbid = false;
    /** When true, Done skips the no-fly-zone check of the route. */
    public static boolean allowForbiddenArea = false;
}
