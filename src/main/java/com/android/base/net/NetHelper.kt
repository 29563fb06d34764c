package com.android.base.net

import android.annotation.SuppressLint
import android.provider.Settings
import com.android.base.application.BaseApp
import com.miletec.billion.application.App

/** The device id sent with requests: the ANDROID_ID, read once and then kept in the app config (AppConfigRemb). */
object NetHelper {

    /** The kept device id; on first use the ANDROID_ID, noted as both the device id and the Android id. "" when the system gives none. */
    @SuppressLint("HardwareIds")
    @JvmStatic
    fun getDeviceId(): String {
        val remb = App.configRemb()
        val kept = remb.getDeviceId()
        if (kept.isNotEmpty()) {
            return kept
        }
        val androidId = Settings.Secure.getString(BaseApp.instance().contentResolver, Settings.Secure.ANDROID_ID) ?: ""
        if (androidId.isNotEmpty()) {
            remb.setAndroidId(androidId).setDeviceId(androidId).remember()
        }
        return androidId
    }
}
