package com.calletro.iap.uni.api;

import java.util.List;

/**
 * Types shared by the store-specific billing implementations and their callers.
 */
public interface IBillingAPI {

    enum SkuType {
        subscription,
        nonConsumable,
        consumable
    }

    /**
     * The constant names are their name() text, so renaming one changes that text.
     */
    enum Vendor {
        google_play,
        amazon
    }

    enum IAPResult {
        alreadyOwned,
        generalError
    }

    /**
     * Receives the results of billing requests.
     */
    interface IAPListener {
        /**
         * Called with the purchases a restore request found; the list is empty when there are none.
         */
        void onPurchasesRestored(List<Purchase> purchases);
    }
}
