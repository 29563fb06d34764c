/*
 * Shows a debug screen whose rows are code-built buttons in a RecyclerView; tapping a row sends
 * its position to the activity, which then opens a dialog, popup, update check, log line or reward
 * video. initData wires the parts: it builds ButtonAdapter with a diff callback, attaches
 * DividerDecoration and a vertical LinearLayoutManager, submits the labels from items and
 * registers the click callback. ButtonAdapter holds the only click listener and forwards each
 * tap's bound position to handleItemClick, so the index there is the row's position in the
 * submitted list. The small private helpers act as callbacks for the dialogs and the reward video.
 */
package com.miletec.billion.about_cocos.pager

import android.content.Context
import android.content.Intent
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import callback.Callback
import codec.StringDecoder
import app.locate.PlatformInfo
import app.util.UrlLauncher
import analytics.EventTracker
import ad.callback.VideoCallback
import ads.loader.RewardVideoLoader
import ad.remote.AdConfig
import com.android.base.helper.DimenUtil
import com.android.base.helper.LogUtil
import com.android.base.helper.ToastUtil
import com.miletec.billion.R
import com.miletec.billion.about_cocos.base.BaseAdaptActivity
import com.miletec.billion.about_cocos.pop.NDialog
import com.miletec.billion.remote.model.VmConf
import com.miletec.billion.remote.model.VmVersion
import com.miletec.billion.support_tech.browser.BrowserActivity
import com.miletec.billion.views.dialogfragment.Popup
import com.miletec.billion.views.dialogfragment.model.PopConfig

class PopTestActivity : BaseAdaptActivity() {
    companion object {
        /**
         * Opens the screen with an explicit Intent that carries no extras, so initData reads no
         * arguments.
         */
        fun start(context: Context) {
            context.startActivity(Intent(context, PopTestActivity::class.java))
        }
    }

    private var recyclerView: RecyclerView? = null
    /**
     * Labels of the rows, in order; a label's index here is the index handleItemClick receives
     * when its row is tapped.
     */
    private val items: Array<String> = arrayOf()

    override fun getLayoutId(): Int {
        return R.layout.activity_pop_test
    }

    override fun initData() {
        // Both checks return false, so on each submitList DiffUtil treats every old item as
        // removed and every new one as inserted, and rows are rebound rather than matched.
        val call: DiffUtil.ItemCallback<String> = object : DiffUtil.ItemCallback<String>() {
            override fun areItemsTheSame(oldItem: String, newItem: String) = false

            override fun areContentsTheSame(oldItem: String, newItem: String) = false

        }
        val adapter = ButtonAdapter(call)
        recyclerView = findView(R.id.recycler)
        DimenUtil.bindView(recyclerView)
        recyclerView?.addItemDecoration(DividerDecoration())
        recyclerView?.layoutManager = LinearLayoutManager(this)
        recyclerView?.adapter = adapter
        // The spread copies items into a List for ListAdapter; the listener below is read only at
        // tap time, so setting it after the submit still works for taps made after initData
        // returns.
        adapter.submitList(listOf(*items))
        adapter.setClickListener { index ->
            this.handleItemClick(this, index)
        }
    }

