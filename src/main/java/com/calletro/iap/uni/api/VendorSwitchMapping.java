/*
 * Holds a lookup table that turns a billing vendor's ordinal into a small case number for switch
 * statements.
 */
package com.calletro.iap.uni.api;

// Maps Vendor ordinals to switch case indices
public final class VendorSwitchMapping {
    /**
     * Sized to the vendor count; any vendor not set below keeps 0.
     */
    public static final int[] $EnumSwitchMapping$0 = new int[IBillingAPI.Vendor.values().length];

    static {
        $EnumSwitchMapping$0[IBillingAPI.Vendor.google_play.ordinal()] = 1;
        $EnumSwitchMapping$0[IBillingAPI.Vendor.amazon.ordinal()] = 2;
    }
}
