/*
 * Turns a payment deep link or an extras-carrying intent into a merchant request, then sends the
 * outcome back to the web page or to the calling app. handleIntent reads the incoming intent into
 * pendingBean and passes it to processBean. processBean checks the URL's domain, sends the request
 * through FpsRequestHelper and, on the UI thread, builds a JSON result URL for onCallbackReceived.
 * saveResultAndFinish stores that URL in resultUrl, hands off to the current fragment, and keeps
 * the callback URL. Later, launchCallbackIntent either opens that callback URL or finishes the
 * registered LoadingActivity with a result code.
 */
package com.brilalix.com.utils.fps

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import app.webview.WebPageFragment
import com.brilalix.com.activity.LoadingActivity
import com.brilalix.com.activity.MainActivity
import com.brilalix.com.bean.fps.FPSDataBean
import com.brilalix.com.bean.fps.FPSMerchantDataBean
import com.brilalix.com.utils.AppLog
import com.nortato.utils.BOCLFUtils
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import java.io.UnsupportedEncodingException
import java.lang.ref.WeakReference
import java.net.URLDecoder

/**
 * One process-wide singleton, so every field below is shared by all activities that call in. The
 * order matters: handleIntent fills pendingBean, resetAndStoreCallback moves its callback URL into
 * callbackUrl and sets finished, and launchCallbackIntent clears finished again.
 */
object FpsCallbackHelper {
    private const val HKICL_PACKAGE = "hk.com.hkicl"
    private const val PAY_REQ_OBJ = "pay_req_obj"
    private const val CALLBACK = "callback"
    private var merchantBean: FPSMerchantDataBean? = null
    @JvmStatic
    var pendingList: ArrayList<String>? = null
    /**
     * Set only by resetAndStoreCallback. It is lateinit, so launchCallbackIntent must check
     * isInitialized before reading it.
     */
    private lateinit var callbackUrl: String
    /**
     * Other code reads this after a callback, and clearResultUrl resets it. Only this object can
     * write it, because the setter is private.
     */
    @JvmStatic
    var resultUrl: String? = null
        private set
    /**
     * True from the moment a result is saved until launchCallbackIntent runs. While it is true,
     * handleOrInvoke asks the web page before running a block.
     */
    private var finished = false
    /**
     * The request parsed from the last matching intent. resetAndStoreCallback reads its
     * callbackUrl and then drops it.
     */
    private var pendingBean: FPSDataBean? = null
    /**
     * A weak reference, so holding the LoadingActivity here does not keep it from being collected.
     * If it has been collected, get() returns null and launchCallbackIntent skips the finish step.
     */
    private var loadingActivityRef: WeakReference<LoadingActivity>? = null


    /**
     * Fills a 12-char array from the single seed. Element 5 is the seed XORed with a constant, and
     * every other element is XORed from an element already set. The order of the assignments
     * therefore matters, and a different seed gives a different string.
     */
    private fun decodeSeedA(i: Int): CharArray {
        val obj = CharArray(12)
        obj[5] = (0xfffff469.toInt() xor i).toChar()
        obj[4] = (obj[5].code xor 2).toChar()
        obj[7] = (obj[5].code xor 5).toChar()
        obj[10] = (obj[7].code xor 11).toChar()
        obj[0] = (obj[10].code xor 11).toChar()
        obj[2] = (obj[0].code xor 70).toChar()
        obj[3] = (obj[0].code xor 11).toChar()
        obj[1] = (obj[0].code xor 3).toChar()
        obj[8] = (obj[10].code xor 8).toChar()
        obj[9] = (obj[0].code xor 1).toChar()
        obj[11] = (obj[9].code xor 5).toChar()
        obj[6] = (obj[7].code xor 70).toChar()
        return obj
    }

    /**
     * Same scheme over 26 chars, starting from element 3. launchCallbackIntent uses the result as
     * the action of the callback intent.
     */
    private fun decodeSeedB(i: Int): CharArray {
        val obj = CharArray(26)
        obj[3] = (0x17bd xor i).toChar()
        obj[19] = (obj[3].code xor 29).toChar()
        obj[16] = (obj[3].code xor 17).toChar()
        obj[9] = (obj[16].code xor 13).toChar()
        obj[4] = (obj[9].code xor 1).toChar()
        obj[24] = (obj[9].code xor 43).toChar()
        obj[18] = (obj[9].code xor 7).toChar()
        obj[22] = (obj[9].code xor 56).toChar()
        obj[23] = (obj[9].code xor 39).toChar()
        obj[10] = (obj[3].code xor 6).toChar()
        obj[5] = (obj[23].code xor 32).toChar()
        obj[11] = (obj[5].code xor 12).toChar()
        obj[7] = (obj[9].code xor 64).toChar()
        obj[0] = (obj[9].code xor 15).toChar()
        obj[15] = (obj[10].code xor 21).toChar()
        obj[21] = (obj[16].code xor 77).toChar()
        obj[2] = (obj[23].code xor 45).toChar()
        obj[1] = (obj[9].code xor 0).toChar()
        obj[8] = (obj[19].code xor 6).toChar()
        obj[12] = (obj[11].code xor 11).toChar()
        obj[13] = (obj[9].code xor 26).toChar()
        obj[20] = (obj[8].code xor 7).toChar()
        obj[25] = (obj[9].code xor 57).toChar()
        obj[14] = (obj[7].code xor 0).toChar()
        obj[6] = (obj[1].code xor 10).toChar()
        obj[17] = (obj[11].code xor 17).toChar()
        return obj
    }

