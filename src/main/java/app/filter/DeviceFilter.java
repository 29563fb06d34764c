/*
 * Declares a single check that decides whether a given DeviceInfo is accepted.
 */
package app.filter;

import androidx.annotation.NonNull;

import device.DeviceInfo;

public interface DeviceFilter {

    boolean accept(@NonNull DeviceInfo deviceInfo);
}
