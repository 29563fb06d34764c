/*
 * Sends a query body through DataLoader and forwards the result to a Callback: the bean on
 * success, null on failure.
 */
package ad.remote

import com.android.base.net.exception.ApiException
import com.miletec.billion.remote.base.BaseObserver
import com.miletec.billion.remote.loader.DataLoader
import callback.Callback

object RemoteLoader {

    fun fetch(body: Map<String, Any>, callback: Callback<Any>) {
        DataLoader.query(body).subscribe(SubscriberCallback(callback))
    }

    class SubscriberCallback(private val callback: Callback<Any>) : BaseObserver<Any?>(null) {

        override fun onSuccess(bean: Any?) {
            callback.back(bean)
        }

        override fun onFailure(e: ApiException) {
            super.onFailure(e)
            // A successful null bean also arrives as null, so null alone does not signal failure.
            callback.back(null)
        }

    }
}
