/*
 * Callbacks marking when an ad operation starts and when it finishes.
 */
package ad.callback

interface AdStateListener {

    fun onStart()

    fun onFinish()
}
