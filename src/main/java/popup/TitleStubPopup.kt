/*
 * Fills the base popup's stub with the standard dialogue layout, then shows or hides its title and
 * icon from the host's config.
 */
package popup

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewStub
import android.widget.ImageView
import android.widget.TextView
import com.android.base.helper.DimenUtil
import com.miletec.billion.R
import popup.contract.PopupAnimator
import popup.contract.PopupHost
import util.MembershipChecker

class TitleStubPopup(presenter: PopupAnimator) : BasePopup(presenter) {
    
    private var stubView: View? = null
    
    override val contentView: View? get() = stubView
    
    override fun createView(inflater: LayoutInflater, container: ViewGroup?, host: PopupHost?): View {
        val view = super.createView(inflater, container, host)
        val stub = DimenUtil.findView<ViewStub>(view, R.id.vs_stub)
        stub.layoutResource = R.layout.pop_dialogue_style
        stubView = stub.inflate()
        // Clickable content keeps its taps from reaching an enclosing view's click listener.
        contentView?.isClickable = true
        bindViews(host, contentView)
        bindTitle(host)
        return view
    }
    
    private fun bindTitle(host: PopupHost?) {
        val tvTitle = DimenUtil.findView<TextView>(contentView, R.id.title)
        val ivIcon = DimenUtil.findView<ImageView>(contentView, R.id.dialog_room_logo)
        // Without a title view nothing changes; host is only dereferenced here, where a null host
        // throws.
        if (tvTitle != null) {
            val config = host!!.getConfig()
            // Title and icon switch together: a null config, or isMissing returning false for the
            // label, hides the title and removes the icon.
            if (config != null && MembershipChecker.isMissing(config.label)) {
                tvTitle.text = config.label
                ivIcon?.visibility = View.VISIBLE
            } else {
                DimenUtil.hide(tvTitle)
                ivIcon?.visibility = View.GONE
            }
        }
    }
}
