/*
 * Like SimplePopup, but inflates title_rate_stub and, after the common binding, fills the title
 * from the host config's label. The logo is shown only when that label passes MembershipChecker.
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

class TitlePopup(presenter: PopupAnimator) : BasePopup(presenter) {
    private var _contentView: View? = null

    override val contentView: View?
        get() = _contentView


    /**
     * Does nothing without a title view. Otherwise, a missing config or an invalid label hides the
     * logo and leaves the title text as the layout defines it.
     */
    private fun bindTitle(host: PopupHost?) {
        val titleView = DimenUtil.findView<TextView>(_contentView, R.id.title)
        val logo = DimenUtil.findView<ImageView>(_contentView, R.id.logo)
        if (titleView != null) {
            val config = host!!.getConfig()
            if (config != null && MembershipChecker.isValid(config.label)) {
                titleView.text = config.label
                logo?.visibility = View.VISIBLE
            } else {
                logo?.visibility = View.GONE
            }
        }
    }

    override fun createView(inflater: LayoutInflater, container: ViewGroup?, host: PopupHost?): View {
        val root = super.createView(inflater, container, host)
        val stub = DimenUtil.findView<ViewStub>(root, R.id.container)
        stub.layoutResource = R.layout.title_rate_stub
        this._contentView = stub.inflate()
        contentView?.isClickable = true

        bindViews(host, contentView)
        // Runs after inflation and bindViews because it searches the inflated content view.
        bindTitle(host)

        return root
    }
}
