// Stands in for the risk-check SDK's client (sdk.SdkClient): decides on the spot from what it is sent, no network.
package sdk;

import android.content.Context;
import android.text.TextUtils;

import java.security.SecureRandom;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import model.InitConfig;
import model.LockState;
import request.InitRequest;

/**
 * The risk check. {@link #fetch} hands a client its configuration: code 1 (lock at once) when the client
 * names no device or has no privacy consent under the given key, a fresh session stamp for that device,
 * and the facts its report must prove. {@link #send} unlocks only a report that carries the stamp issued
 * to its device and proves every fact asked: a device id, an OAID, the user's privacy consent, the
 * package it runs in, and an app key. Anything less, or no server address, leaves the lock on.
 */
public final class SdkClient {

    static final String TAG_DEVICE = "device_id";
    static final String TAG_OAID = "oaid";
    static final String TAG_PRIVACY = "privacy";
    static final String TAG_PACKAGE = "package";
    static final String TAG_APP_KEY = "app_key";

    private static final List<String> REQUIRED = Arrays.asList(TAG_DEVICE, TAG_OAID, TAG_PRIVACY, TAG_PACKAGE, TAG_APP_KEY);

    private static final SecureRandom RANDOM = new SecureRandom();

    /** The session stamp last issued to each device. */
    private static final Map<String, Integer> STAMPS = new ConcurrentHashMap<>();

    private SdkClient() {
    }

    public static void fetch(Context context, String key, String url, String deviceId, String extra,
                             Callback<InitConfig> callback) {
        if (TextUtils.isEmpty(url)) {
            callback.onFailed("no server address");
            return;
        }
        boolean known = !TextUtils.isEmpty(deviceId);
        boolean agreed = PrivacyAgreement.isAgreed(context, key);
        int stamp = 0;
        if (known) {
            while (stamp == 0) {
                stamp = RANDOM.nextInt();
            }
            STAMPS.put(deviceId, stamp);
        }
        callback.onSuccess(new InitConfig(known && agreed ? 0 : 1, stamp, REQUIRED));
    }

    public static void send(Context context, InitRequest request, List<String> tags, String extra,
                            Callback<LockState> callback) {
        if (TextUtils.isEmpty(request.getUrl())) {
            callback.onFailed("no server address");
            return;
        }
        boolean locked = !stampMatches(request) || tags == null || !tags.containsAll(REQUIRED);
        if (!locked) {
            for (String tag : tags) {
                if (!proves(context, request, tag)) {
                    locked = true;
                    break;
                }
            }
        }
        callback.onSuccess(new LockState(locked, locked));
    }

    private static boolean stampMatches(InitRequest request) {
        if (TextUtils.isEmpty(request.getDeviceId())) {
            return false;
        }
        Integer issued = STAMPS.get(request.getDeviceId());
        return issued != null && issued == request.getFlag();
    }

    private static boolean proves(Context context, InitRequest request, String tag) {
        switch (tag) {
            case TAG_DEVICE:
                return !TextUtils.isEmpty(request.getDeviceId());
            case TAG_OAID:
                return !TextUtils.isEmpty(request.getOaid());
            case TAG_PRIVACY:
                return request.isAgreed() && PrivacyAgreement.isAgreed(context);
            case TAG_PACKAGE:
                return context.getPackageName().equals(request.getPackageName());
            case TAG_APP_KEY:
                return !TextUtils.isEmpty(request.getAppId());
            default:
                return false;
        }
    }
}
