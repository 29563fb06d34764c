/*
 * Builds and shows the app's modal popups through the Popup builder. Each function creates a Popup
 * from a layout, applies a PopConfig (cancelable flag, label), picks a content type, and sets a
 * content initializer that wires the views once the popup is inflated, then shows it in the given
 * activity. The invite-code popup starts a chain: subscribeCheck fetches master info through
 * FriendBindLoader and hands the result to MasterInfoCallback, and showMasterInfo and
 * subscribeLoad carry the same code, popups and callback forward to the bind request. The update
 * popups report back through a PopupViews holder so the caller can drive the progress views.
 */
package com.miletec.billion.about_cocos.pop

import android.app.Activity
import android.text.SpannableString
import android.text.Spanned
import android.view.View
import android.widget.EditText
import android.widget.ProgressBar
import android.widget.TextView
import app.locate.ConfigFlags
import app.util.RegexChecker
import analytics.EventTracker
import com.android.base.helper.DimenUtil
import com.android.base.helper.ToastUtil
import com.android.base.helper.SpanHelper
import com.miletec.billion.R
import com.miletec.billion.about_cocos.pager.EasterAggActivity
import com.miletec.billion.remote.loader.FriendBindLoader
import com.miletec.billion.remote.model.VmMasterInfo
import com.miletec.billion.views.dialogfragment.Popup
import com.miletec.billion.views.dialogfragment.model.PopConfig
import io.reactivex.disposables.CompositeDisposable
import config.AppConfig
import codec.StringDecoder
import callback.Action
import callback.Callback

/**
 * Stateless holder of popup factories; every call builds a fresh Popup and keeps no reference to
 * it.
 */
object NDialog {
  fun logout(activity: Activity) {
    // Not cancelable, with an empty label; all view wiring is delegated to LogoutContent, which
    // receives the activity.
    Popup.create(R.layout.pop_logout).setContentType(2)
      .setConfig(
        PopConfig.Builder()
          .setCancelable(false)
          .setLabel("")
          .build()
      )
      .setContentInitializer(LogoutContent(activity))
      .showIn(activity)
  }

  @JvmStatic
  fun showReLogin(activity: Activity, call: Action) {
    Popup.create(R.layout.layout_relogin)
      .setConfig(PopConfig.Builder().setCancelable(false).build())
      .setContentType(0)
      .setContentInitializer { popup: Popup?, view: View?, disposable: CompositeDisposable? ->
        val clickView: View = DimenUtil.find(view, R.id.btn_relogin)
        // The message text is set in code from a decoded string rather than from the layout.
        val tv: TextView = DimenUtil.find(view, R.id.text_first)
        tv.text =
          StringDecoder.decode(byteArrayOf(), byteArrayOf())
        // Dismissal comes before call.run(), so call already runs with the popup gone; popup!!
        // relies on the initializer always receiving a non-null popup.
        clickView.setOnClickListener(
          View.OnClickListener { v ->
            Popup.dismiss(popup!!)
            call.run()
          })
      }
      .showIn(activity)
  }

  /**
   * Implemented by callers and handed to LinkClickSpan and LinkClickSpan2 in createLinkedText, one
   * callback for each of the two link words.
   */
  interface LinkClickListener {
    fun onFirstLinkClick()

    fun onSecondLinkClick()
  }

  /**
   * part1 is the intro string formatted with the app name, and part2 is the links string; both go
   * to FirstOpenHintContent along with the listener and call.
   */
  fun showFirstOpenHint(activity: Activity, listener: LinkClickListener, call: Action) {
    val appName: String = AppConfig.getInstance().getAppName()
    val part1: String = activity.getString(R.string.first_open_hint_intro, appName)
    val part2: String = activity.getString(R.string.first_open_hint_links)
    val popup: Popup =
      Popup.create(R.layout.pop_first).setConfig(PopConfig.Builder().setCancelable(false).build())
        .setContentType(3)
    // The config set here is built after the one passed at creation; its cancelable flag is the
    // negation of ConfigFlags.shouldShowConsent(), so it is true only when no consent step is
    // required.
    popup.setConfig(
      PopConfig.Builder()
        .setCancelable(!ConfigFlags.shouldShowConsent())
        .setLabel(
          StringDecoder.decode(byteArrayOf(), byteArrayOf())
        )
        .build()
    )
      .setNavigator { allThenActionThenDismiss(call, it) }
      .setContentInitializer(FirstOpenHintContent(part1, part2, listener, call, activity))
      .showIn(activity)
  }

