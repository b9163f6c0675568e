@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.handler

import android.os.Build
import android.os.Handler
import android.os.Looper
import kotlinx.coroutines.android.HandlerContext
import kotlinx.coroutines.android.HandlerDispatcher

/**
 * Dispatcher on the main looper using an async handler, or null if it could not be created.
 */
@JvmField
val Main: HandlerDispatcher? = runCatching {
    // runCatching turns any reflection failure into a null Main instead of an error at class load.
    HandlerContext(
        createHandler(
            looper = Looper.getMainLooper(),
            async = true,
        )
    )
}.getOrNull()

fun createHandler(
    looper: Looper,
    async: Boolean,
): Handler = if (async) {
    // Handler.createAsync is static, so it is invoked with a null receiver.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
        Handler::class.java.getDeclaredMethod(
            "createAsync",
            Looper::class.java,
        ).invoke(null, looper) as Handler
    } else {
        // Below P, the (Looper, Callback, boolean) constructor is reached by reflection, with true
        // requesting async messages.
        try {
            Handler::class.java.getDeclaredConstructor(
                Looper::class.java,
                Handler.Callback::class.java,
                Boolean::class.javaPrimitiveType,
            ).newInstance(looper, null, true)
        } catch (_: NoSuchMethodException) {
            // Fallback to a handler with an undefined async value.
            Handler(looper)
        }
    }
} else {
    // Non-async requests get a plain handler on the given looper.
    Handler(looper)
}
