package ad.callback

abstract class AdStateListener {

    abstract fun onStart()

    abstract fun onFinish()
}
