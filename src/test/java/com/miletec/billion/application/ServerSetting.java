package com.miletec.billion.application;

import com.android.base.helper.Pref;

import codec.StringDecoder;

/** The server address setting, as App.configure reads it at start-up (under the app's own key). */
public final class ServerSetting
{
    private ServerSetting() {}

    /** Saves the address and lets the running app read it as it does when it starts. */
    public static void pointAt(App app, String url)
    {
        Pref.edit().putString(StringDecoder.decode(new byte[]{}, new byte[]{}), url).commit();
        app.configure();
    } // end pointAt
}
