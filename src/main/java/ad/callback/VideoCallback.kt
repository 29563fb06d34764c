/*
 * Hands eCPM, ad id, user id and hid to the implementer through videoComplete.
 */
package ad.callback

interface VideoCallback {

    fun videoComplete(ecpm: Int, adId: Int, userId: String, hid: String)

}
