/*
 * Robolectric tests of Whenever, the screen the splash opens when no subscription is held. They
 * check three things. The offered price replaces "$ 26.99" in both scroll texts, and an OK
 * purchase update returns to Blink. With no price offered, the gif button shows the empty-product
 * message. A subscription held by the time the screen starts sends it straight back to Blink.
 */
package m0d.monster.newaddonss.ui

import android.view.View
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.Purchase
import m0d.monster.newaddonss.AppHost
import m0d.monster.newaddonss.Blink
import m0d.monster.newaddonss.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class WheneverTest {

    private val subscription = Purchase(subscriptionId, Purchase.PurchaseState.PURCHASED, "token")

    @After
    fun resetStore() {
        // The client's purchases and price are shared statics, so both are put back after each
        // test to keep them from reaching the next.
        BillingClient.heldPurchases.clear()
        BillingClient.price = "$ 4.99"
    }

    private fun openedBySplash() = AppHost.pastSplash().get() as Whenever

    @Test
    fun showsTheStorePriceAndReturnsToTheSplashOncePurchased() {
        val screen = openedBySplash()
        val binding = screen.fightClubBillingBinding
        assertEquals(View.INVISIBLE, binding.blackCheese.visibility)
        assertEquals(screen.getString(R.string.cheese_privacy_policy_top_text).replace("$ 26.99", "$ 4.99"),
            binding.cheeseTopScrollText.text.toString())
        assertEquals(screen.getString(R.string.cheese_privacy_policy_bot_text).replace("$ 26.99", "$ 4.99"),
            binding.cheeseBotScrollText.text.toString())

        binding.cheeseButton.performClick()
        assertNull("the stand-in store answers unpaid", shadowOf(screen).nextStartedActivity)

        // Calls the purchase listener directly with an OK result and a subscription, as the store
        // would after a payment.
        screen.onPurchasesUpdated(BillingResult(BillingClient.BillingResponseCode.OK), mutableListOf(subscription))
        assertEquals(Blink::class.java.name, shadowOf(screen).nextStartedActivity.component!!.className)
    }

    @Test
    fun withNoProductTheGifButtonShowsTheEmptyProductMessage() {
        BillingClient.price = null
        val screen = openedBySplash()
        screen.fightClubBillingBinding.cheeseGifButton.performClick()
        assertEquals(screen.getString(R.string.emppty_cheese_sku), ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun aSubscriptionAlreadyHeldGoesStraightBackToTheSplash() {
        val splash = AppHost.launch().get()
        AppHost.runFor(3000)
        // The purchase is held only after the splash has already routed here, so the splash still
        // picks Whenever and only Whenever's own check sees it.
        BillingClient.heldPurchases["subs"] = mutableListOf(subscription)
        val screen = AppHost.next(splash).get()
        assertEquals(Blink::class.java.name, shadowOf(screen).nextStartedActivity.component!!.className)
    }
}
