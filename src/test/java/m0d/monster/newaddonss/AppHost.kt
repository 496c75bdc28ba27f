package m0d.monster.newaddonss

import android.app.Activity
import android.content.Intent
import android.os.Looper
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import java.time.Duration

/** Does the host's part under Robolectric: starts activities as Android would. */
object AppHost {

    /** Starts the activity that the manifest names as MAIN/LAUNCHER, with the launcher intent. */
    fun launch(): ActivityController<out Activity> {
        val app = RuntimeEnvironment.getApplication()
        // Throws when the manifest names no launcher activity.
        return start(app.packageManager.getLaunchIntentForPackage(app.packageName)!!)
    }

    fun start(intent: Intent): ActivityController<out Activity> =
        Robolectric.buildActivity(Class.forName(intent.component!!.className).asSubclass(Activity::class.java), intent)
            .setup()

    /** Starts what [from] asked for last. */
    fun next(from: Activity) = start(shadowOf(from).nextStartedActivity)

    /** Runs the main looper for [millis], as time passes on a device. */
    fun runFor(millis: Long) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis))

    /** Launches the app and opens the screen that the splash routes to. */
    fun pastSplash(): ActivityController<out Activity> {
        val splash = launch().get()
        // The tests find the splash at 100% and already routed after 3000 ms.
        runFor(3000)
        return next(splash)
    }
}
