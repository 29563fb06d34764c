/*
 * Asks the network provider for one location fix on the main looper. It then saves the
 * coordinates, resolves them to an address through Geocoder, and submits them to the server. start
 * registers a listener that removes itself on its first fix, and clearCallbacks cancels listeners
 * still waiting. The listeners list and cachedAddress are object state shared by start, these
 * callbacks and clearCallbacks.
 */
package app.locate

import android.Manifest
import android.annotation.SuppressLint
import android.content.Context
import android.content.pm.PackageManager
import android.location.Geocoder
import android.location.Location
import android.location.LocationListener
import android.location.LocationManager
import android.os.Looper
import androidx.core.content.ContextCompat
import com.android.base.application.BaseApp
import com.miletec.billion.application.App
import com.miletec.billion.remote.base.SilentObserver
import com.miletec.billion.remote.loader.AppApiLoader

/**
 * Finds where the device is (when the location permission is granted), keeps it in AppConfigRemb
 * with the address it lies in, and reports it to the server.
 */
object LocationTracker {

    /** The address of the last location found. */
    class CachedAddress(
        val province: String?, val city: String?, val cityCode: String?, val district: String?, val adcode: String?
    )

    /**
     * Null until a fix yields an address; each later address replaces it.
     */
    private var cachedAddress: CachedAddress? = null
    private val listeners = ArrayList<LocationListener>()

    @JvmStatic
    fun getCachedAddress(): CachedAddress? = cachedAddress

    @SuppressLint("MissingPermission")
    @JvmStatic
    fun start() {
        val context = BaseApp.instance()
        // Without coarse location permission, or with the network provider off, start returns
        // without registering anything.
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION)
            != PackageManager.PERMISSION_GRANTED
        ) return
        val manager = context.getSystemService(Context.LOCATION_SERVICE) as LocationManager
        val provider = LocationManager.NETWORK_PROVIDER
        if (!manager.isProviderEnabled(provider)) return
        val listener = object : LocationListener {
            override fun onLocationChanged(location: Location) {
                // Removing the updates and the list entry first turns the continuous request into
                // a one-shot one.
                manager.removeUpdates(this)
                listeners.remove(this)
                onLocation(context, location)
            }
        }
        listeners.add(listener)
        // Zero interval and distance ask for updates as soon as possible; the callbacks run on the
        // main thread.
        manager.requestLocationUpdates(provider, 0L, 0f, listener, Looper.getMainLooper())
    }

    /** Stops waiting for a location. */
    @JvmStatic
    fun clearCallbacks() {
        val manager = BaseApp.instance().getSystemService(Context.LOCATION_SERVICE) as LocationManager
        listeners.forEach { manager.removeUpdates(it) }
        listeners.clear()
    }

    @Suppress("DEPRECATION")
    private fun onLocation(context: Context, location: Location) {
        App.configRemb().setLat(location.latitude).setLon(location.longitude).remember()
        // A Geocoder failure is caught and handled like no address; the coordinates are still
        // saved and submitted.
        val address = runCatching {
            Geocoder(context).getFromLocation(location.latitude, location.longitude, 1)?.firstOrNull()
        }.getOrNull()
        if (address != null) {
            // cityCode is always null here, and the postal code fills the adcode slot.
            cachedAddress = CachedAddress(address.adminArea, address.locality, null, address.subLocality, address.postalCode)
            // A missing province or city is stored as an empty string.
            App.configRemb().province = address.adminArea ?: ""
            App.configRemb().city = address.locality ?: ""
            App.configRemb().remember()
        }
        AppApiLoader.submitLocation(location.longitude, location.latitude).subscribe(SilentObserver())
    }
}
