/*
 * Animates a ProgressBar linearly between two values over the animation's duration and mirrors the
 * current value in a percentage label.
 */
package m0d.monster.newaddonss

import android.view.animation.Animation
import android.view.animation.Transformation
import android.widget.ProgressBar
import android.widget.TextView

class BarAnimation(
    private val progressBar: ProgressBar,
    private val from: Float,
    private val to: Float,
    private val label: TextView
) : Animation() {

    override fun applyTransformation(interpolatedTime: Float, t: Transformation?) {
        super.applyTransformation(interpolatedTime, t)
        val value = from + (to - from) * interpolatedTime
        progressBar.progress = value.toInt()
        // The label updates only when the truncated value is a multiple of five, so 37.8 skips the
        // update and 40.2 shows 40%.
        if (value.toInt() % 5 == 0) {
            label.text = progressBar.progress.toString() + "%"
        }
    }
}
