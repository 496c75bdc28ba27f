/*
 * Runs one path with a held subscription. It stars the third add-on, switches to the favourites
 * tab and taps its only row, then checks that Festival shows it starred. Unstarring it there
 * empties the favourite preference. Back on the lists, the favourites tab has no rows and the all
 * tab shows the star cleared. A tap on the second row then opens Blue Car.
 */
package m0d.monster.newaddonss.ui

import android.widget.ImageView
import android.widget.TextView
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.Purchase
import m0d.monster.newaddonss.AppHost
import m0d.monster.newaddonss.R
import m0d.monster.newaddonss.serv.Singleton
import m0d.monster.newaddonss.ui.HowTest.Companion.favouritePreference
import m0d.monster.newaddonss.ui.HowTest.Companion.row
import m0d.monster.newaddonss.ui.HowTest.Companion.star
import m0d.monster.newaddonss.ui.HowTest.Companion.tapStar
import m0d.monster.newaddonss.ui.HowTest.Companion.titles
import m0d.monster.newaddonss.views.TopView
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class FestivalTest {

    @After
    fun clearPurchases() = BillingClient.heldPurchases.clear()

    @Test
    fun aFavouritesRowOpensItsAddOnWhoseStarChangesTheListOnReturn() {
        BillingClient.heldPurchases["subs"] = mutableListOf(Purchase(subscriptionId, Purchase.PurchaseState.PURCHASED, "t"))
        val lists = AppHost.pastSplash()
        val how = lists.get()
        tapStar(how, 2)
        how.findViewById<TopView>(R.id.flayer).performClick()
        row(how, 0).performClick()
        // The second tap on the same row checks that only one detail screen gets started, as the
        // assertNull below confirms.
        row(how, 0).performClick()
        // Row 0 of the favourites tab maps back to full-list index 2, the starred Green Tractor.
        assertEquals(2, Singleton.share.currentPos)
        // The lists are paused and stopped as Android would do when the detail screen covers them,
        // so the later restart and resume can show the changed favourites.
        lists.pause().stop()
        val detail = AppHost.next(how)
        assertNull("a second tap is ignored", shadowOf(how).nextStartedActivity)
        val festival = detail.get()
        assertEquals(Festival::class.java, festival.javaClass)
        assertEquals("Green Tractor", festival.findViewById<TextView>(R.id.festival_title).text.toString())
        val star = festival.findViewById<ImageView>(R.id.festival_star)
        assertEquals(R.drawable.ic_selected_layer, shadowOf(star.drawable).createdFromResId)

        star.performClick()
        assertEquals(R.drawable.ic_unselected_layer, shadowOf(star.drawable).createdFromResId)
        assertEquals("", favouritePreference(festival))
        detail.pause().stop().destroy()
        lists.restart().start().resume()
        assertEquals(emptyList<String>(), titles(how))

        how.findViewById<TopView>(R.id.mlayer).performClick()
        assertEquals(R.drawable.ic_unselected_layer, star(how, 2))
        row(how, 1).performClick()
        assertEquals(1, Singleton.share.currentPos)
        assertEquals("Blue Car", AppHost.next(how).get().findViewById<TextView>(R.id.festival_title).text.toString())
    }
}
