/*
 * Sets up an agreement prompt popup: the user agreement label gets its text from StringDecoder,
 * and three views get debounced click handlers built from the three callbacks.
 */
package com.miletec.billion.about_cocos.pop

import android.view.View
import app.ui.ClickDebouncer
import com.miletec.billion.databinding.PopLoginHintBinding
import com.miletec.billion.views.dialogfragment.Popup
import io.reactivex.disposables.CompositeDisposable
import codec.StringDecoder

class ReadProtocolContent(private val call: () -> Unit, private val userCall:() -> Unit,
                               private val privacyCall:() -> Unit): (Popup, View, CompositeDisposable) -> Unit {
    override fun invoke(popup: Popup, view: View, disposable: CompositeDisposable) {
        val binding = PopLoginHintBinding.bind(view)

        binding.tvUserAgreement.text = StringDecoder.decode(byteArrayOf(), byteArrayOf())
        // Agree dismisses the popup before invoking call, while the user agreement and privacy
        // views only invoke their callbacks and leave the popup open.
        with(ClickDebouncer) {
            binding.tvAgree.bindClickListener(block = ReadProtocolOkClick(popup, call))
            binding.tvUserAgreement.bindClickListener(block = ReadProtocolUserClick(userCall))
            binding.tvPrivacy.bindClickListener(block = ReadProtocolPrivacyClick(privacyCall))
        }
    }
}
