// Small replacement for the data-binding runtime (androidx.databinding), which no registry here
// serves: sets a layout on an activity and returns the binding class made for that layout.
package androidx.databinding

import android.app.Activity
import android.view.View
import android.view.ViewGroup

object DataBindingUtil {

    /** activity_fight_club_billing gives <app package>.databinding.ActivityFightClubBillingBinding. */
    @JvmStatic
    fun <T> setContentView(activity: Activity, layoutId: Int): T {
        activity.setContentView(layoutId)
        val root = activity.findViewById<ViewGroup>(android.R.id.content).getChildAt(0)
        val name = activity.resources.getResourceEntryName(layoutId).split("_")
            .joinToString("") { it.replaceFirstChar(Char::uppercase) }
        val binding = Class.forName("${activity.packageName}.databinding.${name}Binding", true, activity.classLoader)
        @Suppress("UNCHECKED_CAST")
        return binding.getMethod("bind", View::class.java).invoke(null, root) as T
    }
}
