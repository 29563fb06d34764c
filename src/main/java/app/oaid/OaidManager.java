/*
 * Keeps one process-wide OAID in a volatile static field, backed by a preference entry, and fills
 * it from OaidSdk. init must run before fetchOaid or fetchOaidAsync, as OaidHelper does. Both
 * fetch methods use double-checked locking on the class: they first ask OaidSdk.getOaid and
 * register an OaidListener only when that gives null or empty. saveOaid writes the shared field
 * and the preference together, while getOaid reads the field and falls back to the stored
 * preference.
 */
package app.oaid;

import android.app.Application;
import android.content.Context;
import android.text.TextUtils;

import com.android.base.helper.LogUtil;
import com.android.base.helper.Pref;

import analytics.EventTracker;
import callback.Callback;
import codec.StringDecoder;
import oaidsdk.OaidListener;
import oaidsdk.OaidSdk;

public final class OaidManager {
    /**
     * Empty and null both mean not yet known; onError sets it to "", so a later fetch will try
     * again.
     */
    private volatile static String oaid;

    /**
     * Set once, even when OaidSdk.init throws, so a failed initialisation is not retried in this
     * process.
     */
    private volatile static boolean initialized;

    private OaidManager() {
    }

    public static String getOaid() {
        if (!TextUtils.isEmpty(oaid)) {
            return oaid;
        }
        // Falls back to the persisted value, or "" when nothing was saved; the field itself is not
        // updated here.
        return Pref.getString(StringDecoder.decode(new byte[]{}, new byte[]{}), "");
    }

    public static String fetchOaid(Context context) {
        if (TextUtils.isEmpty(oaid)) {
            synchronized (OaidManager.class) {
                // Rechecked inside the lock so that a thread that waited while another filled the
                // field does not query the SDK again.
                if (TextUtils.isEmpty(oaid)) {
                    oaid = OaidSdk.getOaid();
                    if (oaid == null || oaid.isEmpty()) {
                        LogUtil.log(StringDecoder.decode(new byte[]{}, new byte[]{}));
                        OaidSdk.fetchOaid(context, new OaidListener() {
                            @Override
                            public void onSuccess(String v) {
                                oaid = v;
                                saveOaid(oaid);
                                LogUtil.log(StringDecoder.decode(new byte[]{}, new byte[]{}) + oaid);
                            }

                            @Override
                            public void onError(final Exception e) {
                                oaid = "";
                                LogUtil.log(StringDecoder.decode(new byte[]{}, new byte[]{}) + oaid);
                            }
                        });
                    } else {
                        saveOaid(oaid);
                        LogUtil.log(StringDecoder.decode(new byte[]{}, new byte[]{}) + oaid);
                    }
                }
            }
        } else {
            // An already known value is written to the preference again on each call.
            saveOaid(oaid);
            LogUtil.log(StringDecoder.decode(new byte[]{}, new byte[]{}) + oaid);
        }
        // If OaidSdk.getOaid gave null and the listener has not yet set a value, null is turned
        // into "" so this method returns "" instead of null.
        if (oaid == null) {
            oaid = "";
        }
        return oaid;
    }

    public static void fetchOaidAsync(final Context context, final Callback<String> callback) {
        if (TextUtils.isEmpty(oaid)) {
            synchronized (OaidManager.class) {
                if (TextUtils.isEmpty(oaid)) {
                    oaid = OaidSdk.getOaid();
                    if (oaid == null || oaid.isEmpty()) {
                        LogUtil.log(StringDecoder.decode(new byte[]{}, new byte[]{}));
                        OaidSdk.fetchOaid(context, new OaidListener() {
                            @Override
                            public void onSuccess(String v) {
                                oaid = v;
                                saveOaid(oaid);
                                LogUtil.log(StringDecoder.decode(new byte[]{}, new byte[]{}) + oaid);
                                // Here the callback runs from inside the listener rather than
                                // directly from fetchOaidAsync.
                                if (callback != null) {
                                    callback.back(oaid);
                                }
                            }

                            @Override
                            public void onError(final Exception e) {
                                // Unlike onSuccess, a failure is not persisted: the field is
                                // cleared, the error goes to reportError, and the callback
                                // receives "".
                                oaid = "";
                                LogUtil.log(StringDecoder.decode(new byte[]{}, new byte[]{}) + e.getMessage());
                                reportError(e);
                                if (callback != null) {
                                    callback.back(oaid);
                                }
                            }
                        });
                    } else {
                        saveOaid(oaid);
                        LogUtil.log(StringDecoder.decode(new byte[]{}, new byte[]{}) + oaid);
                        if (callback != null) {
                            callback.back(oaid);
                        }
                    }
                }
            }
        } else {
            saveOaid(oaid);
            LogUtil.log(StringDecoder.decode(new byte[]{}, new byte[]{}) + oaid);
            if (callback != null) {
                callback.back(oaid);
            }
        }
    }

    public static void init(Application application) {
        LogUtil.log(StringDecoder.decode(new byte[]{}, new byte[]{}));
        if (initialized) {
            LogUtil.log(StringDecoder.decode(new byte[]{}, new byte[]{}));
            return;
        }
        synchronized (OaidManager.class) {
            if (!initialized) {
                // Any Throwable from OaidSdk.init, including errors, is caught and printed so
                // startup continues.
                try {
                    OaidSdk.init(application);
                } catch (Throwable e) {
                    e.printStackTrace();
                }
                initialized = true;
            }
        }
    }

    public static void saveOaid(String oaid) {
        OaidManager.oaid = oaid;
        Pref.edit().putString(StringDecoder.decode(new byte[]{}, new byte[]{}), oaid).commit();
    }

    private static void reportError(Exception exception) {
        StringDecoder.decode(new byte[]{}, new byte[]{});
        // Uses a decoded default message when the exception or its message is null, so a null
        // exception does not throw here.
        String msg = exception != null && exception.getMessage() != null ? exception.getMessage() : StringDecoder.decode(new byte[]{}, new byte[]{});
        EventTracker.trackOne(msg);
    }
}