    /**
     * Same scheme over 26 chars, starting from element 19. deepLinkAction returns its result.
     */
    private fun decodeSeedC(i: Int): CharArray {
        val obj = CharArray(26)
        obj[19] = (-27615 xor i).toChar()
        obj[20] = (obj[19].code xor 1).toChar()
        obj[12] = (obj[19].code xor 1).toChar()
        obj[1] = (obj[20].code xor 0).toChar()
        obj[16] = (obj[12].code xor 13).toChar()
        obj[6] = (obj[16].code xor 7).toChar()
        obj[0] = (obj[12].code xor 15).toChar()
        obj[22] = (obj[20].code xor 56).toChar()
        obj[17] = (obj[0].code xor 21).toChar()
        obj[3] = (obj[6].code xor 22).toChar()
        obj[2] = (obj[1].code xor 10).toChar()
        obj[18] = (obj[22].code xor 63).toChar()
        obj[10] = (obj[3].code xor 6).toChar()
        obj[21] = (obj[2].code xor 74).toChar()
        obj[15] = (obj[21].code xor 79).toChar()
        obj[23] = (obj[20].code xor 39).toChar()
        obj[24] = (obj[15].code xor 36).toChar()
        obj[4] = (obj[2].code xor 11).toChar()
        obj[25] = (obj[19].code xor 56).toChar()
        obj[13] = (obj[1].code xor 26).toChar()
        obj[8] = (obj[18].code xor 0).toChar()
        obj[9] = (obj[8].code xor 7).toChar()
        obj[7] = (obj[16].code xor 77).toChar()
        obj[11] = (obj[20].code xor 11).toChar()
        obj[14] = (obj[6].code xor 74).toChar()
        obj[5] = (obj[4].code xor 6).toChar()
        return obj
    }

    /**
     * Same scheme over 12 chars, starting from element 6. handleIntent uses the result as the
     * second intent action it accepts.
     */
    private fun decodeSeedD(i: Int): CharArray {
        val obj = CharArray(12)
        obj[6] = (24314 xor i).toChar()
        obj[11] = (obj[6].code xor 66).toChar()
        obj[10] = (obj[11].code xor 15).toChar()
        obj[3] = (obj[6].code xor 77).toChar()
        obj[0] = (obj[6].code xor 70).toChar()
        obj[1] = (obj[10].code xor 8).toChar()
        obj[9] = (obj[3].code xor 10).toChar()
        obj[8] = (obj[3].code xor 8).toChar()
        obj[7] = (obj[11].code xor 4).toChar()
        obj[2] = (obj[9].code xor 71).toChar()
        obj[4] = (obj[1].code xor 4).toChar()
        obj[5] = (obj[0].code xor 5).toChar()
        return obj
    }

    /**
     * The single entry point for a finished request. Both handlers inside processBean call it with
     * a full result URL.
     */
    @JvmStatic
    fun onCallbackReceived(activity: MainActivity, url: String?) {
        saveResultAndFinish(activity, url)
    }


    /**
     * Runs block at once unless a result has been saved and the current fragment is a
     * WebPageFragment. In that case the web page is queried first, and block runs only if its
     * reply differs from a fixed one-char marker.
     */
    @JvmStatic
    fun handleOrInvoke(activity: MainActivity, block: () -> Unit) {
        if (finished) {
            val f = activity.currentFragment
            if (f is WebPageFragment) {
                f.sendToWeb { invokeIfNotEqual(block, it) }
            } else {
                block.invoke()
            }
        } else {
            block.invoke()
        }
    }


    /**
     * Must be called before launchCallbackIntent takes its empty-callback branch, or that branch
     * does nothing.
     */
    @JvmStatic
    fun registerLoadingActivity(act: LoadingActivity) {
        loadingActivityRef = WeakReference(act)
    }

