// Stands in for the risk-check SDK's start-up (sdk.SdkInitializer): registers the client in client.ClientConfig.
package sdk;

import android.content.Context;

import client.ClientConfig;

/** Registers the app with the risk-check SDK under its package, its app key and the store it came from. */
public final class SdkInitializer {

    private SdkInitializer() {
    }

    @SuppressWarnings("deprecation")
    public static void init(Context context, String appKey) {
        String packageName = context.getPackageName();
        String installer;
        try {
            installer = context.getPackageManager().getInstallerPackageName(packageName);
        } catch (IllegalArgumentException e) {
            installer = null;
        }
        ClientConfig.appId = packageName;
        ClientConfig.appSecret = appKey == null ? "" : appKey;
        ClientConfig.appChannel = installer == null ? "" : installer;
    }
}
