// Stands in for the ASUS SupplementaryDID AIDL interface of the OAID module (com.bytedance.dr.aidl.d_2).
package com.bytedance.dr.aidl;

import android.os.IBinder;
import android.os.IInterface;

/** The ASUS id service as a Binder interface; its calls are raw transactions on the proxy's binder. */
public interface d_2 extends IInterface {

    /** Stub side: turns the service's binder into a proxy. */
    final class a_2 {
        private a_2() {
        }

        /** asInterface: the proxy over the given binder, or null for none. */
        public static d_2 a(IBinder binder) {
            if (binder == null) {
                return null;
            }
            return new a_3(binder);
        }

        /** Proxy over the remote service's binder. */
        public static final class a_3 implements d_2 {
            public final IBinder a;

            a_3(IBinder binder) {
                a = binder;
            }

            @Override
            public IBinder asBinder() {
                return a;
            }
        }
    }
}
