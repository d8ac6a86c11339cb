package dji.log;

import android.util.Log;

/** Debug log of the ground station. */
public class LogHelper {
	private static final LogHelper instance = new LogHelper();

	public static LogHelper getInstance() {
		return instance;
	}

	/** toLog: write to the log; keep is for a log dialog that this version has not. */
	public void log(String tag, String msg, boolean toLog, boolean keep) {
		if (toLog) Log.d(tag, msg);
	}
}
