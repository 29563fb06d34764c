package util;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.RemoteException;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/**
 * Binds a service, waits for its binder, asks it one question through a {@link Converter} and unbinds.
 * Blocks the calling thread (the binder arrives on the main thread): call it from a worker thread.
 */
public final class ServiceConnector<S, R> {

    /** How long to wait for the service to connect. */
    private static final long CONNECT_TIMEOUT_SECONDS = 3;

    private final Context context;

    private final Intent intent;

    private final Converter<S, R> converter;

    public ServiceConnector(Context context, Intent intent, Converter<S, R> converter) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        this.intent = intent;
        this.converter = converter;
    }

    /** The service's answer, or null when it could not be bound or did not answer. */
    public R getResult() {
        final CountDownLatch connected = new CountDownLatch(1);
        final IBinder[] holder = new IBinder[1];
        ServiceConnection connection = new ServiceConnection() {
            @Override
            public void onServiceConnected(ComponentName name, IBinder service) {
                holder[0] = service;
                connected.countDown();
            }

            @Override
            public void onServiceDisconnected(ComponentName name) {
                // the question is asked right after connecting; a later disconnect changes nothing
            }
        };
        boolean bound;
        try {
            bound = context.bindService(intent, connection, Context.BIND_AUTO_CREATE);
        } catch (SecurityException e) {
            return null;
        }
        if (!bound) {
            return null;
        }
        try {
            if (!connected.await(CONNECT_TIMEOUT_SECONDS, TimeUnit.SECONDS) || holder[0] == null) {
                return null;
            }
            return converter.query(converter.asInterface(holder[0]));
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            return null;
        } catch (RemoteException e) {
            return null;
        } finally {
            try {
                context.unbindService(connection);
            } catch (IllegalArgumentException ignored) {
                // already unbound
            }
        }
    }

    /** Turns the service's binder into its interface and asks it the question. */
    public interface Converter<S, R> {
        S asInterface(IBinder binder);

        R query(S service) throws RemoteException;
    }
}