    /**
     * 处理选项效果
     */
    private fun handleItemClick(activity: PopTestActivity, index: Int?) {
        // Indexes 7 and 10, null, and anything outside 0 to 12 match no branch, so such taps do
        // nothing; 1 and 4 both call logout.
        when (index) {
            0 -> {
                // The two link callbacks open BrowserActivity with different names from
                // PlatformInfo and log an event pair; the trailing lambda routes a cancel to
                // onCancel.
                NDialog.showFirstOpenHint(activity, object : NDialog.LinkClickListener {
                    override fun onFirstLinkClick() {
                        BrowserActivity.launch(activity, PlatformInfo.getDefaultName())
                        EventTracker.trackStringPair(StringDecoder.decode(byteArrayOf(), byteArrayOf(),), StringDecoder.decode(byteArrayOf(), byteArrayOf(),))
                    }

                    override fun onSecondLinkClick() {
                        BrowserActivity.launch(
                            activity,
                            PlatformInfo.getName()
                        )
                        EventTracker.trackStringPair(StringDecoder.decode(byteArrayOf(), byteArrayOf(),), StringDecoder.decode(byteArrayOf(), byteArrayOf(),))
                    }
                }) {
                    this.onCancel()
                }
            }
            1 -> NDialog.logout(activity)
            2 -> {
                // Passes openConfigUrl as the follow-up callback of the account-closing dialog.
                NDialog.closeAccount(activity) {
                    this.openConfigUrl(activity)
                }
            }
            3 -> {
                NDialog.showReLogin(
                    activity
                ) {

                }
            }
            4 -> {
                NDialog.logout(activity)
            }
            5 -> {
                NDialog.showInsertInviteCode(
                    activity, null
                )
            }
            6 -> {
                // Builds the popup from pop_email_pic: the initializer sets the title, hides the
                // tip view and makes the button dismiss this same pop instance.
                Popup.create(R.layout.pop_email_pic)
                    .setConfig(
                        PopConfig.Builder()
                            .setLabel(StringDecoder.decode(byteArrayOf(), byteArrayOf(),))
                            .build()
                    )
                    .setContentType(0)
                    .setContentInitializer { pop, view, args ->
                        val title = view.findViewById<TextView>(R.id.textView)
                        val tip = view.findViewById<TextView>(R.id.tipView)
                        val btn = view.findViewById<TextView>(R.id.btn)
                        title.text = StringDecoder.decode(byteArrayOf(), byteArrayOf(),)
                        btn.setOnClickListener {
                            Popup.dismiss(pop)
                        }
                        tip.visibility = View.GONE
                    }
                    .showIn(activity)
            }
            // 8 runs the update check while 9 shows the update dialog directly, both on a newly
            // created default VmVersion.
            8 -> VmVersion.createDefault().checkUpdate(activity)
            9 -> VmVersion.createDefault().showUpdateDialog(activity)

            11 -> LogUtil.debug(
                StringDecoder.decode(byteArrayOf(), byteArrayOf(),),
                StringDecoder.decode(byteArrayOf(), byteArrayOf(),)
            )
            12 -> {
                LogUtil.debug(
                    StringDecoder.decode(byteArrayOf(), byteArrayOf(),),
                    StringDecoder.decode(byteArrayOf(), byteArrayOf(),)
                )
                // Builds a reward video loader for AdConfig.tertiaryId; videoComplete toasts the
                // ecpm it receives. setEcpmCallback and each later setter return nullable values,
                // so once one returns null the rest of the chain, including the show call, is
                // skipped.
                RewardVideoLoader
                    .create(
                        activity,
                        StringDecoder.decode(byteArrayOf(), byteArrayOf(),),
                        0,
                        object : VideoCallback {
                            override fun videoComplete(
                                ecpm: Int,
                                adId: Int,
                                userId: String,
                                hid: String
                            ) {
                                ToastUtil.showDebug(StringDecoder.decode(byteArrayOf(), byteArrayOf(),) + ecpm)
                            }
                        },
                        AdConfig.tertiaryId
                    )
                    .setEcpmCallback(object : Callback<Int> {
                        // Receives the ecpm number reported by the loader and appends it to a
                        // fixed label in a debug toast.
                        override fun back(num: Int) {
                            ToastUtil.showDebug(StringDecoder.decode(byteArrayOf(), byteArrayOf(),) + num)
                        }

                    })
                    ?.setShowCallback { this.onLoadStart() }
                    ?.setFailCallback { this.logUrl(it) }
                    ?.setSkipCallback {
                        logFinish()
                    }
                    ?.showWithCallback(StringDecoder.decode(byteArrayOf(), byteArrayOf(),)) {
                        logFailure()
                    }
            }
        }
    }

    private fun openConfigUrl(activity: PopTestActivity) {
        // qqAndroidKey is read from VmConf.load() on each call; when it is null the apply block is
        // skipped and no URL is opened.
        val url = VmConf.load().qqAndroidKey
        url?.apply {
            UrlLauncher.openUrl(
                ctx = activity,
                raw = this
            )
        }
    }

