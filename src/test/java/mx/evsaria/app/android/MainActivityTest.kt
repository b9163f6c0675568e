/*
 * Drives MainActivity's two channels, "freshchat" and "openpay", as Dart would, under Robolectric.
 * It records every reply in order and checks what reached the Freshchat instance and the Openpay
 * token maps. JUnit makes a new instance per test, so each test gets a new activity whose creation
 * registered the channels. Calls that change the default locale are undone after each test.
 */
package mx.evsaria.app.android

import com.freshchat.consumer.sdk.ConversationsActivity
import com.freshchat.consumer.sdk.Freshchat
import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel
import java.util.Locale
import mx.openpay.android.Openpay
import mx.openpay.android.exceptions.OpenpayServiceException
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class MainActivityTest {
    /**
     * Captured before any test runs so restoreLocale can undo startFreshchat, which changes the
     * JVM default locale.
     */
    private val defaultLocale = Locale.getDefault()
    private val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
    private val freshchat = Freshchat.getInstance(activity)
    /**
     * Every value is a string; the tokenize test expects month "03" and year "2027" to reach the
     * card as 3 and 27.
     */
    private val card = mapOf("appKey" to "pk", "merchantID" to "m", "cardNumber" to "4111", "holderName" to "Ana",
        "expireYear" to "2027", "expireMonth" to "03", "cvc" to "123", "isProd" to "true")

    /**
     * Holds one entry per reply: the success value, the error code, or "notImplemented". A double
     * answer would show as an extra entry.
     */
    private class Answers : MethodChannel.Result, ArrayList<Any?>() {
        override fun success(result: Any?) { add(result) }
        override fun error(code: String, message: String?, details: Any?) { add(code) }
        override fun notImplemented() { add("notImplemented") }
    }

    /**
     * The list is read right after send returns, so only replies given before returning are seen.
     */
    private fun send(channel: String, method: String, arguments: Any? = null) = Answers().also {
        activity.flutterEngine.dartExecutor.binaryMessenger.send("teammexicoapp.flutter.io/$channel", MethodCall(method, arguments), it)
    }

    /**
     * With no pairs the arguments are an empty map, not null, which is how a missing isLight is
     * sent.
     */
    private fun freshchat(method: String, vararg arguments: Pair<String, Any>) = send("freshchat", method, mapOf(*arguments))

    @After
    fun restoreLocale() = Locale.setDefault(defaultLocale)

    @Test
    fun launchRegistersBothChannelsAndInitialisesFreshchat() {
        // Launch alone ran init with this app id, and both channels answer without any setup call.
        assertEquals("YOUR_FRESHCHAT_APP_ID", freshchat.config.appId)
        assertEquals(listOf("Done"), freshchat("resetFeshchatInfo"))
        // The device-id reply carries only the session id key.
        assertEquals(setOf("device_session_id"), (send("openpay", "openPayDeviceId", card).single() as Map<*, *>).keys)
    }

    @Test
    fun startFreshchatSwitchesLanguageAndOpensConversationsInChosenTheme() {
        // Dark is chosen before the conversations screen opens, so that screen should pick it up.
        assertEquals(listOf("Done"), freshchat("resetFeshchatTheme", "isLight" to false))
        assertEquals(listOf("Done"), freshchat("startFreshchat", "language" to "es"))
        assertEquals(listOf("es", "es"), listOf(Locale.getDefault().language, freshchat.locale.language))
        // Builds the screen from the intent startFreshchat started, so its theme is whatever was
        // set during its creation.
        val screen = Robolectric.buildActivity(ConversationsActivity::class.java, shadowOf(activity.application).nextStartedActivity).create().get()
        assertEquals(R.style.FreshChatDarkTheme, screen.themeResId)
    }

    @Test
    fun emptyLanguageIsEnglishAndMissingIsLightIsLight() {
        // Each setting is first moved away from its default. The following empty language and
        // missing isLight must then reset it, not keep "es" or dark.
        freshchat("startFreshchat", "language" to "es")
        freshchat("startFreshchat", "language" to "")
        freshchat("resetFeshchatTheme", "isLight" to false)
        freshchat("resetFeshchatTheme")
        assertEquals(listOf("en", R.style.Theme_Freshchat_SelectedTheme), listOf(freshchat.locale.language, FreshchatPlugin.themeId))
    }

    @Test
    fun chatUserAndPushTokenAreSetAndReset() {
        freshchat("updateFeshchatInfo", "userEmail" to "ana@mail.mx", "userName" to "Ana", "userPhoneNumber" to "5512345678")
        // No country code is sent, and it arrives as an empty string.
        freshchat.user.run { assertEquals(listOf("ana@mail.mx", "Ana", "", "5512345678"), listOf(email, firstName, phoneCountryCode, phone)) }
        assertEquals(listOf("Done"), freshchat("setFreshChatFCM", "token" to "fcm-1"))
        assertEquals("fcm-1", freshchat.pushRegistrationToken)
        assertEquals(listOf("Done"), freshchat("resetFeshchatInfo"))
        // After reset the user is new, so email is null, while the push token becomes "" rather
        // than null.
        assertEquals(listOf(null, ""), listOf(freshchat.user.email, freshchat.pushRegistrationToken))
    }

    @Test
    fun unknownMethodsAreNotImplemented() {
        // Both channels answer unknown methods the same way; the two one-entry lists are joined.
        assertEquals(listOf("notImplemented", "notImplemented"), freshchat("other") + send("openpay", "other"))
    }

    @Test
    fun tokenizeGivesTheCardToTheSdkAndRepliesWithTheToken() {
        val reply = send("openpay", "openPayTokenize", card).single() as Map<*, *>
        val given = Openpay.productionTokens.getValue(reply["token_id"] as String).card
        assertEquals(listOf("4111", "Ana", 3, 27, "123"), given.run { listOf(cardNumber, holderName, expirationMonth, expirationYear, cvv2) })
        assertEquals(listOf(3, "123"), listOf(reply.size, reply["cvv2"]))
        // "True" with a capital T lands in the sandbox map, so only the exact "true" selects
        // production.
        val sandbox = send("openpay", "openPayTokenize", card + ("isProd" to "True")).single() as Map<*, *>
        assertEquals(true, Openpay.sandboxTokens.containsKey(sandbox["token_id"]))
    }

    @Test
    fun tokenErrorsAreAnsweredButANullResultIsNot() {
        assertEquals(listOf("OPENPAY_ERROR", "COMMUNICATION_ERROR"), Answers().also {
            // onSuccess(null) adds no entry, so only the two error codes are recorded, in call
            // order.
            TokenCallback(it, "device", "123").run { onSuccess(null); onError(OpenpayServiceException()); onCommunicationError(null) }
        })
    }
}
