/*
 * Answers a pending Flutter call when an Openpay token request finishes. Service and communication
 * failures become channel errors with separate codes. Success replies with the token ID plus the
 * device session ID and cvc captured when the request began.
 */
package mx.evsaria.app.android

import io.flutter.plugin.common.MethodChannel
import mx.openpay.android.OperationCallBack
import mx.openpay.android.OperationResult
import mx.openpay.android.exceptions.OpenpayServiceException
import mx.openpay.android.exceptions.ServiceUnavailableException
import mx.openpay.android.model.Token

class TokenCallback(
    private val channelResult: MethodChannel.Result,
    private val deviceSessionId: String,
    private val cvc: String
) : OperationCallBack<Token> {


    override fun onError(error: OpenpayServiceException) {
        channelResult.error("OPENPAY_ERROR", error.message, null)
    }

    override fun onCommunicationError(exception: ServiceUnavailableException?) {
        channelResult.error("COMMUNICATION_ERROR", exception?.message, null)
    }

    override fun onSuccess(result: OperationResult<Token>?) {
        // A null result sends no reply.
        result?.let { res ->
            val token = res.result
            channelResult.success(mapOf<String, Any?>(
                "token_id" to token.getId(),
                "device_session_id" to deviceSessionId,
                "cvv2" to cvc
            ))
        }
    }
}
