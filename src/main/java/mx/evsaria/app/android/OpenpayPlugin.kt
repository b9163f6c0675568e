/*
 * Connects a Flutter method channel to the Openpay SDK for card tokenization and device-session
 * collection. register binds the handler to an activity, which both paths pass to the device
 * collector. Each request builds a new Openpay client from the merchant ID, app key and isProd
 * flag sent from Dart, so calls share no client. Device-ID requests reply at once. Tokenization
 * replies later through TokenCallback, which carries the device session ID and the cvc.
 */
package mx.evsaria.app.android

import io.flutter.embedding.engine.FlutterEngine
import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel
import mx.openpay.android.Openpay
import mx.openpay.android.model.Card

class OpenpayPlugin {

    companion object {
        private const val channelName = "teammexicoapp.flutter.io/openpay"
        private const val tokenizeMethod = "openPayTokenize"
        private const val deviceIdMethod = "openPayDeviceId"

        /**
         * Map keys read from the call arguments. They must match the keys the Dart side sends.
         */
        private const val appKeyArg = "appKey"
        private const val merchantIdArg = "merchantID"
        private const val cardNumberArg = "cardNumber"
        private const val holderNameArg = "holderName"
        private const val expireYearArg = "expireYear"
        private const val expireMonthArg = "expireMonth"
        private const val cvcArg = "cvc"
        private const val isProdArg = "isProd"

        fun register(flutterEngine: FlutterEngine, activity: MainActivity) {
            val channel = MethodChannel(flutterEngine.dartExecutor.binaryMessenger, channelName)
            channel.setMethodCallHandler { call, result ->
                handleMethodCall(activity, call, result)
            }
        }

        private fun handleMethodCall(
            activity: MainActivity,
            call: MethodCall,
            result: MethodChannel.Result
        ) {
            if (call.method == tokenizeMethod) {
                val arguments = call.arguments as Map<String, String>
                // Any missing key throws on its cast. isProd is true only for the exact string
                // "true", so "True" or "1" selects the non-production client.
                createToken(
                    appKey = arguments[appKeyArg] as String,
                    merchantId = arguments[merchantIdArg] as String,
                    cardNumber = arguments[cardNumberArg] as String,
                    holderName = arguments[holderNameArg] as String,
                    expireYear = arguments[expireYearArg] as String,
                    expireMonth = arguments[expireMonthArg] as String,
                    cvc = arguments[cvcArg] as String,
                    isProd = arguments[isProdArg] as String == "true",
                    channelResult = result,
                    activity = activity
                )
            } else if (call.method == deviceIdMethod) {
                val arguments = call.arguments as Map<String, String>
                // The same isProd rule applies here. Missing keys throw before any client is
                // built.
                collectDeviceId(
                    appKey = arguments[appKeyArg] as String,
                    merchantId = arguments[merchantIdArg] as String,
                    isProd = arguments[isProdArg] as String == "true",
                    channelResult = result,
                    activity = activity
                )
            } else {
                // Unknown method names get notImplemented.
                result.notImplemented()
            }
        }

        private fun collectDeviceId(
            appKey: String,
            merchantId: String,
            isProd: Boolean,
            channelResult: MethodChannel.Result,
            activity: MainActivity
        ) {
            val openpay = Openpay(merchantId, appKey, isProd)
            // setup returns the device session ID that the reply sends under "device_session_id".
            val deviceId = openpay.getDeviceCollectorDefaultImpl().setup(activity)


            channelResult.success(mapOf<String, Any?>(
                "device_session_id" to deviceId,
            ))
        }

        private fun createToken(
            appKey: String,
            merchantId: String,
            isProd: Boolean,
            cardNumber: String,
            holderName: String,
            expireYear: String,
            expireMonth: String,
            cvc: String,
            channelResult: MethodChannel.Result,
            activity: MainActivity
        ) {
            val openpay = Openpay(merchantId, appKey, isProd)
            // The session ID is collected before tokenizing so it can travel with the token in the
            // eventual reply.
            val deviceId = openpay.getDeviceCollectorDefaultImpl().setup(activity)

            val card = Card()
            card.holderName(holderName)
            card.cardNumber(cardNumber)
            // A non-numeric month throws NumberFormatException before any request is sent.
            card.expirationMonth(expireMonth.toInt())
            // Keeps the digits after the first two, so "2027" becomes 27. A string of two or fewer
            // characters fails with an exception.
            card.expirationYear(expireYear.substring(2).toInt())
            card.cvv2(cvc)
            // This method sends no reply itself. The channel result is answered later by
            // TokenCallback.
            openpay.createToken(card, TokenCallback(channelResult, deviceId, cvc))
        }
    }
}
