package m0d.monster.newaddonss.databinding

import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import android.widget.VideoView
import m0d.monster.newaddonss.R

/**
 * The binding of activity_fight_club_billing, as the data-binding compiler makes it: the root and
 * the views with an id that the code uses.
 */
class ActivityFightClubBillingBinding private constructor(
    val root: View,
    val cheeseGifButton: ImageView,
    val cheeseButton: Button,
    val blackCheese: View,
    val cheeseTopScrollText: TextView,
    val cheeseBotScrollText: TextView,
    val cheeseVideo: VideoView
) {
    companion object {
        @JvmStatic
        fun bind(rootView: View) = ActivityFightClubBillingBinding(
            rootView,
            rootView.findViewById(R.id.cheese_gif_button),
            rootView.findViewById(R.id.cheese_button),
            rootView.findViewById(R.id.black_cheese),
            rootView.findViewById(R.id.cheese_top_scroll_text),
            rootView.findViewById(R.id.cheese_bot_scroll_text),
            rootView.findViewById(R.id.cheese_video)
        )
    }
}
