package com.miletec.billion.about_cocos.pop

import android.view.View
import app.ui.ClickDebouncer
import com.miletec.billion.databinding.PopLoginHintBinding
import com.miletec.billion.views.dialogfragment.Popup
import io.reactivex.disposables.CompositeDisposable
import codec.StringDecoder

class ReadProtocolContent(private val call: () -> Unit, private val userCall:() -> Unit,
                               private val privacyCall:() -> Unit): (Popup, View, CompositeDisposable) -> Unit {
    override fun invoke(p1: Popup, p2: View, p3: CompositeDisposable) {
        val binding = PopLoginHintBinding.bind(p2)

        binding.textFirst.text = StringDecoder.decode(byteArrayOf(), byteArrayOf())
        with(ClickDebouncer) {
            binding.textSecond.bindClickListener(block = ReadProtocolOkClick(p1, call))
            binding.textFirst.bindClickListener(block = ReadProtocolUserClick(userCall))
            binding.textThird.bindClickListener(block = ReadProtocolPrivacyClick(privacyCall))
        }
    }
}
