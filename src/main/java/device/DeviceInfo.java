package device;

/** A device as an app.filter.DeviceFilter judges it (no filter reads any of its facts yet). */
public final class DeviceInfo {
}