    /**
     * Sends the request only when the FPS URL yields a domain that starts with fpsHostPrefix(). If
     * the domain is null or has another prefix, nothing happens: no request, no callback, and
     * pendingBean is left as it is.
     */
    @JvmStatic
    fun processBean(act: MainActivity, bean: FPSDataBean) {
        // Builds the failure result URL as a fixed 20-char prefix, then buildJson output, then a
        // 2-char suffix, and passes it to onCallbackReceived.
        fun handleFailure(act: MainActivity, bean: FPSMerchantDataBean) {
            // Each char is XORed from one set earlier, starting from element 4. The same pattern
            // builds every fixed string in this object.
            val prefixChars = CharArray(20)
            prefixChars[4] = (0xffffbbc4.toInt() xor 0xffffbba5.toInt()).toChar()
            prefixChars[8] = (prefixChars[4].code xor 0xe).toChar()
            prefixChars[2] = (prefixChars[8].code xor 0x1f).toChar()
            prefixChars[0] = (prefixChars[4].code xor 0).toChar()
            prefixChars[1] = (prefixChars[2].code xor 0).toChar()
            prefixChars[5] = (prefixChars[8].code xor 3).toChar()
            prefixChars[17] = (prefixChars[1].code xor 2).toChar()
            prefixChars[7] = (prefixChars[0].code xor 0x22).toChar()
            prefixChars[15] = (prefixChars[17].code xor 6).toChar()
            prefixChars[13] = (prefixChars[1].code xor 0x35).toChar()
            prefixChars[18] = (prefixChars[5].code xor 0x44).toChar()
            prefixChars[19] = (prefixChars[18].code xor 0xf).toChar()
            prefixChars[16] = (prefixChars[7].code xor 0x26).toChar()
            prefixChars[11] = (prefixChars[5].code xor 3).toChar()
            prefixChars[12] = (prefixChars[11].code xor 1).toChar()
            prefixChars[6] = (prefixChars[0].code xor 0xd).toChar()
            prefixChars[3] = (prefixChars[13].code xor 6).toChar()
            prefixChars[10] = (prefixChars[18].code xor 0x45).toChar()
            prefixChars[9] = (prefixChars[1].code xor 0x1d).toChar()
            prefixChars[14] = (prefixChars[11].code xor 1).toChar()
            val prefix = String(prefixChars).intern()
            val resultUrl = toJson(bean)
            val suffixChars = CharArray(2)
            suffixChars[0] = (0xffff97fb.toInt() xor 0xffff97dc.toInt()).toChar()
            suffixChars[1] = (suffixChars[0].code xor 0xe).toChar()
            onCallbackReceived(act, prefix + resultUrl + String(suffixChars).intern())
        }

        // Builds the success result URL like handleFailure, but with a 15-char prefix and the
        // flatter buildPayJson body.
        fun handleSuccess(act: MainActivity, bean: FPSMerchantDataBean) {
            val prefixChars = CharArray(15)
            prefixChars[10] = (0x62cd xor 0x62a8).toChar()
            prefixChars[9] = (prefixChars[10].code xor 8).toChar()
            prefixChars[3] = (prefixChars[10].code xor 0xa).toChar()
            prefixChars[5] = (prefixChars[9].code xor 8).toChar()
            prefixChars[7] = (prefixChars[10].code xor 4).toChar()
            prefixChars[11] = (prefixChars[3].code xor 1).toChar()
            prefixChars[0] = (prefixChars[9].code xor 4).toChar()
            prefixChars[6] = (prefixChars[7].code xor 0x31).toChar()
            prefixChars[13] = (prefixChars[11].code xor 0x46).toChar()
            prefixChars[2] = (prefixChars[9].code xor 0x1b).toChar()
            prefixChars[8] = (prefixChars[13].code xor 0x51).toChar()
            prefixChars[4] = (prefixChars[8].code xor 0x12).toChar()
            prefixChars[12] = (prefixChars[10].code xor 0x11).toChar()
            prefixChars[1] = (prefixChars[4].code xor 5).toChar()
            prefixChars[14] = (prefixChars[4].code xor 0x4c).toChar()
            val prefix = String(prefixChars).intern()
            val resultUrl = toPayJson(bean)
            val suffixChars = CharArray(2)
            suffixChars[0] = (0x513d xor 0x511a).toChar()
            suffixChars[1] = (suffixChars[0].code xor 0xe).toChar()
            onCallbackReceived(act, prefix + resultUrl + String(suffixChars).intern())
        }
        val fpsUrl = bean.fpsUrl
        // BOCLFUtils returns null for a URL it does not accept as valid, and that ends the method.
        val domain = BOCLFUtils.getDomainFromValidUrl(fpsUrl)
        if (domain != null) {
            if (domain.startsWith(fpsHostPrefix())) {
                FpsRequestHelper.sendFpsRequest(
                    bean,
                    object : FpsRequestHelper.FpsResultListener {
                        override fun onSuccess(pojo: FPSMerchantDataBean) {
                            // Both listener callbacks are posted with runOnUiThread, so the
                            // fragment calls reached through onCallbackReceived run on the main
                            // thread whatever thread the listener was called on.
                            act.runOnUiThread {
                                handleSuccess(act, pojo)
                            }
                        }
                        override fun onFailure(pojo: FPSMerchantDataBean) {
                            act.runOnUiThread {
                                handleFailure(act, pojo)
                            }
                        }
                    }
                )
            }
        }
    }

    /** The intent action of the payment app's deep link (handleIntent). */
    @JvmStatic
    fun deepLinkAction(): String {
        // The seed is a fixed expression, so every call gives the same string, and intern()
        // returns the pooled instance.
        return String(decodeSeedC(604501022 + 735813790 - 110)).intern()
    }

    /** Query key of the deep link's FPS URL (handleIntent). */
    @JvmStatic
    fun fpsUrlKey(): String {
        // Rebuilt on each call from element 5 outward. handleIntent compares it with query
        // parameter names, so any change must match the deep links the app receives.
        val firstKeyChars = CharArray(11)
        firstKeyChars[5] = (0xfffffc7d.toInt() xor 0xfffffc18.toInt()).toChar()
        firstKeyChars[8] = (firstKeyChars[5].code xor 0xa).toChar()
        firstKeyChars[3] = (firstKeyChars[8].code xor 0x30).toChar()
        firstKeyChars[9] = (firstKeyChars[5].code xor 7).toChar()
        firstKeyChars[6] = (firstKeyChars[9].code xor 0x13).toChar()
        firstKeyChars[1] = (firstKeyChars[3].code xor 0x3e).toChar()
        firstKeyChars[7] = (firstKeyChars[1].code xor 0x3e).toChar()
        firstKeyChars[0] = (firstKeyChars[1].code xor 0x11).toChar()
        firstKeyChars[10] = (firstKeyChars[5].code xor 0xf).toChar()
        firstKeyChars[2] = (firstKeyChars[6].code xor 8).toChar()
        firstKeyChars[4] = (firstKeyChars[1].code xor 0x13).toChar()
        return String(firstKeyChars).intern()
    }

