/*
 * Builds an off-screen share card and sends it as an image to another app. `show` stores the
 * activity and share type, then `populateViews` inflates and fills the layout, and only after that
 * does `loadShareUrl` start, because its callback writes into the binding. On success the URL
 * becomes a QR code bitmap set into the card. `renderBitmap` then draws the whole card at screen
 * size, `writeJpeg` saves it into a freshly cleared folder, and `shareFile` picks a target
 * component from the share type. The companion holds the screen dimensions, the component builders
 * and the intent helpers that all instances share.
 */
package app.locate

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.ComponentName
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.net.Uri
import android.os.Build
import android.view.LayoutInflater
import android.view.View
import androidx.core.content.FileProvider
import com.android.base.application.BaseApp
import com.android.base.helper.DimenUtil
import com.android.base.helper.LogUtil
import com.android.base.helper.ToastUtil
import com.android.base.net.exception.ApiException
import com.google.zxing.BarcodeFormat
import com.google.zxing.EncodeHintType
import com.google.zxing.WriterException
import com.google.zxing.common.BitMatrix
import com.google.zxing.qrcode.QRCodeWriter
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel
import com.miletec.billion.R
import com.miletec.billion.application.App
import com.miletec.billion.databinding.LayoutShareBinding
import com.miletec.billion.remote.base.BaseObserver
import com.miletec.billion.remote.loader.ShareUrlLoader
import com.miletec.billion.remote.model.VmShareUrl
import java.io.File
import java.io.FileNotFoundException
import java.io.FileOutputStream
import java.lang.ref.WeakReference
import config.AppConfig
import codec.StringDecoder
import com.bumptech.glide.Glide
import storage.StorageDirs
import io.IoUtil
import app.tracking.EventLogger

/**
 * The constructor is private, so callers get instances only through `createDialog`; each instance
 * keeps its own activity, share type and binding.
 */
class ShareDialog private constructor() {
    companion object ShareHelper {
        /**
         * The four kind values are the share types that `shareFile` matches against; the tertiary
         * and quaternary kinds lead to the same target.
         */
        @JvmField
        val kindPrimary = StringDecoder.decode(byteArrayOf(), byteArrayOf())
        @JvmField
        val kindSecondary = StringDecoder.decode(byteArrayOf(), byteArrayOf())
        @JvmField
        val kindTertiary = StringDecoder.decode(byteArrayOf(), byteArrayOf())
        @JvmField
        val kindQuaternary = StringDecoder.decode(byteArrayOf(), byteArrayOf())

        /**
         * The screen size is read once, when the companion is initialised, and is used as exact
         * measure specs so the detached card renders at full-screen size.
         */
        private val measureWidth = DimenUtil.screenWidth()
        private val measureHeight = DimenUtil.screenHeight()
        /**
         * Used for both sides of the QR code, so the code is always square.
         */
        private val qrCodeSize = DimenUtil.dp2px(90)

        fun createDialog(): ShareDialog = ShareDialog()

        /**
         * Builds a new `ComponentName` from a decoded package and class name on every call.
         */
        private fun primaryComponent(): ComponentName =
            ComponentName(StringDecoder.decode(byteArrayOf(), byteArrayOf()), StringDecoder.decode(byteArrayOf(), byteArrayOf()))

        private fun secondaryComponent(): ComponentName =
            ComponentName(StringDecoder.decode(byteArrayOf(), byteArrayOf()), StringDecoder.decode(byteArrayOf(), byteArrayOf()))

        private fun tertiaryComponent(): ComponentName =
            ComponentName(StringDecoder.decode(byteArrayOf(), byteArrayOf()), StringDecoder.decode(byteArrayOf(), byteArrayOf()))

        // Clears the share folder, then saves the bitmap there as a new JPEG
        private fun writeJpeg(bitmap: Bitmap?): File {
            // Declared outside the try so the finally block can close it even when opening failed.
            var fileOutput: FileOutputStream? = null
            val dirPath = StorageDirs.getBaseDir().toString() + File.separator + StringDecoder.decode(byteArrayOf(), byteArrayOf())
            val directory = File(dirPath)
            // Removes the previous share images and the folder itself, which is why the folder is
            // recreated just below.
            deleteRecursively(directory)
            if (!directory.exists()) {
                // `mkdir` creates only the last path segment and its result is ignored; if it
                // fails, `FileOutputStream` throws `FileNotFoundException`, which is caught, and
                // the returned file does not exist.
                directory.mkdir()
            }
            // The timestamp gives each saved image a distinct name.
            val file = File(dirPath + File.separator + System.currentTimeMillis() + StringDecoder.decode(byteArrayOf(), byteArrayOf()))
            try {
                fileOutput = FileOutputStream(file)
                // With a null bitmap the stream has still created an empty file, so the caller's
                // exists check passes.
                bitmap?.let {
                    // JPEG quality 30 on the 0 to 100 scale keeps the file small at the cost of
                    // detail.
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 30, fileOutput)
                }
            } catch (e: FileNotFoundException) {
                e.printStackTrace()
            } finally {
                IoUtil.closeQuietly(fileOutput)
            }
            // The file is returned even if writing failed; `saveBitmap` decides by `exists()`.
            return file
        }

