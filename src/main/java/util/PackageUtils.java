package util;

import android.content.Context;
import android.content.pm.PackageManager;

/** Looks up installed packages. */
public final class PackageUtils {

    private PackageUtils() {
    }

    /** Whether the package is installed on the device. */
    public static boolean hasPackage(Context context, String packageName) {
        try {
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