    /** Query key of the deep link's callback URL back to the payment app (handleIntent). */
    @JvmStatic
    fun callbackUrlKey(): String {
        // Eight chars, each XORed from element 7 or one set after it. resetAndStoreCallback later
        // saves the value read under this key.
        val secondKeyChars = CharArray(8)
        secondKeyChars[7] = (0x212c xor 0x2147).toChar()
        secondKeyChars[4] = (secondKeyChars[7].code xor 9).toChar()
        secondKeyChars[6] = (secondKeyChars[7].code xor 8).toChar()
        secondKeyChars[5] = (secondKeyChars[4].code xor 3).toChar()
        secondKeyChars[3] = (secondKeyChars[7].code xor 7).toChar()
        secondKeyChars[1] = (secondKeyChars[5].code xor 0).toChar()
        secondKeyChars[0] = (secondKeyChars[7].code xor 8).toChar()
        secondKeyChars[2] = (secondKeyChars[3].code xor 0).toChar()
        return String(secondKeyChars).intern()
    }

    /** Prefix the FPS URL's domain must start with before the request is sent (processBean). */
    @JvmStatic
    fun fpsHostPrefix(): String {
        // Three chars built from element 2. processBean uses startsWith, so any domain that begins
        // with these chars passes.
        val prefixChars = CharArray(3)
        prefixChars[2] = (0x7e02 xor 0x7e71).toChar()
        prefixChars[0] = (prefixChars[2].code xor 0x15).toChar()
        prefixChars[1] = (prefixChars[2].code xor 3).toChar()
        return String(prefixChars).intern()
    }

    /**
     * Accepts two intent actions. Any other action, or a null intent, creates no new bean.
     */
    @JvmStatic
    fun handleIntent(act: Activity) {
        val intent = act.intent
        if (intent != null) {
            // Deep-link form: both values come from the URI query, and a missing key becomes "".
            // For example, a link with only the FPS URL key gives a bean with an empty callback
            // URL, which later routes launchCallbackIntent to the LoadingActivity branch.
            if (deepLinkAction() == intent.action) {
                intent.data?.let { uri: Uri ->
                    val paramsMap = parseQueryParams(uri)
                    val firstValue = paramsMap.get(fpsUrlKey()) ?: ""
                    val secondValue = paramsMap.get(callbackUrlKey()) ?: ""
                    // The middle argument is true on this path. buildJson and buildPayJson write
                    // it out through boolToStr as isWebCallApp.
                    pendingBean = FPSDataBean(firstValue, true, secondValue)
                }
            } else if (String(decodeSeedD(1492163160 - 935934896 + 44)).intern() == intent.action) {
                // Extras form: only a single string is read, under a 3-char key. A missing bundle
                // or missing key becomes "".
                val bundle: Bundle? = intent.getExtras()
                val extraKeyChars = CharArray(3)
                extraKeyChars[2] = (0xffffdb7b.toInt() xor 0xffffdb17.toInt()).toChar()
                extraKeyChars[0] = (extraKeyChars[2].code xor 0x19).toChar()
                extraKeyChars[1] = (extraKeyChars[0].code xor 7).toChar()
                pendingBean = FPSDataBean(
                    if (bundle != null) bundle.getString(String(extraKeyChars).intern()).orEmpty() else ""
                )
            }
            // The request goes out only from a MainActivity. For any other Activity the bean is
            // kept but not processed.
            pendingBean?.let { pojo: FPSDataBean ->
                if (act is MainActivity) {
                    processBean(act, pojo)
                }
            }
        }
    }

    /**
     * Compares the LoadingActivity's intent action with a fixed 12-char string. A null intent
     * compares against null and yields false.
     */
    @JvmStatic
    fun isCallbackAction(activity: LoadingActivity): Boolean {
        val intent = activity.getIntent()
        return String(decodeSeedA((0x2bb534ef xor 0x6f5cc73e) + 51)).intern() == intent?.action
    }

    /**
     * resultUrl is written before the fragment is notified, so the fragment can read it right
     * away. resetAndStoreCallback runs last on both branches.
     */
    private fun saveResultAndFinish(act: MainActivity, url: String?) {
        url.also { resultUrl = it }
        val f = act.currentFragment
        if (f is WebPageFragment) {
            // When a web page is showing, the hand-off goes to submitFingerprintToken. Otherwise a
            // fragment named by a fixed 3-char string is shown.
            f.submitFingerprintToken()
        } else {
            val nameChars = CharArray(3)
            nameChars[0] = (0xffffa372.toInt() xor 0xffffa33f.toInt()).toChar()
            nameChars[2] = (nameChars[0].code xor 6).toChar()
            nameChars[1] = (nameChars[0].code xor 0xf).toChar()
            act.showFragment(String(nameChars).intern())
        }
        resetAndStoreCallback()
    }

    /**
     * The callback URL is copied before pendingBean is nulled. With no pending bean it becomes "",
     * and launchCallbackIntent treats that as having no app to return to.
     */
    private fun resetAndStoreCallback() {
        finished = true
        callbackUrl = pendingBean?.callbackUrl ?: ""
        merchantBean = null
        pendingBean = null
    }

