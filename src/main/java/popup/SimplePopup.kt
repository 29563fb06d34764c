/*
 * Popup whose content is a title_stub layout inflated into the presenter's container stub. The
 * inflated view becomes the content view that BasePopup animates and binds.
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

class SimplePopup(presenter: PopupAnimator) : BasePopup(presenter) {
    private var _contentView: View? = null

    override val contentView: View?
        get() = _contentView

    override fun createView(inflater: LayoutInflater, container: ViewGroup?, host: PopupHost?): View {
        val root = super.createView(inflater, container, host)
        val stub = DimenUtil.findView<ViewStub>(root, R.id.container)
        stub.layoutResource = R.layout.title_stub
        this._contentView = stub.inflate()
        // Made clickable so it consumes touches rather than passing them to views beneath.
        // bindViews searches this view, so it must run after inflation.
        contentView?.isClickable = true
        bindViews(host, contentView)
        return root
    }
}
