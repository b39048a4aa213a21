/*
 * Process-wide crash handler, installed by HomeActivity, that reports the stack trace to the
 * analytics agent, logs it and ends the process.
 */
package com.android.musicplayer;

import android.util.Log;

import com.android.musicplayer.application.MusicPlayerApplication;
import com.umeng.analytics.MobclickAgent;

public class MyUncaughtException implements Thread.UncaughtExceptionHandler{
    @Override
    public void uncaughtException(Thread thread, Throwable throwable) {
        //保存错误日志到umeng
        MobclickAgent.reportError(MusicPlayerApplication.getInstance().getApplicationContext(), Log.getStackTraceString(throwable));
        Log.e("强制退出", "", throwable);
        // Exits with status 0 instead of passing the throwable on, so the system's default crash
        // handling does not run.
        System.exit(0);
    }
}
