/*
 * Holds a table from SkuType ordinal to a case number, so switches over the listed product types
 * can branch on 1, 2 or 3.
 */
package com.calletro.iap.uni.play;

import com.calletro.iap.uni.api.IBillingAPI;

// Maps SkuType ordinals to switch case indices
public final class SkuTypeSwitchMapping {
    /**
     * Any type not set below keeps 0.
     */
    public static final int[] $EnumSwitchMapping$0 = new int[IBillingAPI.SkuType.values().length];

    static {
        $EnumSwitchMapping$0[IBillingAPI.SkuType.subscription.ordinal()] = 1;
        $EnumSwitchMapping$0[IBillingAPI.SkuType.nonConsumable.ordinal()] = 2;
        $EnumSwitchMapping$0[IBillingAPI.SkuType.consumable.ordinal()] = 3;
    }
}
