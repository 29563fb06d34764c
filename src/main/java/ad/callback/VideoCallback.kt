package ad.callback

abstract class VideoCallback {

    abstract fun videoComplete(progress: Int, total: Int, id: String, url: String)

}
