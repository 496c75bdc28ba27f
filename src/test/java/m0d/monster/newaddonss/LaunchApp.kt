package m0d.monster.newaddonss

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * The app's start, Robolectric being its host: launches the MAIN/LAUNCHER activity, runs past the
 * splash and prints the screen in front. Not a test; the README's start command runs it.
 */
@RunWith(RobolectricTestRunner::class)
class LaunchApp {

    @Test
    fun start() {
        val front = AppHost.pastSplash().get()
        println("In front: ${front.javaClass.name}")
        texts(front.window.decorView).forEach { println("  $it") }
    }

    /**
     * Depth-first, so texts print in view-tree order. Buttons print too, being TextViews. Other
     * views give nothing.
     */
    private fun texts(view: View): List<String> = when (view) {
        is TextView -> listOf(view.text.toString())
        is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }
}
