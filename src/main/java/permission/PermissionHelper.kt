/*
 * Requests runtime permissions for an activity through a fragment with no view, and reports as an
 * Observable whether every permission was granted. request answers true at once when all are
 * already held. Otherwise it finds or adds the fragment under TAG, and subscribing sends the
 * system request; the fragment pushes the answer into its PublishSubject.
 */
package permission

import android.content.pm.PackageManager
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import io.reactivex.Observable
import io.reactivex.subjects.PublishSubject

/**
 * Asks for runtime permissions through a fragment without a view that it adds to the screen, and
 * answers whether all of them were granted.
 */
class PermissionHelper(private val activity: FragmentActivity) {

    fun isGranted(permission: String): Boolean =
        ContextCompat.checkSelfPermission(activity, permission) == PackageManager.PERMISSION_GRANTED

    fun request(vararg permissions: String): Observable<Boolean> {
        if (permissions.all { isGranted(it) }) return Observable.just(true)
        val fragment = requestFragment()
        // The request is sent only when someone subscribes, and each subscription asks again;
        // take(1) completes after the first answer.
        return fragment.result.take(1).doOnSubscribe { fragment.ask(arrayOf(*permissions)) }
    }

    private fun requestFragment(): RequestFragment {
        val manager = activity.supportFragmentManager
        (manager.findFragmentByTag(TAG) as? RequestFragment)?.let { return it }
        val fragment = RequestFragment()
        // commitNow attaches the fragment right away, because requestPermissions needs an attached
        // fragment.
        manager.beginTransaction().add(fragment, TAG).commitNow()
        return fragment
    }

    class RequestFragment : Fragment() {
        val result: PublishSubject<Boolean> = PublishSubject.create()

        @Suppress("DEPRECATION")
        fun ask(permissions: Array<String>) = requestPermissions(permissions, REQUEST_CODE)

        @Deprecated("the framework's callback")
        override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
            // REQUEST_CODE keeps answers to other requests out. An empty grantResults, as on a
            // cancelled request, counts as denied.
            if (requestCode != REQUEST_CODE) return
            result.onNext(grantResults.isNotEmpty() && grantResults.all { it == PackageManager.PERMISSION_GRANTED })
        }
    }

    private companion object {
        const val TAG = "permission.PermissionHelper"
        const val REQUEST_CODE = 42
    }
}
