/*
 * Supplies the intent and the binder-to-ID converter that a ServiceConnector uses to read an ID
 * from the service in com.huawei.hwid. The converter hands binding and querying to an
 * OpenDeviceIdProvider built around this provider. It turns that reader's pair into the ID string,
 * or into null when there is no pair or its second value is true.
 */
package app.idprovider;

import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.os.RemoteException;
import android.util.Pair;

import com.bytedance.dr.aidl.i_2;

import util.ServiceConnector;

/** Huawei's OAID, read from the HMS core's com.uodis.opendevice service; none while ad tracking is limited. */
public final class HuaweiIdProvider extends IdProvider<i_2> {

    public HuaweiIdProvider() {
        super("com.huawei.hwid");
    }

    @Override
    public Intent createIntent(Context context) {
        Intent intent = new Intent("com.uodis.opendevice.OPENIDS_SERVICE");
        // Setting the package limits which app can answer the action to that one package.
        intent.setPackage("com.huawei.hwid");
        return intent;
    }

    @Override
    public ServiceConnector.Converter<i_2, String> createConverter() {
        final OpenDeviceIdProvider reader = new OpenDeviceIdProvider(this);
        return new ServiceConnector.Converter<i_2, String>() {
            @Override
            public i_2 asInterface(IBinder binder) {
                return reader.asInterface(binder);
            }

            @Override
            public String query(i_2 service) throws RemoteException {
                Pair<String, Boolean> info = reader.query(service);
                if (info == null || Boolean.TRUE.equals(info.second)) {
                    return null;
                }
                return info.first;
            }
        };
    }

    @Override
    public String getName() {
        return "HUAWEI";
    }
}
