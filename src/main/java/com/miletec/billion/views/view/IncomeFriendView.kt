/*
 * Shows up to three avatar images taken from a list of apprentice entries. Construction inflates a
 * fixed layout and looks up its three image slots. setDatas then maps list positions 0, 1 and 2
 * onto those slots, makes each slot visible and loads the entry's prenticeImg into it with Glide,
 * which shows a default avatar when a load fails.
 */
package com.miletec.billion.views.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import com.android.base.helper.DimenUtil
import com.android.base.view.RadiusImageView
import com.miletec.billion.R
import com.miletec.billion.remote.model.VmApprenticeIndex
import com.bumptech.glide.Glide
import util.CollectionUtil

class IncomeFriendView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    FrameLayout(context, attrs, defStyleAttr) {

    private var rootView: View = DimenUtil.inflate(R.layout.layout_income_friend, this)
    private lateinit var firstAvatar: RadiusImageView
    private lateinit var secondAvatar: RadiusImageView
    private lateinit var thirdAvatar: RadiusImageView

    init {
        firstAvatar = rootView.findViewById(R.id.iv_income_friend_first)
        secondAvatar = rootView.findViewById(R.id.iv_income_friend_second)
        thirdAvatar = rootView.findViewById(R.id.iv_income_friend_third)
    }

    fun setDatas(datas: List<VmApprenticeIndex>) {
        // Returns without touching any slot when CollectionUtil.isNotEmpty reports false for the
        // list.
        if (!CollectionUtil.isNotEmpty(datas)) return
        for (i in 0..datas.size - 1) {
            // Only positions 0 to 2 are used; a list of five entries fills three slots and ignores
            // the last two.
            if (i > 2) break
            val vm: VmApprenticeIndex? = datas[i]
            // A null entry or an entry without an image leaves its slot as it was, so this method
            // only ever shows slots and never hides them.
            if (vm?.prenticeImg != null) {
                when (i) {
                    0 -> {
                        // The slot is made visible before the load starts, so while loading, or
                        // after a failed load, it shows the placeholder or the error avatar rather
                        // than staying hidden.
                        DimenUtil.show(firstAvatar)
                        Glide.with(context)
                            .load(vm.prenticeImg)
                            .error(R.mipmap.icon_default_avatar)
                            .into(firstAvatar)
                    }
                    1 -> {
                        DimenUtil.show(secondAvatar)
                        Glide.with(context)
                            .load(vm.prenticeImg)
                            .error(R.mipmap.icon_default_avatar)
                            .into(secondAvatar)
                    }
                    2 -> {
                        DimenUtil.show(thirdAvatar)
                        Glide.with(context)
                            .load(vm.prenticeImg)
                            .error(R.mipmap.icon_default_avatar)
                            .into(thirdAvatar)
                    }
                }
            }
        }
    }
}
