/*
 * Fills a layout that already holds title, description, image, logo and ad-label views with
 * CAdData text and a Glide-loaded bitmap, then registers the container for clicks. Show is
 * reported through notifyShow only once the bitmap reaches ImageTarget, and clicks are never
 * forwarded to clickListener.
 */
package ad.render

import android.app.Activity
import android.graphics.Bitmap
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.android.base.view.radius.RadiusTextView
import com.bumptech.glide.request.target.SimpleTarget
import com.bumptech.glide.request.transition.Transition
import com.coohua.adsdkgroup.model.CAdData
import app.locate.GlideImageLoader
import com.miletec.billion.R

class BasicAdRenderer : AdRenderer() {

    override fun render(data: CAdData<Any>?, activity: Activity, container: ViewGroup) {
        if (data == null) {
            return
        }
        // A destroyed activity skips all view work, leaving the container untouched.
        if (!activity.isDestroyed) {
            container.visibility = View.VISIBLE
            val tvTitle = container.findViewById<TextView>(R.id.tv_title)
            val tvDesc = container.findViewById<TextView>(R.id.tv_desc)
            val ivImg = container.findViewById<ImageView>(R.id.iv_img)
            val ivLogo = container.findViewById<ImageView>(R.id.iv_logo)
            val adLabel = container.findViewById<RadiusTextView>(R.id.ad_lable)
            tvDesc?.text = data.desc ?: ""
            tvTitle?.text = data.title ?: ""
            ivLogo?.setImageResource(R.mipmap.ic_ad_logo)
            ivImg?.let {
                GlideImageLoader.loadBitmapInto(activity, data.imageUrl, ImageTarget(it, this))
            }
            // Unlike the other lookups this one has no safe call, so the layout must contain
            // ad_lable.
            adLabel.visibility = View.VISIBLE

            // The container is the only clickable view and is passed as both view lists.
            val clicks = ArrayList<View>()
            clicks.add(container)

            data.registerClickView(activity, container, clicks, clicks)
        }
    }

    class ImageTarget(private val imageView: ImageView, private val renderer: BasicAdRenderer)
        : SimpleTarget<Bitmap>() {

        /**
         * If ivImg is missing or the load never succeeds, notifyShow is never called.
         */
        override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
            imageView.setImageBitmap(resource)
            renderer.notifyShow()
        }
    }
}