    private fun onCancel() {

    }

    private fun onLoadStart() {
    }

    /**
     * Receives the failure text from the reward loader and shows it after a fixed label in a
     * normal toast, unlike the debug toasts used for ecpm values.
     */
    private fun logUrl(it: String) {
        ToastUtil.show(StringDecoder.decode(byteArrayOf(), byteArrayOf(),) + it)
    }

    private fun logFailure() {
        ToastUtil.show(StringDecoder.decode(byteArrayOf(), byteArrayOf(),))
    }

    private fun logFinish() {
        ToastUtil.show(StringDecoder.decode(byteArrayOf(), byteArrayOf(),))
    }

    /**
     * Keeps one optional click listener; setting a new one replaces the old, and setting null
     * drops later taps.
     */
    private inner class ButtonAdapter(diff: DiffUtil.ItemCallback<String>) :
        ListAdapter<String, ButtonViewHolder>(diff) {
        private var clickListener: Callback<Int>? = null
        fun setClickListener(clickListener: Callback<Int>?) {
            this.clickListener = clickListener
        }

        /**
         * Only the position reaches the listener; with no listener set the tap is dropped.
         */
        private fun onButtonClick(index: Int, view: View) {
            this.clickListener?.back(index)
        }

        /**
         * The click lambda captures the position given at bind time, which is the index
         * handleItemClick gets for that row.
         */
        override fun onBindViewHolder(holder: ButtonViewHolder, position: Int) {
            holder.button.text = getItem(position)
            holder.button.setOnClickListener {
                this.onButtonClick(position, it)
            }
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ButtonViewHolder {
            // Each row is a Button built in code rather than inflated: 10dp padding on all sides,
            // 18sp text through setTextSize(float), white background and fake bold text.
            val button = Button(this@PopTestActivity)
            button.setPadding(
                DimenUtil.dipToPx(this@PopTestActivity, 10),
                DimenUtil.dipToPx(this@PopTestActivity, 10),
                DimenUtil.dipToPx(this@PopTestActivity, 10),
                DimenUtil.dipToPx(this@PopTestActivity, 10)
            )
            button.setTextSize(18f)
            button.setBackgroundColor(Color.WHITE)
            button.paint.isFakeBoldText = true
            button.gravity = Gravity.CENTER
            // Full width and wrapped height; the 10dp top margin leaves a gap above each row where
            // the divider strokes can show.
            val params: ViewGroup.MarginLayoutParams =
                ViewGroup.MarginLayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
                )
            params.topMargin = DimenUtil.dipToPx(this@PopTestActivity, 10)
            button.layoutParams = params
            return ButtonViewHolder(button)
        }
    }

    private inner class ButtonViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        /**
         * The cast holds because onCreateViewHolder only passes a Button.
         */
        val button: Button = view as Button
    }

    /**
     * 分割线修饰器
     */
    private inner class DividerDecoration : RecyclerView.ItemDecoration() {
        /**
         * Anti-aliased stroke paint shared by every draw call and set up once in init.
         */
        private val paint = Paint(Paint.ANTI_ALIAS_FLAG)

        init {
            // Reads the activity's resources through the outer instance this inner class holds.
            paint.color = resources.getColor(R.color.divider)
            paint.style = Paint.Style.STROKE
            paint.strokeWidth = DimenUtil.dipToPx(this@PopTestActivity, 2).toFloat()
        }

        /**
         * onDraw paints before the item views, so for each visible child it strokes a rectangle
         * from the parent's left edge to its right edge over the child's top to bottom. The stroke
         * is centred on the outline, so the opaque white button hides the inner half; only the
         * outer half, 1dp of the 2dp width, shows above and below each child in the margin gap.
         */
        override fun onDraw(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
            val childCount = parent.childCount
            // Only children currently attached to the RecyclerView are visited, so rows scrolled
            // off screen get no outline.
            for (index in 0 until childCount) {
                val child = parent.getChildAt(index)
                c.drawRect(
                    0f,
                    child.top.toFloat(),
                    parent.width.toFloat(),
                    child.bottom.toFloat(),
                    this.paint
                )
            }
        }

    }
}
