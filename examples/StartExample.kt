/*
 * Boots MainActivity under Robolectric and replays each non-blank line of the calls file, written
 * as "channel method json", as a method call on the channel teammexicoapp.flutter.io/<channel>. It
 * prints each line with the reply it got. It then launches one coroutine on app.handler.Main,
 * which runs only once the main looper is idled. Last, it stores one string preference through
 * DataStoreDelegate in a fresh temporary file.
 */
import android.os.Looper
import androidx.datastore.preferences.core.PreferenceDataStoreFactory
import androidx.datastore.preferences.core.stringPreferencesKey
import app.handler.Main
import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel
import java.io.File
import java.nio.file.Files
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import mx.evsaria.app.android.MainActivity
import org.json.JSONObject
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import preferences.datastore.DataStoreDelegate
import preferences.datastore.edit

/** Starts the app; plays the Dart side with the calls in -Dcalls=FILE (default examples/calls.txt). */
@RunWith(RobolectricTestRunner::class)
class StartExample {
    @Test
    fun start() {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        File(System.getProperty("calls", "examples/calls.txt")).readLines().filter { it.isNotBlank() }.forEach { line ->
            val (channel, method, json) = line.split(" ", limit = 3)
            // Only top-level keys become map entries; nested objects stay JSONObject or JSONArray,
            // and a JSON null becomes JSONObject.NULL.
            val arguments = JSONObject(json).let { o -> o.keys().asSequence().associateWith { o.get(it) } }
            // The reply is printed right after send returns, so a handler that answers later, or
            // never, shows "no reply".
            var answer = "no reply"
            activity.flutterEngine.dartExecutor.binaryMessenger.send("teammexicoapp.flutter.io/$channel", MethodCall(method, arguments), object : MethodChannel.Result {
                override fun success(result: Any?) { answer = "$result" }
                override fun error(code: String, message: String?, details: Any?) { answer = "error $code" }
                override fun notImplemented() { answer = "not implemented" }
            })
            println("$channel $method $json -> $answer")
        }
        // launch only posts the block to the main looper; it runs during the idle that follows.
        CoroutineScope(Main!!).launch { println("app.handler.Main ran a block on ${Thread.currentThread().name}") }
        shadowOf(Looper.getMainLooper()).idle()
        // A new temporary directory each run, so nothing stored by an earlier run is read back.
        val file = Files.createTempDirectory("prefs").resolve("app.preferences_pb").toFile()
        val stored = runBlocking { DataStoreDelegate(PreferenceDataStoreFactory.create { file }).edit { it[stringPreferencesKey("language")] = "es" } }
        println("preferences.datastore stored $stored")
    }
}