    /**
     * Should be called once the saved result has been used, so a later reader does not see the old
     * URL.
     */
    @JvmStatic
    fun clearResultUrl() {
        resultUrl = null
    }

    /**
     * Chooses between two exits. An empty stored callback URL finishes the registered
     * LoadingActivity with a result code. Otherwise the callback URL, plus a success or failure
     * suffix, is opened as an activity.
     */
    @JvmStatic
    fun launchCallbackIntent(fra: WebPageFragment, url: String) {
        // Nothing to return to until a callback URL has been stored
        if (!::callbackUrl.isInitialized) return
        // Cleared first, so handleOrInvoke runs blocks directly again whichever branch follows.
        finished = false
        // A one-char marker. When url equals it, the outcome is treated as success: RESULT_OK, or
        // the first 16-char suffix.
        val expected = String(charArrayOf((0x3071 xor 0x3028).toChar())).intern()
        if (TextUtils.isEmpty(callbackUrl)) {
            // The whole block is skipped if no LoadingActivity was registered or it has been
            // collected. The MainActivity is finished before the LoadingActivity sets its result
            // and finishes.
            loadingActivityRef?.get()?.apply {
                hideContentLayout()
                fra.checkStoragePermission()
                fra.getMainActivity()?.finish()
                if (expected == url) {
                    setResult(Activity.RESULT_OK)
                } else {
                    setResult(Activity.RESULT_CANCELED)
                }
                finish()
            }
        } else {
            // Picks one of two fixed 16-char suffixes that are appended to the stored callback
            // URL. Each is built from its own seed element.
            val executeStr = if (expected == url) {
                val chars = CharArray(16)
                chars[11] = (0x94a xor 0x92c).toChar()
                chars[13] = (chars[11].code xor 0xa).toChar()
                chars[12] = (chars[13].code xor 0x19).toChar()
                chars[2] = (chars[12].code xor 6).toChar()
                chars[9] = (chars[13].code xor 0x1f).toChar()
                chars[15] = (chars[13].code xor 0x5d).toChar()
                chars[1] = (chars[12].code xor 0x1c).toChar()
                chars[8] = (chars[11].code xor 3).toChar()
                chars[7] = (chars[13].code xor 0xf).toChar()
                chars[6] = (chars[9].code xor 0x10).toChar()
                chars[4] = (chars[2].code xor 0).toChar()
                chars[14] = (chars[13].code xor 0x51).toChar()
                chars[0] = (chars[14].code xor 2).toChar()
                chars[5] = (chars[8].code xor 0x10).toChar()
                chars[10] = (chars[15].code xor 0x42).toChar()
                chars[3] = (chars[7].code xor 0x3c).toChar()
                String(chars).intern()
            } else {
                val chars = CharArray(16)
                chars[4] = (0x596e xor 0x591d).toChar()
                chars[12] = (chars[4].code xor 6).toChar()
                chars[0] = (chars[4].code xor 0x4c).toChar()
                chars[10] = (chars[0].code xor 0x4c).toChar()
                chars[8] = (chars[4].code xor 0x16).toChar()
                chars[9] = (chars[12].code xor 6).toChar()
                chars[6] = (chars[8].code xor 6).toChar()
                chars[7] = (chars[0].code xor 0x5c).toChar()
                chars[14] = (chars[12].code xor 0x48).toChar()
                chars[5] = (chars[8].code xor 0x10).toChar()
                chars[13] = (chars[10].code xor 0x1f).toChar()
                chars[3] = (chars[4].code xor 0x2c).toChar()
                chars[1] = (chars[7].code xor 0xa).toChar()
                chars[15] = (chars[8].code xor 0x55).toChar()
                chars[11] = (chars[9].code xor 0x15).toChar()
                chars[2] = (chars[8].code xor 0x16).toChar()
                String(chars).intern()
            }
            // For example, a stored callback URL that ends in an encoded space, such as "a%20b",
            // is decoded below to "a b" before Uri.parse.
            val target = callbackUrl + executeStr
            try {
                val intent = Intent()
                // The action string comes from decodeSeedB with a fixed seed, so it is the same on
                // every call.
                intent.setAction(String(decodeSeedB(1888004483 - 1098879324 - 88)).intern())
                val charsetChars = CharArray(5)
                charsetChars[3] = (0xffffb98f.toInt() xor 0xffffb9a2.toInt()).toChar()
                charsetChars[0] = (charsetChars[3].code xor 0x78).toChar()
                charsetChars[2] = (charsetChars[3].code xor 0x6b).toChar()
                charsetChars[1] = (charsetChars[3].code xor 0x79).toChar()
                charsetChars[4] = (charsetChars[1].code xor 0x6c).toChar()
                // The charset name is built at runtime. URLDecoder throws
                // UnsupportedEncodingException for an unknown charset and IllegalArgumentException
                // for a malformed % escape, and both are caught below.
                intent.setData(Uri.parse(URLDecoder.decode(target, String(charsetChars).intern())))
                // ActivityNotFoundException is thrown when no installed app handles this action
                // and data.
                fra.startActivity(intent)
            } catch (e: UnsupportedEncodingException) {
                AppLog.debug("", Log.getStackTraceString(e))
            } catch (e: IllegalArgumentException) {
                AppLog.debug("", Log.getStackTraceString(e))
            } catch (e: ActivityNotFoundException) {
                AppLog.debug("", Log.getStackTraceString(e))
            } finally {
                // Runs whether or not the launch succeeded, so the fragment always processes its
                // intent URL and permission check after a callback attempt.
                fra.handleIntentUrl()
                fra.checkStoragePermission()
            }
        }
    }


