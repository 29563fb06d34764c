/*
 * Fills the base popup's stub with a layout chosen by the host, then hands the inflated view back
 * to the host to bind.
 */
package popup

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewStub
import com.android.base.helper.DimenUtil
import com.miletec.billion.R
import popup.contract.PopupAnimator
import popup.contract.PopupHost

class CustomStubPopup(presenter: PopupAnimator) : BasePopup(presenter) {
    
    private var stubView: View? = null
    
    override val contentView: View? get() = stubView
    
    override fun createView(inflater: LayoutInflater, container: ViewGroup?, host: PopupHost?): View {
        val view = super.createView(inflater, container, host)
        val stub = DimenUtil.findView<ViewStub>(view, R.id.vs_stub)
        // The host supplies the layout that replaces the stub
        stub.layoutResource = host!!.getLayoutResId()
        stubView = stub.inflate()
        // A clickable content view consumes its own taps, so they do not reach an enclosing click
        // listener such as the dismiss listener AnimatedPopupView sets on its root.
        contentView?.isClickable = true
        host.bindStub(contentView)
        return view
    }
}
