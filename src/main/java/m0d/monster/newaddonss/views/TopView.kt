package m0d.monster.newaddonss.views

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import m0d.monster.newaddonss.R

/**
 * A tab header: shows the text its layout gives it, marked as the active tab or not.
 */
class TopView(context: Context, attrs: AttributeSet?) : AppCompatTextView(context, attrs) {

    /**
     * Sets this tab's colours only. The caller has to mark the other tab inactive, because nothing
     * here knows of it.
     */
    fun setActive(active: Boolean) {
        setBackgroundColor(ContextCompat.getColor(context, if (active) R.color.tab_active else R.color.tab_inactive))
        setTextColor(ContextCompat.getColor(context, if (active) R.color.tab_active_text else R.color.tab_inactive_text))
    }
}
