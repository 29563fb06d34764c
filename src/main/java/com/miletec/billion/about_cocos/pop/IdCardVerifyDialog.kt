/*
 * Shows a full-width dialog where the user enters a name and an 18-character ID number, then
 * submits them through AppApiLoader.pushCard. Two TextWatchers keep clear icons, error labels and
 * the confirm button's selected state in step with the inputs, and the first one also strips
 * unwanted patterns from the name as it is typed. On confirm, validateAndSubmit checks the inputs
 * in a fixed order before submitCardInfo sends them. A failed submit disables the confirm button
 * and starts a countdown timer held in countDownTimer, and the timer's finish turns the button
 * back on. onDestroyView cancels that timer.
 */
package com.miletec.billion.about_cocos.pop

import android.graphics.Color
import android.os.Bundle
import android.os.CountDownTimer
import android.text.Editable
import android.text.InputType
import android.text.TextUtils
import android.text.TextWatcher
import android.text.format.DateUtils
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import com.android.base.helper.DimenUtil
import com.android.base.helper.LogUtil
import com.android.base.helper.SchedulerHelper
import com.android.base.helper.SpanHelper
import com.android.base.helper.TimeUtil
import com.android.base.helper.ToastUtil
import com.miletec.billion.R
import com.miletec.billion.remote.base.BaseObserver
import com.miletec.billion.remote.loader.AppApiLoader
import com.miletec.billion.remote.model.VmPushCardResult
import com.miletec.billion.utils.idcard.IDCardInfoExtractor
import com.miletec.billion.utils.idcard.IdCardValidator
import io.reactivex.disposables.CompositeDisposable
import java.util.concurrent.TimeUnit
import codec.StringDecoder
import ui.dialog.BaseDialogFragment

class IdCardVerifyDialog : BaseDialogFragment() {

    /**
     * At most one timer is held here; startCountDown cancels the old one before replacing it, and
     * onDestroyView cancels it.
     */
    private var countDownTimer: CountDownTimer? = null
    private var clearFirstButton: ImageView? = null
    private var clearSecondButton: ImageView? = null

    override fun getLayoutResId(savedInstanceState: Bundle?): Int = R.layout.dialog_verify_id_card
    override fun isCancelableOnTouchOutside(): Boolean = false
    override fun isFullWidth(): Boolean = true

    override fun onViewReady(savedInstanceState: Bundle?) {
        super.onViewReady(savedInstanceState)
        // On a restore after process or configuration recreation, the dialog closes itself instead
        // of rebuilding its state.
        if (savedInstanceState != null) {
            dismiss()
        }

        val title: TextView = findChildView(R.id.tv_tip)!!
        val submitterInput: EditText = findChildView(R.id.et_name)!!
        val nationalIdInput: EditText = findChildView(R.id.et_id_card)!!
        val errorSubmitter: TextView = findChildView(R.id.tv_error_name)!!
        val errorNationalId: TextView = findChildView(R.id.tv_error_id_card)!!
        val confirmButton: TextView = findChildView(R.id.tv_confirm)!!

        clearFirstButton = findChildView(R.id.iv_clear_name)
        clearSecondButton = findChildView(R.id.iv_clear_id_card)

        // Keeps the ID field as plain text with the visible-password variation, so letters and
        // digits are both accepted and characters stay readable.
        nationalIdInput.inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD

        val source = StringDecoder.decode(byteArrayOf(),byteArrayOf())

        // Colors two runs of the decoded tip text, 4 and 3 characters long, each starting where a
        // decoded substring first occurs in it.
        title.text = SpanHelper.of(source)
            .setForegroundColor(Color.parseColor(
                StringDecoder.decode(byteArrayOf(),byteArrayOf())
            ), source.indexOf(StringDecoder.decode(byteArrayOf(),byteArrayOf())), source.indexOf(
                StringDecoder.decode(byteArrayOf(),byteArrayOf())) + 4)
            .setForegroundColor(Color.parseColor(
                StringDecoder.decode(byteArrayOf(),byteArrayOf())
            ), source.indexOf(StringDecoder.decode(byteArrayOf(),byteArrayOf())), source.indexOf(
                StringDecoder.decode(byteArrayOf(),byteArrayOf())) + 3)
            .build()

        bindInputListeners(submitterInput, nationalIdInput, confirmButton, errorSubmitter, errorNationalId)

        confirmButton.setOnClickListener { v ->
            validateAndSubmit(
                submitterInput, errorSubmitter,
                nationalIdInput, errorNationalId,
                this, confirmButton, v
            )
        }
    }

