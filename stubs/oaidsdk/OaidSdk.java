// Stands in for the OAID SDK (oaidsdk.OaidSdk): reads the id through the app's own vendor providers (app.idprovider).
package oaidsdk;

import android.app.Application;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

import app.idprovider.AsusIdProvider;
import app.idprovider.HuaweiIdProvider;
import source.IdSource;

/**
 * Reads the device's OAID from the vendor id services present on the device (Huawei, ASUS). A device
 * with none of them is "not supported" and every request fails at once; a present service is asked on a
 * worker thread (binding blocks) and the answer comes back on the main thread.
 */
public final class OaidSdk {

    private static final List<IdSource> SOURCES = Arrays.<IdSource>asList(new HuaweiIdProvider(), new AsusIdProvider());

    private static final ExecutorService WORKER = Executors.newSingleThreadExecutor(new ThreadFactory() {
        @Override
        public Thread newThread(Runnable task) {
            Thread thread = new Thread(task, "oaid-reader");
            thread.setDaemon(true);
            return thread;
        }
    });

    private static volatile String oaid;

    private OaidSdk() {
    }

    /** Starts reading the OAID in the background, so that {@link #getOaid()} has it later. */
    public static void init(Application application) {
        final Context context = application.getApplicationContext();
        final List<IdSource> sources = supportedSources(context);
        if (sources.isEmpty()) {
            return;
        }
        WORKER.execute(new Runnable() {
            @Override
            public void run() {
                read(context, sources);
            }
        });
    }

    /** The OAID read so far, or null. */
    public static String getOaid() {
        return oaid;
    }

    /** The OAID: the one read so far, else read now. */
    public static void fetchOaid(Context context, OaidListener listener) {
        String known = oaid;
        if (!TextUtils.isEmpty(known)) {
            listener.onSuccess(known);
            return;
        }
        requestOaid(context, listener);
    }

    /** Reads the OAID afresh from the device's vendor service. */
    public static void requestOaid(Context context, final OaidListener listener) {
        final Context app = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        final List<IdSource> sources = supportedSources(app);
        if (sources.isEmpty()) {
            listener.onError(new UnsupportedOperationException("OAID not supported on this device"));
            return;
        }
        WORKER.execute(new Runnable() {
            @Override
            public void run() {
                final String id = read(app, sources);
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        if (TextUtils.isEmpty(id)) {
                            listener.onError(new IllegalStateException("no OAID from " + names(sources)));
                        } else {
                            listener.onSuccess(id);
                        }
                    }
                });
            }
        });
    }

    private static List<IdSource> supportedSources(Context context) {
        List<IdSource> found = new ArrayList<>();
        for (IdSource source : SOURCES) {
            if (source.isSupported(context)) {
                found.add(source);
            }
        }
        return found;
    }

    /** Asks each source in turn; keeps and returns the first id given, or null. */
    private static String read(Context context, List<IdSource> sources) {
        for (IdSource source : sources) {
            IdSource.Result result = source.getId(context);
            if (result != null && !TextUtils.isEmpty(result.id)) {
                oaid = result.id;
                return result.id;
            }
        }
        return null;
    }

    private static String names(List<IdSource> sources) {
        StringBuilder names = new StringBuilder();
        for (IdSource source : sources) {
            if (names.length() > 0) {
                names.append(", ");
            }
            names.append(source.getName());
        }
        return names.toString();
    }
}
