package app.locate

import android.app.Activity
import android.graphics.Bitmap
import android.os.Build
import codec.StringDecoder
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.SimpleTarget

object GlideImageLoader {
    // 解码结果未使用
    init {
        StringDecoder.decode(byteArrayOf(), byteArrayOf())
        StringDecoder.decode(byteArrayOf(), byteArrayOf())
    }

    fun loadBitmapInto(
        activity: Activity?,
        url: String?,
        target: SimpleTarget<Bitmap>,
    ) {
        if (activity == null) {
            return
        }
        val canLoad =
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.JELLY_BEAN) {
                !activity.isDestroyed
            } else {
                !activity.isFinishing
            }
        if (!canLoad) {
            return
        }
        Glide.with(activity).asBitmap().load(url).into(target)
    }
}
