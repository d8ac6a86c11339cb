/*
 * Int ids for the app's style resources; the eight values are distinct and fill 2131230720 through
 * 2131230727, with dialog and dialogWindowAnim set in the static block, not as inlined constants.
 */
package dji.gs;

public final class StyleIds {

    public static final int AppBaseTheme = 2131230720;
    public static final int AppTheme = 2131230721;
    public static final int DialogTheme = 2131230722;
    public static final int GsSeekBarTheme = 2131230727;
    public static final int LogDialog = 2131230723;
    public static final int dialogFullscreen = 2131230726;

    public static final int dialog;
    public static final int dialogWindowAnim;

    public StyleIds() {
    }

    static {
        dialog = 2131230725;
        dialogWindowAnim = 2131230724;
    }
}