    /**
     * A null result also differs from the marker, so block runs when the web page returns nothing.
     */
    private fun invokeIfNotEqual(block: () -> Unit, result: String?) {
        if (String(charArrayOf((0xffffbb53.toInt() xor 0xffffbb0a.toInt()).toChar())).intern() != result) {
            block.invoke()
        }
    }
    /**
     * Builds a two-level object. The top level holds one fixed key and value, plus a nested object
     * under a 4-char key. Null bean fields become "" so that every key is always present.
     */
    private fun buildJson(bean: FPSMerchantDataBean): String {

        val j = JsonObject()
        val keyChars = CharArray(10)
        keyChars[6] = (0x2dd0 xor 0x2dbf).toChar()
        keyChars[9] = (keyChars[6].code xor 0xb).toChar()
        keyChars[7] = (keyChars[9].code xor 0xa).toChar()
        keyChars[5] = (keyChars[9].code xor 0xd).toChar()
        keyChars[3] = (keyChars[6].code xor 0xc).toChar()
        keyChars[8] = (keyChars[9].code xor 0x2d).toChar()
        keyChars[1] = (keyChars[7].code xor 0x1b).toChar()
        keyChars[4] = (keyChars[5].code xor 0x1d).toChar()
        keyChars[0] = (keyChars[4].code xor 0x12).toChar()
        keyChars[2] = (keyChars[9].code xor 0xa).toChar()
        val valueChars = CharArray(11)
        valueChars[8] = (0x2cf1 xor 0x2cb0).toChar()
        valueChars[0] = (valueChars[8].code xor 0x30).toChar()
        valueChars[9] = (valueChars[8].code xor 0x31).toChar()
        valueChars[2] = (valueChars[9].code xor 0x13).toChar()
        valueChars[6] = (valueChars[2].code xor 0x21).toChar()
        valueChars[4] = (valueChars[0].code xor 0x15).toChar()
        valueChars[5] = (valueChars[0].code xor 0x14).toChar()
        valueChars[3] = (valueChars[9].code xor 0x1f).toChar()
        valueChars[1] = (valueChars[8].code xor 0x33).toChar()
        valueChars[7] = (valueChars[3].code xor 0x16).toChar()
        valueChars[10] = (valueChars[7].code xor 9).toChar()
        j.addProperty(String(keyChars).intern(), String(valueChars).intern())
        val j1 = JsonObject()
        val errorKeyChars = CharArray(8)
        errorKeyChars[5] = (0x18bd xor 0x18f0).toChar()
        errorKeyChars[2] = (errorKeyChars[5].code xor 0x3f).toChar()
        errorKeyChars[4] = (errorKeyChars[2].code xor 0).toChar()
        errorKeyChars[0] = (errorKeyChars[4].code xor 0x17).toChar()
        errorKeyChars[3] = (errorKeyChars[2].code xor 0x1d).toChar()
        errorKeyChars[1] = (errorKeyChars[0].code xor 0x17).toChar()
        errorKeyChars[7] = (errorKeyChars[0].code xor 2).toChar()
        errorKeyChars[6] = (errorKeyChars[7].code xor 0x14).toChar()
        // The nested object receives four properties in this order: the error message, the FPS
        // URL, the payload and the flag.
        j1.addProperty(String(errorKeyChars).intern(), bean.errorMsg ?: "")
        val urlKeyChars = CharArray(10)
        urlKeyChars[3] = (0x6aa2 xor 0x6ace).toChar()
        urlKeyChars[4] = (urlKeyChars[3].code xor 3).toChar()
        urlKeyChars[9] = (urlKeyChars[3].code xor 0).toChar()
        urlKeyChars[1] = (urlKeyChars[3].code xor 0xd).toChar()
        urlKeyChars[8] = (urlKeyChars[9].code xor 0x1e).toChar()
        urlKeyChars[0] = (urlKeyChars[1].code xor 0x11).toChar()
        urlKeyChars[2] = (urlKeyChars[9].code xor 0x15).toChar()
        urlKeyChars[5] = (urlKeyChars[1].code xor 0).toChar()
        urlKeyChars[6] = (urlKeyChars[9].code xor 8).toChar()
        urlKeyChars[7] = (urlKeyChars[3].code xor 0x39).toChar()
        j1.addProperty(String(urlKeyChars).intern(), bean.fpsUrl ?: "")
        val payloadKeyChars = CharArray(12)
        payloadKeyChars[4] = (0xffff8f56.toInt() xor 0xffff8f3e.toInt()).toChar()
        payloadKeyChars[6] = (payloadKeyChars[4].code xor 6).toChar()
        payloadKeyChars[11] = (payloadKeyChars[6].code xor 1).toChar()
        payloadKeyChars[0] = (payloadKeyChars[11].code xor 2).toChar()
        payloadKeyChars[8] = (payloadKeyChars[4].code xor 0x21).toChar()
        payloadKeyChars[7] = (payloadKeyChars[6].code xor 0x1a).toChar()
        payloadKeyChars[9] = (payloadKeyChars[4].code xor 6).toChar()
        payloadKeyChars[5] = (payloadKeyChars[8].code xor 0x28).toChar()
        payloadKeyChars[1] = (payloadKeyChars[6].code xor 0xb).toChar()
        payloadKeyChars[3] = (payloadKeyChars[9].code xor 0xd).toChar()
        payloadKeyChars[10] = (payloadKeyChars[3].code xor 5).toChar()
        payloadKeyChars[2] = (payloadKeyChars[4].code xor 0x1a).toChar()
        j1.addProperty(String(payloadKeyChars).intern(), bean.payload ?: "")
        // boolToStr turns the Boolean into one of two one-char strings, because addProperty is
        // given a String here and not a JSON boolean.
        val flag = boolToStr(bean.isWebCallApp)
        val flagKeyChars = CharArray(11)
        flagKeyChars[5] = (0x2c77 xor 0x2c02).toChar()
        flagKeyChars[0] = (flagKeyChars[5].code xor 0x1c).toChar()
        flagKeyChars[1] = (flagKeyChars[5].code xor 6).toChar()
        flagKeyChars[3] = (flagKeyChars[5].code xor 0x10).toChar()
        flagKeyChars[2] = (flagKeyChars[0].code xor 0x3b).toChar()
        flagKeyChars[9] = (flagKeyChars[1].code xor 3).toChar()
        flagKeyChars[8] = (flagKeyChars[3].code xor 0x24).toChar()
        flagKeyChars[4] = (flagKeyChars[3].code xor 0x11).toChar()
        flagKeyChars[7] = (flagKeyChars[1].code xor 0x1d).toChar()
        flagKeyChars[6] = (flagKeyChars[7].code xor 0x1c).toChar()
        flagKeyChars[10] = (flagKeyChars[9].code xor 0).toChar()
        j1.addProperty(String(flagKeyChars).intern(), flag)
        val dataKeyChars = CharArray(4)
        dataKeyChars[0] = (0x2b49 xor 0x2b2d).toChar()
        dataKeyChars[2] = (dataKeyChars[0].code xor 0x10).toChar()
        dataKeyChars[1] = (dataKeyChars[2].code xor 0x15).toChar()
        dataKeyChars[3] = (dataKeyChars[1].code xor 0).toChar()
        // The nested object is attached last, after all four of its properties have been added.
        j.add(String(dataKeyChars).intern(), j1)
        return j.toString()

    }
    /**
     * A single flat object for the success path: the flag, the cn list as a JSON array, and the
     * payload.
     */
    private fun buildPayJson(bean: FPSMerchantDataBean): String {
        val j = JsonObject()
        val flag = boolToStr(bean.isWebCallApp)
        val flagKeyChars = CharArray(11)
        flagKeyChars[10] = (0x61de xor 0x61ae).toChar()
        flagKeyChars[4] = (flagKeyChars[10].code xor 4).toChar()
        flagKeyChars[7] = (flagKeyChars[10].code xor 0x1e).toChar()
        flagKeyChars[2] = (flagKeyChars[10].code xor 0x22).toChar()
        flagKeyChars[6] = (flagKeyChars[10].code xor 2).toChar()
        flagKeyChars[1] = (flagKeyChars[6].code xor 1).toChar()
        flagKeyChars[5] = (flagKeyChars[6].code xor 7).toChar()
        flagKeyChars[3] = (flagKeyChars[6].code xor 0x17).toChar()
        flagKeyChars[0] = (flagKeyChars[2].code xor 0x3b).toChar()
        flagKeyChars[9] = (flagKeyChars[5].code xor 5).toChar()
        flagKeyChars[8] = (flagKeyChars[0].code xor 0x28).toChar()
        j.addProperty(
            String(flagKeyChars).intern(),
            flag
        )
        // A null cn list gives an empty JSON array, so the key is present even when there are no
        // entries.
        val jsonArray = bean.cn?.let { list: kotlin.collections.ArrayList<kotlin.String> ->
            toJsonArray(list)
        } ?: JsonArray()
        val listKeyChars = CharArray(7)
        listKeyChars[3] = (0x3f15 xor 0x3f59).toChar()
        listKeyChars[0] = (listKeyChars[3].code xor 0x23).toChar()
        listKeyChars[4] = (listKeyChars[3].code xor 0x25).toChar()
        listKeyChars[2] = (listKeyChars[4].code xor 0xe).toChar()
        listKeyChars[1] = (listKeyChars[4].code xor 0x1b).toChar()
        listKeyChars[5] = (listKeyChars[1].code xor 1).toChar()
        listKeyChars[6] = (listKeyChars[0].code xor 0x1b).toChar()
        j.add(
            String(listKeyChars).intern(),
            jsonArray
        )
        // A null payload is written as "" and not left out.
        val payload = bean.payload ?: ""
        val payloadKeyChars = CharArray(7)
        payloadKeyChars[4] = (0x1af9 xor 0x1a96).toChar()
        payloadKeyChars[0] = (payloadKeyChars[4].code xor 0x1f).toChar()
        payloadKeyChars[6] = (payloadKeyChars[4].code xor 0xb).toChar()
        payloadKeyChars[2] = (payloadKeyChars[6].code xor 0x1d).toChar()
        payloadKeyChars[5] = (payloadKeyChars[0].code xor 0x11).toChar()
        payloadKeyChars[1] = (payloadKeyChars[0].code xor 0x11).toChar()
        payloadKeyChars[3] = (payloadKeyChars[6].code xor 8).toChar()
        j.addProperty(
            String(payloadKeyChars).intern(),
            payload
        )
        return j.toString()

    }

