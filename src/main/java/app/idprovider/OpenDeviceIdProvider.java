/*
 * Converts a bound binder into a pair of the identifier string and a boolean. Each value comes
 * from its own blocking transaction on the same remote object, first code 1 and then code 2.
 */
package app.idprovider;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;
import android.util.Pair;

import com.bytedance.dr.aidl.i_2;

import util.ServiceConnector;

/**
 * Reads the identifier and a flag from the com.uodis.opendevice service.
 */
public class OpenDeviceIdProvider implements ServiceConnector.Converter<i_2, Pair<String, Boolean>> {

    @Override
    public i_2 asInterface(final IBinder binder) {
        return i_2.a_2.a(binder);
    }

    @Override
    public Pair<String, Boolean> query(final i_2 service) throws RemoteException {
        Pair<String, Boolean> info;
        // A null service yields null rather than a Pair, so callers must check before reading
        // first or second.
        if (service == null) {
            info = null;
        } else {
            i_2.a_2.a_3 proxy = (i_2.a_2.a_3) service;
            Parcel data = Parcel.obtain();
            Parcel reply = Parcel.obtain();
            String id;
            try {
                data.writeInterfaceToken("com.uodis.opendevice.aidl.OpenDeviceIdentifierService");
                proxy.a.transact(1, data, reply, 0);
                reply.readException();
                id = reply.readString();
            } finally {
                reply.recycle();
                data.recycle();
            }
            // Fresh parcels are used for the second call because the first pair was already
            // recycled. If the first call threw, the second is never made.
            Parcel flagData = Parcel.obtain();
            Parcel flagReply = Parcel.obtain();
            boolean flag;
            try {
                flagData.writeInterfaceToken("com.uodis.opendevice.aidl.OpenDeviceIdentifierService");
                proxy.a.transact(2, flagData, flagReply, 0);
                flagReply.readException();
                // Any non-zero int counts as true: 1 or -1 give true, and 0 gives false.
                flag = flagReply.readInt() != 0;
            } finally {
                flagReply.recycle();
                flagData.recycle();
            }
            info = new Pair<>(id, flag);
        }
        return info;
    }

    public OpenDeviceIdProvider(HuaweiIdProvider provider) {
    }
}
