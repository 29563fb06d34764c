/*
 * Holds dialog settings (label, cancelable flag, tag and padding) made through a Builder and
 * passed between components as a Parcelable. writeToParcel and the parcel constructor must keep
 * the same field order: label, cancelable byte, then tag.
 */
package com.miletec.billion.views.dialogfragment.model

import android.os.Parcel
import android.os.Parcelable

class PopConfig : Parcelable {
    val label: String?
    val isCancelable: Boolean
    val tag: String?
    var padding: IntArray? = null
        private set

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(label)
        // The boolean is stored as byte 1 or 0, and the parcel constructor treats any nonzero byte
        // as true.
        parcel.writeByte(if (isCancelable) 1.toByte() else 0.toByte())
        parcel.writeString(tag)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Defaults are an empty label, cancelable true, and null tag and padding; only label and
     * cancelable have setters.
     */
    class Builder {
        var label: String = ""
            private set
        var isCancelable = true
            private set
        var tag: String? = null
            private set
        var padding: IntArray? = null
            private set

        fun setCancelable(cancelable: Boolean): Builder {
            isCancelable = cancelable
            return this
        }

        fun setLabel(label: String): Builder {
            this.label = label
            return this
        }

        fun build(): PopConfig {
            return PopConfig(this)
        }
    }

    companion object {
        /**
         * JvmField exposes CREATOR as a static field, which the Parcelable mechanism needs in
         * order to find it.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<PopConfig?> = object : Parcelable.Creator<PopConfig?> {
            override fun createFromParcel(parcel: Parcel): PopConfig? {
                return PopConfig(parcel)
            }

            override fun newArray(size: Int): Array<PopConfig?> {
                return arrayOfNulls(size)
            }
        }
    }

    /**
     * Reads fields in the order writeToParcel wrote them; padding keeps its null default here.
     */
    protected constructor(parcel: Parcel) {
        label = parcel.readString()
        isCancelable = parcel.readByte().toInt() != 0
        tag = parcel.readString()
    }

    private constructor(builder: Builder) {
        label = builder.label
        isCancelable = builder.isCancelable
        tag = builder.tag
        padding = builder.padding
    }
}
