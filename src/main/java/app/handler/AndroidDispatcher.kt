package app.handler

import android.os.Handler
import kotlinx.coroutines.CoroutineDispatcher
import kotlin.coroutines.CoroutineContext

/** A coroutine dispatcher backed by an Android handler. */
abstract class AndroidDispatcher : CoroutineDispatcher()

/** Posts each dispatched block to the handler, so it runs on the handler's looper thread. */
class AndroidHandlerContext(private val handler: Handler) : AndroidDispatcher() {
    override fun dispatch(context: CoroutineContext, block: Runnable) {
        handler.post(block)
    }
}
