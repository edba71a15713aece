package com.melbedex.lovestruckpremium.pay;

import android.app.Activity;
import android.content.Intent;

import androidx.appcompat.app.AppCompatActivity;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.ProductDetails;
import com.melbedex.lovestruckpremium.GoldActivity;
import com.melbedex.lovestruckpremium.HomeActivity;
import com.melbedex.lovestruckpremium.MyApplication;
import com.melbedex.lovestruckpremium.util.CarouselUtil;
import com.melbedex.lovestruckpremium.util.LanguageUtil;
import com.melbedex.lovestruckpremium.v5.pay.PaymentV6Activity;
import com.melbedex.lovestruckpremium.waitDelete.pay.BillingManager;
import com.melbedex.lovestruckpremium.waitDelete.pay.MemberType;
import com.melbedex.lovestruckpremium.waitDelete.pay.PaymentController;
import com.melbedex.lovestruckpremium.waitDelete.pay.PaymentHelper;

import kotlin.Unit;

/**
 * Opens the upgrade pages and starts Google Play purchases. type is the benefit the last upgrade
 * offer was opened for; the pay carousel orders its slides by it.
 */
public class PayUtil {

    private static PayUtil instance;

    public CarouselUtil.ELITE_TYPE type = CarouselUtil.ELITE_TYPE.ELITE_NORMAL;

    private PayUtil() {
    }

    public static synchronized PayUtil getInstance() {
        if (instance == null) instance = new PayUtil();
        return instance;
    }

    /**
     * Google Play Billing reports purchases through its listener, not through activity results, so
     * no result is taken here and the activity handles it as usual.
     */
    public boolean handleActivityResult(int requestCode, int resultCode, Intent data) {
        return false;
    }

    /**
     * Starts the Google Play purchase of the membership whose trial is offered. The membership
     * follows only once the server has verified the order.
     */
    public void payTrial(Activity activity) {
        MemberType memberType = MemberType.MEMBERSHIP_1M;
        BillingManager.getInstance().queryPrice(memberType, (success, details) -> {
            if (success && details != null) activity.runOnUiThread(() -> purchase(activity, memberType, details));
            return Unit.INSTANCE;
        });
    }

    private void purchase(Activity activity, MemberType memberType, ProductDetails details) {
        PaymentController controller = new PaymentController();
        controller.setProductDetails(details);
        controller.setMemberType(memberType);
        if (details.getSubscriptionOfferDetails() != null && !details.getSubscriptionOfferDetails().isEmpty()) {
            ProductDetails.PricingPhase phase = details.getSubscriptionOfferDetails().get(0).getPricingPhases().getPricingPhaseList().get(0);
            controller.setAmount(PaymentHelper.INSTANCE.formatPrice(phase.getPriceAmountMicros(), phase.getPriceCurrencyCode()));
            controller.setCurrency(phase.getPriceCurrencyCode());
        }
        BillingManager.getInstance().purchase(activity, details, (result, purchases) -> {
            if (result == null || result.getResponseCode() != BillingClient.BillingResponseCode.OK
                    || purchases == null || purchases.isEmpty() || purchases.get(0) == null) {
                if (result != null && result.getResponseCode() != BillingClient.BillingResponseCode.USER_CANCELED)
                    MyApplication.toast(result.getDebugMessage());
                return;
            }
            controller.setOrderId(purchases.get(0).getOrderId());
            PaymentHelper.INSTANCE.verify(controller, (ok, message) -> Unit.INSTANCE);
        });
    }

    public void showPayUI(AppCompatActivity activity) {
        PaymentV6Activity.launcher.start(activity, "1");
    }

    public void showPayUIGold(AppCompatActivity activity) {
        GoldActivity.startGoldActivity(activity, "https://premium-dating.example/gold?top_nav=0&token=" + HomeActivity.accessToken + "&lang=" + LanguageUtil.getLanguage(MyApplication.get()));
    }
}
