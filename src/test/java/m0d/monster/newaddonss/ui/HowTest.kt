/*
 * Robolectric tests of the How lists, reached through the splash with a PURCHASED subscription
 * that is held before each test and cleared after it. They check the tab colours and the rows on
 * opening. They check that a star toggles its index in both the "favorite" preference and fLayers
 * and that the choice survives a new start. They check that the favourites tab keeps full-list
 * order and drops a row whose star is cleared. FestivalTest reuses the companion's helpers.
 */
package m0d.monster.newaddonss.ui

import android.app.Activity
import android.graphics.drawable.ColorDrawable
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.Purchase
import m0d.monster.newaddonss.AppHost
import m0d.monster.newaddonss.R
import m0d.monster.newaddonss.serv.PreferenceHelper
import m0d.monster.newaddonss.serv.Singleton
import m0d.monster.newaddonss.views.TopView
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The lists as a subscriber reaches them: through the splash. */
@RunWith(RobolectricTestRunner::class)
class HowTest {

    @Before
    fun subscribe() {
        BillingClient.heldPurchases["subs"] = mutableListOf(Purchase(subscriptionId, Purchase.PurchaseState.PURCHASED, "t"))
    }

    @After
    fun clearPurchases() = BillingClient.heldPurchases.clear()

    @Test
    fun opensOnTheFirstTabWithARowPerAddOn() {
        val how = openLists()
        val all = how.findViewById<TopView>(R.id.mlayer)
        val favourites = how.findViewById<TopView>(R.id.flayer)
        assertEquals(how.getColor(R.color.tab_active), (all.background as ColorDrawable).color)
        assertEquals(how.getColor(R.color.tab_inactive), (favourites.background as ColorDrawable).color)
        assertEquals(listOf("Red Truck", "Blue Car", "Green Tractor"), titles(how))
        val row = row(how, 0)
        assertEquals("A red truck add-on.", row.findViewById<TextView>(R.id.li_desc).text.toString())
        assertNotNull(row.findViewById<ImageView>(R.id.li_image).drawable)
        assertEquals(R.drawable.ic_unselected_layer, star(how, 0))
    }

    @Test
    fun theStarTogglesTheFavouriteWhichIsReadBackOnTheNextStart() {
        var how = openLists()
        tapStar(how, 1)
        // Favourites are stored as full-list indices joined by commas, so starring row 1 stores
        // "1".
        assertEquals("1", favouritePreference(how))
        assertEquals(listOf("1"), Singleton.share.fLayers)
        assertEquals(R.drawable.ic_selected_layer, star(how, 1))
        tapStar(how, 1)
        assertEquals("", favouritePreference(how))
        assertEquals(R.drawable.ic_unselected_layer, star(how, 1))
        tapStar(how, 2)
        tapStar(how, 0)

        how = openLists()
        // The order is the order of the taps, 2 then 0, as read back from the preference by the
        // new start.
        assertEquals(listOf("2", "0"), Singleton.share.fLayers)
        assertEquals(listOf(R.drawable.ic_selected_layer, R.drawable.ic_unselected_layer, R.drawable.ic_selected_layer),
            (0..2).map { star(how, it) })
    }

    @Test
    fun theFavouritesTabListsThemInFullListOrderAndItsStarRemovesTheRow() {
        val how = openLists()
        tapStar(how, 2)
        tapStar(how, 0)
        how.findViewById<TopView>(R.id.flayer).performClick()
        // Although they were starred as 2 then 0, this tab lists them by full-list index: Red
        // Truck (0) comes before Green Tractor (2).
        assertEquals(listOf("Red Truck", "Green Tractor"), titles(how))
        assertEquals(R.drawable.ic_selected_layer, star(how, 1))

        // Row 1 of this tab is full-list index 2, so clearing its star leaves "0".
        tapStar(how, 1)
        assertEquals("0", favouritePreference(how))
        assertEquals(listOf("Red Truck"), titles(how))
    }

    companion object {
        fun openLists() = AppHost.pastSplash().get() as How

        fun list(how: Activity): RecyclerView {
            // Idling 100 ms lets the RecyclerView lay out pending changes before its view holders
            // are read.
            AppHost.runFor(100)
            // The list is taken as the first child of R.id.container; if that layout changes,
            // every helper below breaks.
            return how.findViewById<ViewGroup>(R.id.container).getChildAt(0) as RecyclerView
        }

        /**
         * findViewHolderForAdapterPosition gives null for a row that isn't laid out, so the !!
         * fails the test for such a position.
         */
        fun row(how: Activity, position: Int): View = list(how).findViewHolderForAdapterPosition(position)!!.itemView

        fun titles(how: Activity) = list(how).let { list ->
            (0 until list.adapter!!.itemCount).map { row(how, it).findViewById<TextView>(R.id.li_title).text.toString() }
        }

        /**
         * Compares the resource id that Robolectric's shadow records for the drawable the star was
         * made from.
         */
        fun star(how: Activity, position: Int) =
            shadowOf(row(how, position).findViewById<ImageView>(R.id.li_fb).drawable).createdFromResId

        fun tapStar(how: Activity, position: Int) = row(how, position).findViewById<ImageView>(R.id.li_fb).performClick()

        fun favouritePreference(how: Activity) = PreferenceHelper.defaultPrefs(how).getString("favorite", null)
    }
}
