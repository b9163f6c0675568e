/*
 * Connects a Flutter method channel to the Freshchat SDK. register installs a handler that matches
 * each call's method name against fixed strings and runs a private helper with the application
 * context. That helper can switch the process locale and show conversations, update or reset the
 * user, set the push token, or record a theme choice in themeId. Every recognised call replies
 * "Done" after its helper returns, and unrecognised names get notImplemented.
 */
package mx.evsaria.app.android

import android.content.Context
import android.util.Log
import com.freshchat.consumer.sdk.Freshchat
import com.freshchat.consumer.sdk.FreshchatConfig
import io.flutter.embedding.engine.FlutterEngine
import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel
import java.util.Locale

class FreshchatPlugin {

    companion object {
        /**
         * Set only by applyTheme. It starts as the resource that applyTheme picks for isLight
         * true.
         */
        var themeId: Int = R.style.Theme_Freshchat_SelectedTheme
        private const val channelName = "teammexicoapp.flutter.io/freshchat"
        /**
         * Each name is compared exactly with call.method, so it must match the Dart strings
         * character for character, spelling included.
         */
        private const val startMethod = "startFreshchat"
        private const val updateInfoMethod = "updateFeshchatInfo"
        private const val resetInfoMethod = "resetFeshchatInfo"
        private const val setFcmMethod = "setFreshChatFCM"
        private const val resetThemeMethod = "resetFeshchatTheme"

        //Freshdesk Configurations
        private const val appId = "YOUR_FRESHCHAT_APP_ID"
        private const val appKey = "YOUR_FRESHCHAT_APP_KEY"
        private const val defaultLanguage = "en"

        /**
         * The handler keeps the context given here and passes its applicationContext to every
         * helper.
         */
        fun register(flutterEngine: FlutterEngine, context: Context) {
            MethodChannel(flutterEngine.dartExecutor.binaryMessenger, channelName)
                    .setMethodCallHandler { call, result ->
                        handleMethodCall(context, call, result)
                    }
        }

        private fun applyLocaleAndShow(languageCode: String, context: Context) {
            Freshchat.getInstance(context)


            val res = context.resources
            val conf = res.configuration
            val dm = res.displayMetrics
            // Locale.setDefault changes the JVM-wide default, so later locale-sensitive formatting
            // anywhere in the process uses this language too.
            val locale = Locale(languageCode)
            Locale.setDefault(locale)
            conf.setLocale(locale)
            // Updating the configuration makes later resource lookups resolve in the new language.
            res.updateConfiguration(conf, dm)


            // Logs the channel-list title as it resolves after the update, which shows whether the
            // new language took effect.
            Log.d("", context.resources.getString(R.string.freshchat_activity_title_channel_list))
            // Notifies the SDK only after the resources are updated, so conversations open in the
            // new language.
            Freshchat.notifyAppLocaleChange(context)
            Freshchat.showConversations(context)
        }

        private fun handleMethodCall(
                context: Context,
                call: MethodCall,
                result: MethodChannel.Result
        ) {
            if (call.method == startMethod) {
                val arguments = call.arguments as Map<String, String>
                // A missing or non-string "language" entry throws here, before result.success is
                // reached.
                val language = arguments["language"] as String
                // An empty value falls back to defaultLanguage, so "" becomes "en" and "es" stays
                // "es".
                val languageCode = if (language.isEmpty()) defaultLanguage else language
                applyLocaleAndShow(languageCode, context.applicationContext)
            } else if (call.method == updateInfoMethod) {
                val arguments = call.arguments as Map<String, String>
                updateUser(arguments, context.applicationContext)
            } else if (call.method == resetInfoMethod) {
                resetUser(context.applicationContext)
            } else if (call.method == setFcmMethod) {
                val arguments = call.arguments as Map<String, String>
                val token = arguments["token"] as String
                updatePushToken(token, context.applicationContext)
            } else if (call.method == resetThemeMethod) {
                val arguments = call.arguments as Map<String, Boolean>
                // An absent key counts as true, so only an explicit false selects
                // FreshChatDarkTheme.
                val isLight = arguments.getOrDefault("isLight", true)
                applyTheme(isLight)
            } else {
                result.notImplemented()
                // Returning here skips the success reply, so each call is answered exactly once.
                return
            }

            // Reached by every known method.
            result.success("Done")
        }

        private fun resetUser(context: Context) {
            // Clears the SDK user and then replaces the push registration token as well.
            Freshchat.resetUser(context)
            Freshchat.getInstance(context).setPushRegistrationToken("")
        }

        private fun applyTheme(isLight: Boolean) {
            // Only records the choice and makes no SDK call.
            themeId = if (isLight) R.style.Theme_Freshchat_SelectedTheme else R.style.FreshChatDarkTheme
        }

        private fun updatePushToken(token: String, context: Context) {
            Freshchat.getInstance(context).setPushRegistrationToken(token)
            println("setFreshChatFCMToken")
        }

        private fun updateUser(arguments: Map<String, String>, context: Context) {
            val freshchat = Freshchat.getInstance(context)
            // Reads the SDK's current user, changes its fields, and hands it back through setUser
            // so the SDK receives the changes.
            val fchatUser = freshchat.user

            fchatUser.setEmail(arguments["userEmail"])
            fchatUser.setFirstName(arguments["userName"])
            fchatUser.setPhone("", arguments["userPhoneNumber"])

            freshchat.setUser(fchatUser)
        }

        fun initialize(context: Context) {
            // Builds the configuration from the fixed credentials and domain, enables camera,
            // gallery and response-expectation features, and then initialises the SDK instance.
            val config = FreshchatConfig(appId, appKey)


            config.setDomain("msdk.freshchat.com")
            config.setCameraCaptureEnabled(true)
            config.setGallerySelectionEnabled(true)
            config.setResponseExpectationEnabled(true)
            Freshchat.getInstance(context).init(config)
        }

    }
}