    private fun validateAndSubmit(
        nameInput: EditText,
        nameError: TextView,
        idInput: EditText,
        idError: TextView,
        dialog: IdCardVerifyDialog,
        triggerView: TextView,
        v: View?
    ) {
        // The trim drops every char up to and including the space, so control characters count as
        // blank too.
        val name = nameInput.text.toString().trim { it <= ' ' }
        if (TextUtils.isEmpty(name)) {
            nameError.visibility = View.VISIBLE
            ToastUtil.show(
                    StringDecoder.decode(byteArrayOf(),byteArrayOf())
            )
            return
        }

        val idRaw = idInput.text.toString().trim { it <= ' ' }
        // Checks run in order: empty name, empty ID, format, then age; the first failure shows its
        // message and stops.
        if (TextUtils.isEmpty(idRaw)) {
            idError.visibility = View.VISIBLE
            ToastUtil.show(
                    StringDecoder.decode(byteArrayOf(),byteArrayOf())
            )
            return
        }

        val cardNumber = idInput.text.toString().trim { it <= ' ' }
        val ipt = IdCardValidator()
        if (ipt.isValid18(cardNumber)) {
            // Only IDs that pass isValid18 reach the age check, so an ID whose extracted age is 17
            // gets a toast and is not sent.
            val age = IDCardInfoExtractor(cardNumber).age1
            if (age < 18) {
                ToastUtil.show(
                        StringDecoder.decode(byteArrayOf(),byteArrayOf())
                )
                return
            }

           // If the dialog has no disposables container, the submit is dropped without any
           // message.
           val disposable = dialog.disposables ?: return
           submitCardInfo(triggerView, disposable, cardNumber, name)
        } else {
            ToastUtil.show( StringDecoder.decode(byteArrayOf(),byteArrayOf())
            )
        }
    }

    private fun submitCardInfo(
        triggerView: TextView,
        disposable: CompositeDisposable,
        cardNumber: String,
        name: String
    ) {
        ToastUtil.showPending(
                StringDecoder.decode(byteArrayOf(),byteArrayOf())
        )

        // The one-second delay holds the response back before it reaches the observer, after the
        // pending toast is shown.
        AppApiLoader.pushCard(cardNumber, name)
            .delay(1, TimeUnit.SECONDS)
            .compose(SchedulerHelper.ioToMain())
            .subscribe(object : BaseObserver<VmPushCardResult>(disposable) {
                override fun onSuccess(result: VmPushCardResult?) {
                    LogUtil.log(
                        StringDecoder.decode(byteArrayOf(),byteArrayOf())
                                + result
                                + StringDecoder.decode(byteArrayOf(),byteArrayOf())
                                + Thread.currentThread().name
                    )
                    // A null result gives no toast, no dismiss and no timer, so the button stays
                    // as it was.
                    if (result != null) {
                        if (!TextUtils.isEmpty(result.message)) {
                            ToastUtil.showMessage(result.message)
                        }
                        if (result.success) {
                            dismiss()
                        } else {
                            // Disabling and deselecting the button here is undone only by
                            // ResendCountDownTimer.onFinish.
                            triggerView.isEnabled = false
                            triggerView.isSelected = false
                            startTimerOn(this@IdCardVerifyDialog, triggerView)
                        }
                    }
                }
            })
    }

    private fun bindInputListeners(
        firstInput: EditText,
        secondInput: EditText,
        submitButton: TextView,
        placeholderFirst: TextView,
        placeholderSecond: TextView
    ) {
        // The clear icons are looked up without a non-null assertion, so a layout without them
        // simply gets no listener.
        clearFirstButton?.setOnClickListener { v: View? ->
            clearFirstInput(
                firstInput,
                v
            )
        }
        clearSecondButton?.setOnClickListener { v: View? ->
            clearSecondInput(
                secondInput,
                v
            )
        }
        firstInput.addTextChangedListener(
            FirstInputWatcher(
                placeholderFirst,
                this,
                firstInput,
                secondInput,
                submitButton
            )
        )
        secondInput.addTextChangedListener(
            SecondInputWatcher(
                placeholderSecond,
                this,
                firstInput,
                secondInput,
                submitButton
            )
        )
    }

    private fun clearFirstInput(firstInput: EditText, v: View?) {
        firstInput.setText("")
    }

    private fun clearSecondInput(secondInput: EditText, v: View?) {
        secondInput.setText("")
    }

    /**
     * Watches the name field: filters its text after each change and refreshes the UI state on
     * each change.
     */
    private class FirstInputWatcher(
        private val placeholder: TextView,
        private val dialog: IdCardVerifyDialog,
        private val firstInput: EditText,
        private val secondInput: EditText,
        private val submitButton: TextView
    ) : TextWatcher {
        override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}

        override fun afterTextChanged(s: Editable) {
            var source = s.toString().trim { it <= ' ' }
            // Both patterns are used as regular expressions, so any metacharacters in them act as
            // regex syntax.
            var filtered = dialog.removeMatches(getLabel(), source)
            filtered = dialog.removeMatches(
                StringDecoder.decode(byteArrayOf(),byteArrayOf()),
                filtered
            )
            // Comparison is between two trimmed strings, so text that only has surrounding
            // whitespace is left unchanged in the field.
            val equals = TextUtils.equals(source, filtered)
            if (!equals) {
                source = filtered
            }
            if (!equals) {
                // Remove listener before changing text to prevent infinite loops.
                firstInput.removeTextChangedListener(this)
                // The whole content is replaced, which puts the cursor where the Editable places
                // it after a full replace.
                s.replace(0, s.length, source.trim { it <= ' ' })
                firstInput.addTextChangedListener(this)
            }
        }

