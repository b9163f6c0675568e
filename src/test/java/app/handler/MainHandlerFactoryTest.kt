/*
 * Checks app.handler under Robolectric. A block launched on Main is queued on the main looper and
 * runs on its thread only when the looper is idled. createHandler binds handlers to the given
 * looper, and their messages are asynchronous exactly when asked.
 */
package app.handler

import android.os.Looper
import android.os.Message
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class MainHandlerFactoryTest {
    private val mainLooper = Looper.getMainLooper()

    @Test
    fun mainRunsBlocksOnTheMainThreadOnceTheLooperRuns() {
        var ranOn: Thread? = null
        CoroutineScope(Main!!).launch { ranOn = Thread.currentThread() }
        // Still null here shows the block was posted, not run inline by launch.
        assertNull(ranOn)
        shadowOf(mainLooper).idle()
        assertEquals(mainLooper.thread, ranOn)
    }

    @Test
    fun createHandlerMakesAsyncOrPlainHandlersOnTheLooper() {
        for (async in listOf(true, false)) {
            val handler = createHandler(mainLooper, async)
            // Handler marks the message asynchronous as it is queued; it is read while still
            // queued, before the looper runs.
            val message = Message.obtain().also { handler.sendMessage(it) }
            assertEquals(listOf(mainLooper, async), listOf(handler.looper, message.isAsynchronous))
        }
    }
}
