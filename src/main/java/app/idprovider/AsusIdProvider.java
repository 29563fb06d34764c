/*
 * Reads a device identifier from an ASUS supplementary-ID service over Binder and plugs it into
 * the IdProvider flow. The package name passed to super is what the base class checks for
 * installation. createIntent targets the service component. createConverter turns the returned
 * binder into a d_2 and runs one raw transaction to read the identifier string.
 */
package app.idprovider;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import com.bytedance.dr.aidl.d_2;

import util.ServiceConnector;

public final class AsusIdProvider extends IdProvider<d_2> {

    public AsusIdProvider() {
        super("com.asus.msa.SupplementaryDID");
    }

    @Override
    public Intent createIntent(Context context) {
        Intent intent = new Intent();
        intent.setAction("com.asus.msa.action.ACCESS_DID");
        intent.setComponent(new ComponentName(
            "com.asus.msa.SupplementaryDID",
            "com.asus.msa.SupplementaryDID.SupplementaryDIDService"));
        return intent;
    }

    @Override
    public ServiceConnector.Converter<d_2, String> createConverter() {
        return new ServiceConnector.Converter<d_2, String>() {
            @Override
            public d_2 asInterface(final IBinder binder) {
                return d_2.a_2.a(binder);
            }

            @Override
            public String query(final d_2 service) throws RemoteException {
                String did;
                if (service == null) {
                    did = null;
                } else {
                    // The cast requires that asInterface returned the d_2.a_2.a_3 type; any other
                    // implementation makes this line throw ClassCastException.
                    d_2.a_2.a_3 proxy = (d_2.a_2.a_3) service;
                    Parcel data = Parcel.obtain();
                    Parcel reply = Parcel.obtain();
                    try {
                        data.writeInterfaceToken("com.asus.msa.SupplementaryDID.IDidAidlInterface");
                        // Transaction code 3 with flags 0 is a blocking two-way call, and
                        // readException rethrows any exception the remote side wrote before the
                        // string is read.
                        proxy.a.transact(3, data, reply, 0);
                        reply.readException();
                        did = reply.readString();
                    } finally {
                        reply.recycle();
                        data.recycle();
                    }
                }
                return did;
            }
        };
    }

    @Override
    public String getName() {
        return "ASUS";
    }
}
