// Stands in for the risk-check SDK's privacy-consent record (sdk.PrivacyAgreement).
package sdk;

import android.content.Context;

/** The user's consent to the SDK's privacy terms, as the SDK keeps it in its own preferences. */
public final class PrivacyAgreement {

    static final String PREFS = "risk_sdk_privacy";

    /** The key the consent is kept under. */
    public static final String agreementKey = "privacy_agreed";

    private PrivacyAgreement() {
    }

    public static boolean isAgreed(Context context) {
        return isAgreed(context, agreementKey);
    }

    static boolean isAgreed(Context context, String key) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getBoolean(key, false);
    }
}
