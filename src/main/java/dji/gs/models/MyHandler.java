/*
 * Base Handler that holds its Context only weakly, so queued messages do not keep the Context from
 * being collected.
 */
package dji.gs.models;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import java.lang.ref.WeakReference;

public abstract class MyHandler extends Handler {
    private WeakReference<Context> mOuter;

    public MyHandler(Context context) {
        mOuter =new WeakReference<Context>(context);
    }

    public abstract void onMessage(Message msg);

    @Override
    public void handleMessage(Message msg) {
        // Once the Context has been collected, messages are dropped without calling onMessage.
        Context outerClass = mOuter.get();
        if (null != outerClass) {
            onMessage(msg);
        }
    }
}
