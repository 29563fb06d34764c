package source;

import android.content.Context;

/** A source of the device's advertising id (OAID): a vendor service that may or may not be on the device. */
public interface IdSource {

    /** The id read from the source, or null when it gave none. */
    Result getId(Context context);

    /** Whether the source's vendor service is present on this device. */
    boolean isSupported(Context context);

    /** The vendor's name. */
    String getName();

    /** One id read from a source. */
    class Result {
        public String id;

        public Result() {
        }
    }
}
