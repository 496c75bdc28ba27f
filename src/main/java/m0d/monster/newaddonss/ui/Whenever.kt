/*
 * Runs a subscription paywall screen on Google Play Billing. onCreate binds the layout, builds the
 * billing client and connects, and onBillingSetupFinished drives the rest. If the helper reports
 * an active subscription, it goes straight to the splash screen. Otherwise it queries the
 * subscription's details, stores them in skuDetails and writes the store price into the texts. The
 * buy button needs those details first, and a purchased subscription is acknowledged before the
 * splash screen opens.
 */
package m0d.monster.newaddonss.ui

import android.os.Bundle
import android.view.View

import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.DataBindingUtil

import com.android.billingclient.api.AcknowledgePurchaseParams
import com.android.billingclient.api.AcknowledgePurchaseResponseListener
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesUpdatedListener
import com.android.billingclient.api.SkuDetails
import com.android.billingclient.api.SkuDetailsParams

import m0d.monster.newaddonss.R
import m0d.monster.newaddonss.databinding.ActivityFightClubBillingBinding

/**
 * Used to request the SKU, to pick the matching details and to filter which purchases get
 * acknowledged.
 */
const val subscriptionId: String = "amazing_mod"

class Whenever : AppCompatActivity(), PurchasesUpdatedListener,
    AcknowledgePurchaseResponseListener, BillingClientStateListener {

    // Variables

    private lateinit var billingClient: BillingClient
    /**
     * Stays null until the query callback finds the matching SKU, and launchPurchase force-unwraps
     * it, so only the button's null check guards that call.
     */
    private var skuDetails: SkuDetails? = null
    lateinit var fightClubBillingBinding: ActivityFightClubBillingBinding

// Lifecycle

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        inst = this
        initScreen()

    }

    // Functions

    private fun initScreen() {

        fightClubBillingBinding = DataBindingUtil.setContentView(this, R.layout.activity_fight_club_billing)
        FightClubHelper.setGifButton(fightClubBillingBinding.cheeseGifButton, this)
        FightClubHelper.setListeners(fightClubBillingBinding, this)

        // setListener routes purchase results to onPurchasesUpdated on this activity.
        billingClient = BillingClient.newBuilder(this)
            .enablePendingPurchases().setListener(this).build()

        // The outcome arrives in onBillingSetupFinished.
        billingClient.startConnection(this)

        // Before the details load, or if the query fails, a tap only shows a toast.
        fightClubBillingBinding.cheeseButton.setOnClickListener {
            if (skuDetails != null) {
                launchPurchase()
            } else {
                FightClubHelper.showToast(resources.getString(R.string.emppty_cheese_sku), this)
            }
        }
    }

    private fun launchPurchase() {
        billingClient.launchBillingFlow(this, BillingFlowParams.newBuilder()
            .setSkuDetails(skuDetails!!)
            .build())
    }

    /**
     * Only a successful result with a non-null list is read. Only purchases for subscriptionId in
     * PURCHASED state are acknowledged, so pending ones are skipped here.
     */
    override fun onPurchasesUpdated(billingResult: BillingResult, purchases: MutableList<Purchase>?) {
        if (FightClubHelper.isBillingOk(billingResult) && purchases != null) {
            for (purchase in purchases) {
                if (purchase.sku == subscriptionId && purchase.purchaseState == Purchase.PurchaseState.PURCHASED) {
                    billingClient.acknowledgePurchase(AcknowledgePurchaseParams.newBuilder()
                        .setPurchaseToken(purchase.purchaseToken).build(), this)
                }
            }
        }
    }

    /**
     * The splash screen opens only after the acknowledgement succeeds; on failure the user stays
     * here.
     */
    override fun onAcknowledgePurchaseResponse(billingResult: BillingResult) {
        if (FightClubHelper.isBillingOk(billingResult)) {
            FightClubHelper.startSplashScreen(this)
        }
    }

    /**
     * If setup fails nothing changes, and the button keeps showing the toast.
     */
    override fun onBillingSetupFinished(billingResult: BillingResult) {
        if (FightClubHelper.isBillingOk(billingResult)) {
            if (FightClubHelper.isSubscribed(billingClient, subscriptionId)) {
                FightClubHelper.startSplashScreen(this)
            } else {
                fightClubBillingBinding.blackCheese.visibility = View.INVISIBLE
                querySkuDetails()
            }
        }
    }

    /**
     * Reconnects at once on every disconnect, so setup and the subscription check run again.
     */
    override fun onBillingServiceDisconnected() {
        billingClient.startConnection(this)
    }

    /**
     * The query is asynchronous, so the returned value is whatever skuDetails held before the
     * callback ran, typically null on the first call.
     */
    private fun querySkuDetails(): SkuDetails? {
        billingClient.querySkuDetailsAsync(SkuDetailsParams.newBuilder().setSkusList(listOf(subscriptionId))
            .setType(BillingClient.SkuType.SUBS).build()
        ) { billingResult, list -> if (FightClubHelper.isBillingOk(billingResult) && list != null) {
            for (details in list) {
                if (details.sku == subscriptionId) {
                    skuDetails = details
                    // Put the store price in place of the placeholder price in the texts
                    fightClubBillingBinding.cheeseTopScrollText.text =
                        resources.getString(R.string.cheese_privacy_policy_top_text).replace(
                            "$ 26.99", details.price, false
                        )
                    fightClubBillingBinding.cheeseBotScrollText.text =
                        resources.getString(R.string.cheese_privacy_policy_bot_text).replace(
                            "$ 26.99", details.price, false
                        )
                }
            }
        } }
        return skuDetails
    }

    // Other

    companion object {
        /**
         * Points at the most recently created instance, since onCreate assigns it.
         */
        var inst : Whenever? = null
    }

    override fun onResume() {
        super.onResume()
        // Runs after onCreate as well, so the binding is already initialized.
        FightClubHelper.showVideo(fightClubBillingBinding, this)
    }
}
