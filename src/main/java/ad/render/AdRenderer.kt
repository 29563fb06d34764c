/*
 * Base for renderers that fill a container from CAdData; subclasses call notifyShow and
 * notifyClick, which forward to the optional listeners.
 */
package ad.render

import android.app.Activity
import android.view.ViewGroup
import com.coohua.adsdkgroup.model.CAdData
import common.AdEventListener

abstract class AdRenderer {

    var showListener: AdEventListener? = null
    var clickListener: AdEventListener? = null

    abstract fun render(data: CAdData<Any>?, activity: Activity, container: ViewGroup)

    protected fun notifyShow() {
        showListener?.onEvent()
    }

    protected fun notifyClick() {
        clickListener?.onEvent()
    }
}
