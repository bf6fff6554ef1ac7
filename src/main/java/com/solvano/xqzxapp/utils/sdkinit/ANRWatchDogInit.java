/*
 * Starts a watchdog that logs an error with the main thread's stack once the main thread stays
 * blocked for 5000 ms.
 */
package com.solvano.xqzxapp.utils.sdkinit;

import android.util.Log;

import com.github.anrwatchdog.ANRWatchDog;

/**
 * 主线程卡顿监测
 */
public final class ANRWatchDogInit {

    private static final int ANR_TIMEOUT = 5000;

    private ANRWatchDogInit() {
    }

    public static void init() {
        new ANRWatchDog(ANR_TIMEOUT).setReportMainThreadOnly()
                .setANRListener(error -> Log.e("ANRWatchDog", "ANR", error)).start();
    }
}
