package com.miletec.billion.views.dialogfragment

import android.app.DialogFragment
import android.os.Bundle
import android.os.Parcelable
import android.view.KeyEvent
import java.io.Serializable
import java.lang.reflect.Field

/**
 * DialogFragment base of [Popup]: the fields marked [BundleField] are written to the saved state and
 * read back (from the saved state, else from the arguments) when the popup is created again; the
 * back key goes to [navigateBack] while the popup is cancelable.
 */
abstract class BasePopup : DialogFragment() {

    /** Marks a field that is kept with the popup's state, so it survives re-creation. */
    @Target(AnnotationTarget.FIELD)
    @Retention(AnnotationRetention.RUNTIME)
    annotation class BundleField

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        (savedInstanceState ?: arguments)?.let { restoreFields(it) }
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        dialog?.setOnKeyListener { _, keyCode, event ->
            if (keyCode != KeyEvent.KEYCODE_BACK) return@setOnKeyListener false
            if (event.action == KeyEvent.ACTION_UP && isCancelable) {
                navigateBack()
            }
            true
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        for (field in bundleFields()) {
            when (val value = field.get(this)) {
                is Parcelable -> outState.putParcelable(keyOf(field), value)
                is Serializable -> outState.putSerializable(keyOf(field), value)
            }
        }
    }

    /** Goes back from the popup (the back key): closes it. */
    open fun navigateBack() {
        dismiss()
    }

    @Suppress("DEPRECATION")
    private fun restoreFields(bundle: Bundle) {
        bundle.classLoader = javaClass.classLoader
        for (field in bundleFields()) {
            val key = keyOf(field)
            if (bundle.containsKey(key)) {
                field.set(this, bundle.get(key))
            }
        }
    }

    private fun bundleFields(): List<Field> {
        val fields = ArrayList<Field>()
        var type: Class<*>? = javaClass
        while (type != null && type != BasePopup::class.java) {
            for (field in type.declaredFields) {
                if (field.isAnnotationPresent(BundleField::class.java)) {
                    field.isAccessible = true
                    fields.add(field)
                }
            }
            type = type.superclass
        }
        return fields
    }

    private fun keyOf(field: Field): String = field.declaringClass.name + "." + field.name
}
