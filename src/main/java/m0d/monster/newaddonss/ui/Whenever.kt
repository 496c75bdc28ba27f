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

class Whenever : AppCompatActivity(), PurchasesUpdatedListener,
    AcknowledgePurchaseResponseListener, BillingClientStateListener {

    // Variables

    private lateinit var cheeseBilling: BillingClient
    private var cheeseSku: SkuDetails? = null
    lateinit var fightClubBillingBinding: ActivityFightClubBillingBinding

// Lifecycle

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        inst = this
        cheeseInit()

    }

    // Functions

    private fun cheeseInit() {

        fightClubBillingBinding = DataBindingUtil.setContentView(this, R.layout.activity_fight_club_billing)
        FightClubHelper.setGifCheeseButton(fightClubBillingBinding.cheeseGifButton, this)
        FightClubHelper.setCheeseListeners(fightClubBillingBinding, this)

        cheeseBilling = BillingClient.newBuilder(this)
            .enablePendingPurchases().setListener(this).build()

        cheeseBilling.startConnection(this)

        fightClubBillingBinding.cheeseButton.setOnClickListener {
            if (cheeseSku != null) {
                figthClub()
            } else {
                FightClubHelper.showCheese(resources.getString(R.string.emppty_cheese_sku), this)
            }
        }
    }

    private fun figthClub() {
        cheeseBilling.launchBillingFlow(this, BillingFlowParams.newBuilder()
            .setSkuDetails(cheeseSku!!)
            .build())
    }

    override fun onPurchasesUpdated(cheeseResult: BillingResult, cheeseList: MutableList<Purchase>?) {
        if (FightClubHelper.isCheeseBillingOk(cheeseResult) && cheeseList != null) {
            for (purchase in cheeseList) {
                if (purchase.sku == cheeseId && purchase.purchaseState == Purchase.PurchaseState.PURCHASED) {
                    cheeseBilling.acknowledgePurchase(AcknowledgePurchaseParams.newBuilder()
                        .setPurchaseToken(purchase.purchaseToken).build(), this)
                }
            }
        }
    }

    override fun onAcknowledgePurchaseResponse(cheeseResult: BillingResult) {
        if (FightClubHelper.isCheeseBillingOk(cheeseResult)) {
            FightClubHelper.startSplashScreen(this)
        }
    }

    override fun onBillingSetupFinished(cheeseResult: BillingResult) {
        if (FightClubHelper.isCheeseBillingOk(cheeseResult)) {
            if (FightClubHelper.cheesePastPurchases(cheeseBilling, cheeseId)) {
                FightClubHelper.startSplashScreen(this)
            } else {
                fightClubBillingBinding.blackCheese.visibility = View.INVISIBLE
                getCheesesSkuQuery()
            }
        }
    }

    override fun onBillingServiceDisconnected() {
        cheeseBilling.startConnection(this)
    }

    private fun getCheesesSkuQuery(): SkuDetails? {
        cheeseBilling.querySkuDetailsAsync(SkuDetailsParams.newBuilder().setSkusList(listOf(cheeseId))
            .setType(BillingClient.SkuType.SUBS).build()
        ) { cheeseResponseResult, list -> if (FightClubHelper.isCheeseBillingOk(cheeseResponseResult) && list != null) {
            for (details in list) {
                if (details.sku == cheeseId) {
                    cheeseSku = details
                    // Put the store price in place of the placeholder price in the texts
                    fightClubBillingBinding.cheeseTopScrollText.text =
                        resources.getString(R.string.cheese_privacy_policy_top_text).replace(
                            "$ 26.99", cheeseSku!!.price, false
                        )
                    fightClubBillingBinding.cheeseBotScrollText.text =
                        resources.getString(R.string.cheese_privacy_policy_bot_text).replace(
                            "$ 26.99", cheeseSku!!.price, false
                        )
                }
            }
        } }
        return cheeseSku
    }

    // Other

    companion object {
        var inst : Whenever? = null
    }

    override fun onResume() {
        super.onResume()
        FightClubHelper.showCheeseVideoFightClub(fightClubBillingBinding, this)
    }
}