  /**
   * The three content actions are forwarded to ReadProtocolContent; the navigator dismisses the
   * popup and then invokes onNavigate, whose Int result is discarded by actionDismiss.
   */
  fun readProtocol(
    activity: Activity,
    onContentAction: () -> Unit,
    onNavigate: () -> Int,
    onSecondContentAction: () -> Unit,
    onThirdContentAction: () -> Unit
  ) {
    Popup.create(R.layout.pop_login_hint).setContentType(4)
      .setConfig(
        PopConfig.Builder()
          .setLabel("")
          .build()
      )
      .setContentInitializer(ReadProtocolContent(onContentAction, onSecondContentAction, onThirdContentAction))
      .setNavigator { popup -> actionDismiss(onNavigate, popup) }
      .showIn(activity)
  }

  @JvmStatic
  fun showInsertInviteCode(fragment: Activity, call: Action?): Popup {
    return Popup.create(R.layout.overlay_insert_code)
      .setConfig(
        PopConfig.Builder()
          .setLabel(
            StringDecoder.decode(byteArrayOf(), byteArrayOf())
          )
          .build()
      )
      .setContentType(0)
      .setContentInitializer { popup: Popup, view: View, disposable: CompositeDisposable ->
        val confirm: View = view.findViewById(R.id.btn_invite_confirm)
        val inputText: EditText = view.findViewById(R.id.et_invite_code)
        // InviteCodeWatcher gets the confirm button so text edits can act on it.
        inputText.addTextChangedListener(
          InviteCodeWatcher(
            confirm
          )
        )
        // A tap sends the code on only when RegexChecker.matches accepts the raw text; a rejected
        // code shows a toast instead.
        confirm.setOnClickListener { v: View? ->
          if (RegexChecker.matches(
              inputText.getText().toString()
            )
          ) {
            // With a null call, a valid code does nothing at all; the initializer's disposable is
            // passed on so the request observer can use it.
            if (call != null) subscribeCheck(fragment, inputText.getText().toString(), popup, call, disposable)
          } else ToastUtil.show(
            StringDecoder.decode(byteArrayOf(), byteArrayOf())
          )
        }
      }
      .showIn(fragment)
  }

  /**
   * Cancelable; call may be null and is passed unchanged to CloseAccountAction.
   */
  fun closeAccount(activity: Activity, call: Action?) {
    Popup.create(R.layout.pop_close_account)
      .setConfig(
        PopConfig.Builder()
          .setCancelable(true)
          .build()
      )
      .setContentType(0)
      .setContentInitializer(CloseAccountAction(activity, call))
      .showIn(activity)
  }

  /**
   * popup is the earlier popup (the invite-code one when reached from that chain), and code is the
   * entered invite code; both go to ShowMasterInfoLambda for the next step.
   */
  fun showMasterInfo(
    activity: Activity,
    vmMasterInfo: VmMasterInfo,
    code: String,
    popup: Popup,
    call: Action
  ): Popup {
    return Popup.create(R.layout.overlay_my_master)
      .setConfig(
        PopConfig.Builder()
          .setLabel(
            StringDecoder.decode(byteArrayOf(), byteArrayOf())
          )
          .build()
      )
      .setContentType(0)
      .setContentInitializer(ShowMasterInfoLambda(vmMasterInfo, activity, popup, code, call))
      .showIn(activity)
  }

