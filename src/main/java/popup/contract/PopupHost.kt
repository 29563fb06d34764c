/*
 * Supplies a popup with its stub layout, config and background colour, receives the inflated stub,
 * and decides whether a tap may dismiss it.
 */
package popup.contract

import android.view.View
import androidx.annotation.ColorRes
import androidx.annotation.LayoutRes
import com.miletec.billion.views.dialogfragment.model.PopConfig

interface PopupHost {
    @LayoutRes
    fun getLayoutResId(): Int
    fun bindStub(stubView: View?)
    fun getConfig(): PopConfig?
    @ColorRes
    fun getBackgroundColorRes(): Int
    fun isDismissible(): Boolean
    fun dismiss()
}
