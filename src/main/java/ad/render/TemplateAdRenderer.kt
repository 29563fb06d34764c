/*
 * Renders a template ad into the container and bridges the SDK's AdEventListener to this renderer:
 * ad clicks call notifyClick and ad shows call notifyShow, while close, skip, render-failure,
 * status and completion events are ignored.
 */
package ad.render

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import com.android.base.helper.show
import com.coohua.adsdkgroup.model.CAdData
import listener.AdEventListener

class TemplateAdRenderer : AdRenderer() {

    override fun render(data: CAdData<Any>?, activity: Activity, container: ViewGroup) {
        // A null ad or a destroyed activity leaves the container as it was.
        if (data == null) { return }
        if (!activity.isDestroyed) {
            container.show()

            data.renderTemplate(container)

            data.setAdEventListener(object : AdEventListener {
                override fun onAdClick(view: View?) {
                    notifyClick()
                }

                override fun onAdShow() {
                    notifyShow()
                }

                override fun onAdClose() {
                }

                override fun onAdSkip() {
                }

                override fun onRenderFail() {
                }

                override fun onADStatusChanged() {
                }

                override fun onAdComplete() {
                }
            })
        }
    }
}
