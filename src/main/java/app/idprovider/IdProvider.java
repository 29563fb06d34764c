/*
 * Shared base for identifier sources that bind to a vendor service. getId builds the subclass's
 * intent and converter, hands them to ServiceConnector, and wraps a non-empty answer in an
 * IdSource.Result. isSupported gates use on whether the package named by serviceName is installed.
 */
package app.idprovider;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import source.IdSource;
import util.CachedValue;
import util.PackageUtils;
import util.ServiceConnector;

public abstract class IdProvider<SERVICE> implements IdSource {

    /**
     * create takes the Context from args[0], so get must be called with a Context as its first
     * argument, as isSupported does.
     */
    public final CachedValue<Boolean> availabilityCheck = new CachedValue<Boolean>() {
        @Override
        public Boolean create(final Object[] args) {
            final Context context = (Context) args[0];
            return PackageUtils.hasPackage(context, serviceName);
        }
    };

    public final String serviceName;

    public IdProvider(final String name) {
        serviceName = name;
    }

    public abstract Intent createIntent(final Context context);

    public abstract ServiceConnector.Converter<SERVICE, String> createConverter();

    @Override
    public IdSource.Result getId(final @NonNull Context context) {
        final Intent intent = createIntent(context);
        final ServiceConnector.Converter<SERVICE, String> converter = createConverter();
        final String oaid = new ServiceConnector<SERVICE, String>(context, intent, converter).getResult();
        IdSource.Result result;
        // TextUtils.isEmpty treats null and "" alike, so a failed or blank lookup yields null
        // instead of a Result.
        if (TextUtils.isEmpty(oaid)) {
            result = null;
        } else {
            result = new IdSource.Result();
            result.id = oaid;
        }

        return result;
    }

    @Override
    public boolean isSupported(final Context context) {
        // A null context short-circuits to false without running the package check.
        if (context == null) {
            return false;
        }

        return availabilityCheck.get(context);
    }
}
