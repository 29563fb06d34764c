/*
 * Enables and selects the given view only while the watched text is non-empty, so clearing the
 * field disables it again; the other two callbacks do nothing.
 */
package com.miletec.billion.about_cocos.pop

import android.text.Editable
import android.text.TextWatcher
import android.view.View

internal class InviteCodeWatcher(private val view: View): TextWatcher {
    override fun beforeTextChanged(
        s: CharSequence,
        start: Int,
        count: Int,
        after: Int,
    ) = Unit

    override fun onTextChanged(
        s: CharSequence,
        start: Int,
        before: Int,
        count: Int,
    ) = Unit

    override fun afterTextChanged(s: Editable) {
        val isChecked = s.toString().isNotEmpty()

        view.isSelected = isChecked
        view.isEnabled = isChecked
    }

}