  /**
   * Cancelable confirmation after account closing; the nullable call goes to
   * CloseAccountOkContent.
   */
  fun closeAccountOk(activity: Activity, call: Action?) {
    Popup.create(R.layout.pop_close_account_ok)
      .setConfig(PopConfig.Builder().setCancelable(true).build())
      .setContentType(0)
      .setContentInitializer(CloseAccountOkContent(call))
      .showIn(activity)
  }

  /**
   * The master-info lookup result goes to MasterInfoCallback, which gets the same activity, code,
   * popup, call and disposable.
   */
  private fun subscribeCheck(
    activity: Activity,
    code: String,
    popup: Popup,
    call: Action,
    disposable: CompositeDisposable?
  ) {
    FriendBindLoader.fetchMasterInfo(code)
      .subscribe(MasterInfoCallback(activity, code, popup, call, disposable))
  }

  /**
   * message and popup are two distinct popups handed to BindMasterObserver together with call and
   * the disposable.
   */
  fun subscribeLoad(
    message: Popup,
    popup: Popup,
    code: String,
    call: Action,
    disposable: CompositeDisposable
  ) {
    FriendBindLoader.fetchBindMaster(code)
      .subscribe(BindMasterObserver(message, popup, call, disposable))
  }

  // Puts a click span on each of the two six-character link words in the text.
  fun createLinkedText(text: String, listener: LinkClickListener): SpannableString {
    // indexOf returns the first occurrence, so the link word must be present in text; for a word
    // at index 10 the span covers 10 to 16.
    val start: Int = text.indexOf(StringDecoder.decode(byteArrayOf(), byteArrayOf()))
    val ss: SpannableString = SpannableString(text)
    // INCLUSIVE_EXCLUSIVE makes text inserted at the span start part of the link, while text
    // inserted at its end is not.
    ss.setSpan(LinkClickSpan(listener), start, start + 6, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
    val start2: Int = text.indexOf(StringDecoder.decode(byteArrayOf(), byteArrayOf()))
    ss.setSpan(LinkClickSpan2(listener), start2, start2 + 6, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
    return ss
  }

  @JvmStatic
  fun updateNormal(
    activity: Activity,
    desc: String?,
    version: String?,
    ok: Callback<PopupViews?>,
    no: Action
  ) {
    // Optional update: cancelable, with an ignore button underlined across its whole text.
    val upgrade: Popup = Popup.create(R.layout.pop_update)
    upgrade.setConfig(
      PopConfig.Builder()
        .setLabel(
          StringDecoder.decode(byteArrayOf(), byteArrayOf())
        )
        .setCancelable(true)
        .build()
    )
      .setContentType(2)
      .setContentInitializer { popup: Popup?, view: View, disposable: CompositeDisposable? ->
        val descText: TextView = view.findViewById(R.id.tv_update_desc)
        val versionText: TextView = view.findViewById(R.id.tv_update_version)
        val ignoreBtn: TextView = view.findViewById(R.id.btn_update_ignore)
        ignoreBtn.setText(SpanHelper.of(ignoreBtn.getText().toString()).underline(
          0,
          ignoreBtn.getText().toString().length
        ).build())
        val runNowBtn: TextView = view.findViewById(R.id.btn_update_now)
        val pb: ProgressBar = view.findViewById(R.id.pb_update)
        versionText.setText(version)
        descText.setText(desc)
        // A single listener serves the ignore button, the update button and the root view, and it
        // branches on the clicked view's id.
        val selfClickListener = View.OnClickListener { v: View ->
          when (v.id) {
            R.id.btn_update_now -> {
              // Starting the update shows the progress bar and hides the ignore button, which also
              // turns off the ignore branch below.
              pb.visibility = View.VISIBLE
              ignoreBtn.visibility = View.GONE
              runNowBtn.setText(
                StringDecoder.decode(byteArrayOf(), byteArrayOf())
              )
              // The callback gets the popup, progress bar and button so it can update them while
              // the download runs.
              ok.back(PopupViews(upgrade, pb, runNowBtn))
            }

            // Ignoring works only while the ignore button is still shown; it runs no first, then
            // dismisses, then logs the event pair.
            R.id.btn_update_ignore, R.id.content -> if (ignoreBtn.getVisibility() != View.GONE) {
              no.run()
              Popup.dismiss(popup!!)
              EventTracker.trackStringPair(
                StringDecoder.decode(byteArrayOf(), byteArrayOf()),
                StringDecoder.decode(byteArrayOf(), byteArrayOf())
              )
            }
          }
        }
        ignoreBtn.setOnClickListener(selfClickListener)
        runNowBtn.setOnClickListener(selfClickListener)
        // Root-view taps reach the ignore branch only if that view's id is R.id.content.
        view.setOnClickListener(selfClickListener)
        // Logged once each time the popup content is initialized.
        EventTracker.trackSingle(StringDecoder.decode(byteArrayOf(), byteArrayOf()))
      }.showIn(activity)
  }

  @JvmStatic
  fun updateMust(activity: Activity, desc: String?, version: String?, ok: Callback<PopupViews?>, no: Action?) {
    // Forced update: not cancelable.
    val upgrade: Popup = Popup.create(R.layout.pop_update)
    upgrade.setConfig(
      PopConfig.Builder()
        .setLabel(
          StringDecoder.decode(byteArrayOf(), byteArrayOf())
        )
        .setCancelable(false)
        .build()
    )
      .setContentType(2)
      .setContentInitializer { popup: Popup?, view: View, disposable: CompositeDisposable? ->
        val descText: TextView = view.findViewById(R.id.tv_update_desc)
        val versionText: TextView = view.findViewById(R.id.tv_update_version)
        val ignoreBtn: TextView = view.findViewById(R.id.btn_update_ignore)
        ignoreBtn.setText(SpanHelper.of(ignoreBtn.getText().toString()).underline(
          0,
          ignoreBtn.getText().toString().length
        ).build())
        // INVISIBLE hides the ignore button but keeps its layout space, unlike GONE in
        // updateNormal.
        ignoreBtn.setVisibility(View.INVISIBLE)
        val pb: ProgressBar = view.findViewById(R.id.pb_update)
        versionText.setText(version)
        descText.setText(desc)
        val runNowBtn: TextView = view.findViewById(R.id.btn_update_now)
        // The listener sits only on the update button; each tap shows progress again and calls
        // ok.back with a new PopupViews.
        runNowBtn.setOnClickListener(
          View.OnClickListener { v: View ->
            when (v.id) {
              R.id.btn_update_now -> {
                pb.setVisibility(View.VISIBLE)
                runNowBtn.setText(
                  StringDecoder.decode(byteArrayOf(), byteArrayOf())
                )
                ok.back(PopupViews(upgrade, pb, runNowBtn))
              }

              R.id.content -> ok.back(PopupViews(upgrade, pb, runNowBtn))

              else -> {}
            }
          })
        EventTracker.trackSingle(
          StringDecoder.decode(byteArrayOf(), byteArrayOf())
        )
      }.showIn(activity)
  }

  /**
   * Dismisses first and then runs the action, discarding its Int result.
   */
  private fun actionDismiss(action: () -> Int, popup: Popup) {
    Popup.dismiss(popup)
    action()
  }

  /**
   * Dismisses the popup before running call, the same order as actionDismiss.
   */
  private fun allThenActionThenDismiss(call: Action, popup: Popup) {
    Popup.dismiss(popup)
    call.run()
  }

  fun launchEasterEgg(activity: Activity, content: View?) {
    // With a null content, both lookups yield null and the nulls are still passed to setEasterAgg.
    val egg1: View? = content?.findViewById(R.id.easter_egg_about)
    val egg2: View? = content?.findViewById(R.id.easter_egg_legal)
    EasterAggActivity.setEasterAgg(activity, egg1, egg2)
  }
}