        /**
         * Deletes depth-first, because `File.delete` fails on a directory that still has entries.
         */
        private fun deleteRecursively(storageDir: File) {
            if (storageDir.exists()) {
                // If `listFiles` returns null, the whole method returns and the final `delete` of
                // this path is skipped.
                for (child in storageDir.listFiles() ?: return) {
                    if (child.isDirectory) {
                        deleteRecursively(child)
                    } else {
                        child.delete()
                    }
                }
            }
            storageDir.delete()
        }

        fun shareWithPrimary(activity: Activity?, file: File?) {
            shareFileWith(activity, file, primaryComponent())
        }

        fun shareWithSecondary(activity: Activity?, file: File?) {
            shareFileWith(activity, file, secondaryComponent())
        }

        fun shareTextAndFile(activity: Activity?, text: String?, file: File?) {
            if (activity == null || file == null) return
            try {
                val intent = Intent(StringDecoder.decode(byteArrayOf(), byteArrayOf()))
                intent.putExtra(StringDecoder.decode(byteArrayOf(), byteArrayOf()), text)
                val fileUri: Uri
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    // `setFlags` replaces all flags; the grant lets the receiving app read the
                    // content URI.
                    intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                    val context = BaseApp.instance().applicationContext
                    fileUri = FileProvider.getUriForFile(context, context.packageName + StringDecoder.decode(byteArrayOf(), byteArrayOf()), file)
                } else {
                    fileUri = Uri.fromFile(file)
                }
                intent.setType(StringDecoder.decode(byteArrayOf(), byteArrayOf()))
                intent.putExtra(StringDecoder.decode(byteArrayOf(), byteArrayOf()), fileUri)
                // Always targets the tertiary component; the component is set on the inner intent
                // before it is wrapped in the chooser.
                intent.setComponent(tertiaryComponent())
                activity.startActivity(Intent.createChooser(intent, StringDecoder.decode(byteArrayOf(), byteArrayOf())))
            } catch (e: ActivityNotFoundException) {
                e.printStackTrace()
                ToastUtil.show(StringDecoder.decode(byteArrayOf(), byteArrayOf()))
            }
        }

        /**
         * Unlike `shareTextAndFile`, this does not check the file for null; on API 24 and later a
         * null file fails at `!!` with an uncaught `NullPointerException`.
         */
        fun shareFileWith(activity: Activity?, file: File?, componentName: ComponentName?) {
            if (activity == null) return

            try {
                val intent = Intent(StringDecoder.decode(byteArrayOf(), byteArrayOf()))
                val fileUri: Uri
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                    val context = BaseApp.instance().applicationContext
                    fileUri = FileProvider.getUriForFile(context, context.packageName + StringDecoder.decode(byteArrayOf(), byteArrayOf()), file!!)
                } else {
                    fileUri = Uri.fromFile(file)
                }

                intent.setType(StringDecoder.decode(byteArrayOf(), byteArrayOf()))
                intent.putExtra(StringDecoder.decode(byteArrayOf(), byteArrayOf()), fileUri)
                intent.setComponent(componentName)
                activity.startActivity(Intent.createChooser(intent, StringDecoder.decode(byteArrayOf(), byteArrayOf())))
            } catch (e: ActivityNotFoundException) {
                e.printStackTrace()
                ToastUtil.show(StringDecoder.decode(byteArrayOf(), byteArrayOf()))
            }
        }
    }

    /**
     * Assigned only in `populateViews`; reading it before `show` succeeds throws
     * `UninitializedPropertyAccessException`.
     */
    private lateinit var binding: LayoutShareBinding

    private var activity: Activity? = null

    private var shareType: String? = null

    /**
     * Inflates with a null parent, so the card is never attached to a window and must be measured
     * and laid out by hand in `renderBitmap`.
     */
    private fun populateViews() {
        binding = LayoutShareBinding.inflate(LayoutInflater.from(activity), null, false)
        binding.tvShareName.text = StringDecoder.decode(byteArrayOf(), byteArrayOf()) + App.user().getNickname()

        // `show` has already made sure the activity is non-null; the avatar is decoded at 50dp
        // square.
        Glide.with(activity!!)
            .load(App.user().getAvatar())
            .override(DimenUtil.dp2px(50), DimenUtil.dp2px(50))
            .placeholder(R.drawable.bindphone)
            .into(binding.radiusImage)

        val url = AppConfig.getInstance().getUrl()
        // Throws if the user has no uid.
        var uid = App.user().getUid()!!
        // A uid of 5 or more characters is cut to its first 5 plus a decoded suffix, so "1234567"
        // becomes "12345" followed by the suffix, while "1234" stays whole.
        if (uid.length >= 5) {
            uid = uid.substring(0, 5) + StringDecoder.decode(byteArrayOf(), byteArrayOf())
        }
        val text = StringDecoder.decode(byteArrayOf(), byteArrayOf()) + uid + StringDecoder.decode(byteArrayOf(), byteArrayOf()) + url + StringDecoder.decode(byteArrayOf(), byteArrayOf())
        // `trimIndent` removes the common leading indent and any blank first and last lines from
        // the assembled text.
        binding.textFirst.text = text.trimIndent()
    }

    /**
     * Logs the share event, then sends the file. The primary kind goes to the secondary component,
     * the secondary kind goes to the text-and-file path with empty text, and any other type,
     * including null, sends nothing even though the file was written.
     */
    private fun shareFile(file: File) {
        EventLogger.reportLog(StringDecoder.decode(byteArrayOf(), byteArrayOf()), 5)
        when (shareType) {
            kindPrimary -> ShareHelper.shareWithSecondary(activity, file)
            kindSecondary -> ShareHelper.shareTextAndFile(activity, "", file)
            kindTertiary, kindQuaternary -> {
                ShareHelper.shareWithPrimary(activity, file)
            }
        }
    }

    private fun isActivityAlive(): Boolean {
        return activity != null && !activity!!.isDestroyed
    }

    private fun loadShareUrl() {
        // `onSuccess` treats a null response or a null `shareUrl` as an empty base string before
        // the parameters are appended.
        ShareUrlLoader.fetchShareUrl().subscribe(object : BaseObserver<VmShareUrl>(null) {
            override fun onSuccess(t: VmShareUrl?) {
                val url = UrlBuilder.create(t?.shareUrl.orEmpty())
                    .addDeviceParam()
                    .addPlatformParam()
                    .addVersionParam()
                    .addUserId()
                    .getUrl()
                LogUtil.log(StringDecoder.decode(byteArrayOf(), byteArrayOf()) + url)
                val bitmap = encodeQrCode(url, qrCodeSize, qrCodeSize)
                if (bitmap != null) {
                    binding.imageView.setImageBitmap(bitmap)
                    // The QR image is set before capture so that the rendered card contains it.
                    captureAndShare()
                } else {
                    ToastUtil.show(StringDecoder.decode(byteArrayOf(), byteArrayOf()))
                }
            }

            override fun onFailure(e: ApiException) {
                super.onFailure(e)
                ToastUtil.show(StringDecoder.decode(byteArrayOf(), byteArrayOf()))
            }
        })
    }

    /**
     * Returns null when `writeJpeg` could not create the file.
     */
    private fun saveBitmap(bitmap: Bitmap): File? {
        val file = ShareHelper.writeJpeg(bitmap)
        if (file.exists()) {
            LogUtil.log(StringDecoder.decode(byteArrayOf(), byteArrayOf()) + file.absolutePath)
            return file
        }
        return null
    }

    private fun captureAndShare() {
        // The URL arrives after `show` has returned, so the activity may already be destroyed by
        // now.
        if (!isActivityAlive()) {
            return
        }
        saveBitmap(renderBitmap())?.let { shareFile(it) }
    }

    private fun renderBitmap(): Bitmap {
        // A detached view has no size until it is measured and laid out; without this step the
        // measured size would be zero and `createBitmap` would throw. ARGB_8888 uses 4 bytes per
        // pixel, so a 1080×1920 card takes about 8.3 MB.
        val widthMeasureSpec = View.MeasureSpec.makeMeasureSpec(measureWidth, View.MeasureSpec.EXACTLY)
        val heightMeasureSpec = View.MeasureSpec.makeMeasureSpec(measureHeight, View.MeasureSpec.EXACTLY)
        binding.root.measure(widthMeasureSpec, heightMeasureSpec)
        binding.root.layout(0, 0, binding.root.measuredWidth, binding.root.measuredHeight)
        val bitmap = Bitmap.createBitmap(binding.root.measuredWidth, binding.root.measuredHeight,
            Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        binding.root.draw(canvas)
        return bitmap
    }

    /**
     * Returns `this` for chaining; a null or destroyed activity makes the call a no-op that leaves
     * all fields unset.
     */
    fun show(activity: Activity?, shareType: String?): ShareDialog {
        if (activity == null || activity.isDestroyed) return this
        // `get()` on a freshly made `WeakReference` returns the same activity, so the field holds
        // it directly.
        this.activity = WeakReference(activity).get()
        this.shareType = shareType
        populateViews()
        loadShareUrl()
        return this
    }

    fun encodeQrCode(content: String?, widthPx: Int, heightPx: Int): Bitmap? {
        // Null or empty content yields null, and the caller then shows a toast.
        if (content == null || "" == content) return null
        return try {
            val hints = HashMap<EncodeHintType, Any>()
            hints[EncodeHintType.CHARACTER_SET] = StringDecoder.decode(byteArrayOf(), byteArrayOf())
            // Level H lets roughly 30% of the symbol be damaged and still decode, and the margin
            // leaves a quiet zone one module wide.
            hints[EncodeHintType.ERROR_CORRECTION] = ErrorCorrectionLevel.H
            hints[EncodeHintType.MARGIN] = 1

            val encoder: QRCodeWriter = QRCodeWriter()
            // `QRCodeWriter` scales the modules to fill the requested pixel size.
            val matrix: BitMatrix = encoder.encode(content, BarcodeFormat.QR_CODE, widthPx, heightPx, hints)
            val pixels = IntArray(widthPx * heightPx)
            // Black for set modules, white for the rest
            for (py in 0 until heightPx) {
                for (px in 0 until widthPx) {
                    if (matrix.get(px, py)) {
                        // Indexing is row-major: with a width of 270, pixel (3, 2) lands at index
                        // 2 × 270 + 3 = 543. `-0x1000000` is opaque black (0xFF000000), and `-0x1`
                        // is opaque white.
                        pixels[py * widthPx + px] = -0x1000000
                    } else {
                        pixels[py * widthPx + px] = -0x1
                    }
                }
            }

            val bitmap = Bitmap.createBitmap(widthPx, heightPx, Bitmap.Config.ARGB_8888)
            // The stride equals the width because the array holds rows packed with no padding.
            bitmap.setPixels(pixels, 0, widthPx, 0, 0, widthPx, heightPx)
            bitmap
        } catch (e: WriterException) {
            e.printStackTrace()
            null
        }
    }
}
