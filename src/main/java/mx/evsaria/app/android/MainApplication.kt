/*
 * Watches every activity in the process and themes those whose class name begins with
 * com.freshchat. as they are created, leaving every other lifecycle event untouched.
 */
package mx.evsaria.app.android

import android.app.Activity
import android.app.Application
import android.os.Bundle

/** Each Freshchat screen opens in FreshchatPlugin.themeId, the theme last chosen from Dart. */
class MainApplication : Application(), Application.ActivityLifecycleCallbacks {

    override fun onCreate() {
        super.onCreate()
        // Registered in onCreate, before any activity exists, so even the first Freshchat screen
        // is caught.
        registerActivityLifecycleCallbacks(this)
    }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
        // themeId is read on each creation, so a theme chosen from Dart later applies to the next
        // screen opened, not to ones already open.
        if (activity.javaClass.name.startsWith("com.freshchat.")) activity.setTheme(FreshchatPlugin.themeId)
    }

    override fun onActivityStarted(activity: Activity) {}
    override fun onActivityResumed(activity: Activity) {}
    override fun onActivityPaused(activity: Activity) {}
    override fun onActivityStopped(activity: Activity) {}
    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
    override fun onActivityDestroyed(activity: Activity) {}
}
