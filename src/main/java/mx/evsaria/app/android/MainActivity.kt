/*
 * After the base setup, attaches the Freshchat and Openpay plugins to the newly made engine and
 * then initialises Freshchat, so this runs again each time the activity makes an engine.
 */
package mx.evsaria.app.android

import io.flutter.embedding.android.FlutterActivity
import io.flutter.embedding.engine.FlutterEngine

class MainActivity : FlutterActivity() {

    override fun configureFlutterEngine(flutterEngine: FlutterEngine) {
        super.configureFlutterEngine(flutterEngine)
        FreshchatPlugin.register(flutterEngine, this)
        OpenpayPlugin.register(flutterEngine, this)
        FreshchatPlugin.initialize(this)
    }
}