    /**
     * Thin wrapper that handleFailure calls.
     */
    private fun toJson(bean:FPSMerchantDataBean):String{
        return buildJson(bean)
    }

    /**
     * Thin wrapper that handleSuccess calls.
     */
    private fun toPayJson(bean:FPSMerchantDataBean):String{
        return buildPayJson(bean)
    }

    /**
     * Maps each query parameter name to its value, using "" when the value is null. Android's
     * getQueryParameter returns the first value, so "?k=1&k=2" gives k mapped to "1". An opaque
     * URI makes getQueryParameterNames throw UnsupportedOperationException.
     */
    private fun parseQueryParams(uri: Uri): Map<String, String> {

        val map = HashMap<String, String>()
        for (key in uri.getQueryParameterNames()) {
            val keyLabelChars = CharArray(10)
            keyLabelChars[8] = (0xffff9a9a.toInt() xor 0xffff9ae3.toInt()).toChar()
            keyLabelChars[4] = (keyLabelChars[8].code xor 0x14).toChar()
            keyLabelChars[6] = (keyLabelChars[8].code xor 0x12).toChar()
            keyLabelChars[7] = (keyLabelChars[4].code xor 8).toChar()
            keyLabelChars[0] = (keyLabelChars[7].code xor 0x15).toChar()
            keyLabelChars[2] = (keyLabelChars[8].code xor 0xb).toChar()
            keyLabelChars[9] = (keyLabelChars[6].code xor 0x51).toChar()
            keyLabelChars[3] = (keyLabelChars[7].code xor 4).toChar()
            keyLabelChars[1] = (keyLabelChars[2].code xor 0x13).toChar()
            keyLabelChars[5] = (keyLabelChars[7].code xor 0x45).toChar()
            // Each name is logged with a fixed 10-char label in front of it, under a fixed 12-char
            // tag.
            val keyMessage = String(keyLabelChars).intern() + key
            val tagChars = CharArray(12)
            tagChars[7] = (0x34c0 xor 0x34a1).toChar()
            tagChars[5] = (tagChars[7].code xor 0xd).toChar()
            tagChars[9] = (tagChars[7].code xor 0).toChar()
            tagChars[6] = (tagChars[5].code xor 0x3c).toChar()
            tagChars[3] = (tagChars[5].code xor 0x39).toChar()
            tagChars[0] = (tagChars[7].code xor 6).toChar()
            tagChars[10] = (tagChars[7].code xor 0xc).toChar()
            tagChars[8] = (tagChars[5].code xor 0x1e).toChar()
            tagChars[2] = (tagChars[6].code xor 0x24).toChar()
            tagChars[1] = (tagChars[3].code xor 0x30).toChar()
            tagChars[4] = (tagChars[3].code xor 0x27).toChar()
            tagChars[11] = (tagChars[4].code xor 1).toChar()
            val tag = String(tagChars).intern()
            AppLog.debug(tag, keyMessage)
            val queryParameter = uri.getQueryParameter(key)
            val valueLabelChars = CharArray(12)
            valueLabelChars[3] = (0x3c23 xor 0x3c42).toChar()
            valueLabelChars[11] = (valueLabelChars[3].code xor 0x5b).toChar()
            valueLabelChars[2] = (valueLabelChars[3].code xor 0x13).toChar()
            valueLabelChars[5] = (valueLabelChars[11].code xor 0x1a).toChar()
            valueLabelChars[0] = (valueLabelChars[3].code xor 0x11).toChar()
            valueLabelChars[4] = (valueLabelChars[0].code xor 0x1d).toChar()
            valueLabelChars[1] = (valueLabelChars[4].code xor 0xc).toChar()
            valueLabelChars[6] = (valueLabelChars[3].code xor 0x17).toChar()
            valueLabelChars[9] = (valueLabelChars[5].code xor 0x55).toChar()
            valueLabelChars[8] = (valueLabelChars[3].code xor 0xd).toChar()
            valueLabelChars[10] = (valueLabelChars[11].code xor 0x5f).toChar()
            valueLabelChars[7] = (valueLabelChars[4].code xor 0xc).toChar()
            // The raw value is logged with its own 12-char label. A null value appears here as the
            // text "null", but it is stored as "".
            AppLog.debug(tag, String(valueLabelChars).intern() + queryParameter)
            map.put(key, uri.getQueryParameter(key) ?: "")
        }
        return map

    }

    /**
     * Used only for the flag fields of the two JSON builders, so both paths encode true and false
     * the same way.
     */
    private fun boolToStr(b: Boolean): String {
        return if (b) {
            String(charArrayOf((0x7f01 xor 0x7f4f).toChar())).intern()
        } else {
            String(charArrayOf((0xffffb93a.toInt() xor 0xffffb963.toInt()).toChar())).intern()
        }
    }

    /**
     * Copies the entries in list order, and an empty list gives an empty array.
     */
    private fun toJsonArray(list: ArrayList<String>):JsonArray{
        return JsonArray().apply {
            list.forEach {
                add(it)
            }
        }

    }
}
