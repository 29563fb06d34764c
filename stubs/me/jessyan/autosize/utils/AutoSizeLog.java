// Stand-in for AutoSize (me.jessyan.autosize, not served): its log, on while AutoSizeConfig.setLog(true).
package me.jessyan.autosize.utils;

import android.util.Log;

import me.jessyan.autosize.AutoSizeConfig;

public final class AutoSizeLog
{
    private static final String TAG = "AutoSize";

    private AutoSizeLog() {}

    public static void d(String message) { if (AutoSizeConfig.getInstance().isLog()) Log.d(TAG, message); }
    public static void w(String message) { if (AutoSizeConfig.getInstance().isLog()) Log.w(TAG, message); }
}
