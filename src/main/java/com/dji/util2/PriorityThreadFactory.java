package com.dji.util2;

import java.util.concurrent.ThreadFactory;

/**
 * Creates threads with a priority just below normal.
 */
class PriorityThreadFactory implements ThreadFactory {

    @Override
    public Thread newThread(Runnable runnable) {
        Thread thread = new Thread(runnable);
        thread.setPriority(4);
        return thread;
    }
}