        override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
            if (s.isNotEmpty()) {
                // The error label is only hidden here; it becomes visible again only through
                // validateAndSubmit.
                placeholder.visibility = View.INVISIBLE
                DimenUtil.show(getClearFirstButton(dialog))
            } else {
                DimenUtil.hide(getClearFirstButton(dialog))
            }
            val firstValue = firstInput.text.toString().trim { it <= ' ' }
            val secondValue = secondInput.text.toString().trim { it <= ' ' }
            // Reads both fields, not just s, so typing in either one updates the button; for
            // example a name of only spaces leaves it unselected while its clear icon still shows.
            submitButton.isSelected = firstValue.isNotEmpty() && secondValue.isNotEmpty()
        }
    }

    /**
     * Same UI refresh as FirstInputWatcher for the ID field, without any text filtering.
     */
    private class SecondInputWatcher(
        private val placeholder: TextView,
        private val dialog: IdCardVerifyDialog,
        private val firstInput: EditText,
        private val secondInput: EditText,
        private val submitButton: TextView
    ) : TextWatcher {
        override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}

        override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
            if (s.isNotEmpty()) {
                placeholder.visibility = View.INVISIBLE
                DimenUtil.show(getClearSecondButton(dialog))
            } else {
                DimenUtil.hide(getClearSecondButton(dialog))
            }
            val first = firstInput.text.toString().trim { it <= ' ' }
            val second = secondInput.text.toString().trim { it <= ' ' }
            submitButton.isSelected = first.isNotEmpty() && second.isNotEmpty()
        }

        override fun afterTextChanged(s: Editable) {

        }
    }

    private fun startCountDown(view: TextView) {
        // Cancelling first stops an older timer from still writing ticks and re-enabling the
        // label.
        if (countDownTimer != null) {
            countDownTimer!!.cancel()
            countDownTimer = null
        }
        countDownTimer = ResendCountDownTimer(view)
        countDownTimer!!.start()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Stops ticks from writing into views after the dialog's views are destroyed.
        if (countDownTimer != null) {
            countDownTimer!!.cancel()
            countDownTimer = null
        }
    }

    /**
     * Runs for 15 seconds plus 1000 ms, 16000 ms in all, ticking once per second.
     */
    private class ResendCountDownTimer(var label: TextView) : CountDownTimer(
        ( DateUtils.SECOND_IN_MILLIS * 15) + 1000,
        DateUtils.SECOND_IN_MILLIS
    ) {
        override fun onTick(millisUntilFinished: Long) {
            // Shows the remaining time as TimeUtil.formatMillis renders it, e.g. the first tick
            // falls just under 16000 ms.
            val fillZeroTime: String = TimeUtil.formatMillis(millisUntilFinished)
            label.text = "${fillZeroTime}"
        }

        override fun onFinish() {
            label.text =
                    StringDecoder.decode(byteArrayOf(),byteArrayOf())
            // Restores the selected and enabled states cleared after a failed submit.
            label.isSelected = true
            label.isEnabled = true
        }
    }

    companion object {

        init {
            // Runs the decode once when the companion is initialised and discards the result.
            StringDecoder.decode(byteArrayOf(),byteArrayOf())
        }

        /**
         * Holds the first pattern the name filter removes, read through getLabel.
         */
        private var label: String =
                StringDecoder.decode(byteArrayOf(),byteArrayOf())

        fun newInstance(): IdCardVerifyDialog {
            // The arguments Bundle is empty; the dialog reads nothing from it.
            val args = Bundle()
            val fragment = IdCardVerifyDialog()
            fragment.arguments = args
            return fragment
        }

        /**
         * Forwards to the instance's startCountDown so the observer in submitCardInfo can start
         * the timer.
         */
        private fun startTimerOn(dialog: IdCardVerifyDialog, tv: TextView) {
            dialog.startCountDown(tv)
        }

        fun getLabel(): String {
            return label
        }

        /**
         * Gives the watchers the current clear icon, which may be null.
         */
        private fun getClearSecondButton(dialog: IdCardVerifyDialog): ImageView? {
            return dialog.clearSecondButton
        }

        private fun getClearFirstButton(dialog: IdCardVerifyDialog): ImageView? {
            return dialog.clearFirstButton
        }
    }

    fun removeMatches(
        pattern: String,
        source: String
    ): String {
        // Builds the Regex on every call and removes every match, e.g. pattern "\\d" turns "a1b2"
        // into "ab".
        return Regex(pattern).replace(source, "")
    }
}
