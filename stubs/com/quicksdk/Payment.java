// Stand-in for QuickSDK's billing: takes no payment and answers every order unpaid.
package com.quicksdk;

import android.app.Activity;
import android.util.Log;

import com.quicksdk.entity.GameRoleInfo;
import com.quicksdk.entity.OrderInfo;
import com.quicksdk.notifier.PayNotifier;

public class Payment {
    private static final Payment INSTANCE = new Payment();

    public static Payment getInstance() {
        return INSTANCE;
    }

    public void pay(Activity activity, OrderInfo order, GameRoleInfo role) {
        Log.d(QuickSDK.TAG, "pay " + order + " " + role + ": unpaid");
        PayNotifier notifier = QuickSDK.getInstance().getPayNotifier();
        if (notifier != null) {
            notifier.onFailed(order.getCpOrderID(), "unpaid", "");
        }
    }
}
