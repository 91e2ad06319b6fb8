package com.calletro.iap.reactnative;

import com.calletro.iap.uni.api.IBillingAPI;

// Maps SkuType ordinals to switch case indices
public final class ReactNativeSkuTypeMapping {
    /**
     * Indexed by SkuType ordinal. Every value except consumable stays 0, which matches no case.
     */
    public static final int[] $EnumSwitchMapping$0 = new int[IBillingAPI.SkuType.values().length];

    static {
        $EnumSwitchMapping$0[IBillingAPI.SkuType.consumable.ordinal()] = 1;
    }
}
