/*
 * Robolectric tests of where the splash routes. Each test launches the launcher activity, idles 3
 * seconds so the splash reaches 100%, and then reads the next started activity. With no held
 * subscription, the splash opens Whenever with a cleared task and loads the three add-on titles. A
 * PURCHASED "amazing_mod" subscription opens How, and a purchase of another sku still opens
 * Whenever.
 */
package m0d.monster.newaddonss

import android.content.Intent
import android.widget.TextView
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.Purchase
import m0d.monster.newaddonss.serv.Singleton
import m0d.monster.newaddonss.ui.How
import m0d.monster.newaddonss.ui.Whenever
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class BlinkTest {

    /**
     * heldPurchases is a static map shared by every test, so it is emptied after each one to keep
     * a purchase from reaching the next.
     */
    @After
    fun clearPurchases() = BillingClient.heldPurchases.clear()

    private fun routeAfterSplash(): Intent {
        val splash = AppHost.launch().get()
        assertEquals(Blink::class.java, splash.javaClass)
        AppHost.runFor(3000)
        assertEquals("100%", splash.findViewById<TextView>(R.id.textView).text.toString())
        return shadowOf(splash).nextStartedActivity
    }

    @Test
    fun unpaidSplashLoadsTheAddOnsAndOpensTheSubscriptionScreen() {
        val route = routeAfterSplash()
        assertEquals(Whenever::class.java.name, route.component!!.className)
        // Both flags together clear the task, so Back from the opened screen can't return to the
        // splash.
        assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK, route.flags)
        assertEquals(listOf("Red Truck", "Blue Car", "Green Tractor"), Singleton.share.fm!!.o4w_list.map { it.o4wt3 })
    }

    @Test
    fun purchasedSubscriptionOpensTheLists() {
        BillingClient.heldPurchases["subs"] = mutableListOf(Purchase("amazing_mod", Purchase.PurchaseState.PURCHASED, "t"))
        assertEquals(How::class.java.name, routeAfterSplash().component!!.className)
    }

    @Test
    fun purchaseOfAnotherProductDoesNotOpenTheLists() {
        BillingClient.heldPurchases["subs"] = mutableListOf(Purchase("other", Purchase.PurchaseState.PURCHASED, "t"))
        assertEquals(Whenever::class.java.name, routeAfterSplash().component!!.className)
    }
}
