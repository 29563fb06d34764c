package ad.callback

interface VideoCallback {

    fun videoComplete(progress: Int, total: Int, id: String, url: String)

}
