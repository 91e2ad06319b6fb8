/*
 * Maps an integer billing status onto an IAPResult.
 */
package com.calletro.iap.uni.play;

import com.calletro.iap.uni.api.IBillingAPI;

public class IAPResultMapper {
    public static IBillingAPI.IAPResult mapStatus(int status) {
        // Only status 7 maps to alreadyOwned; every other status is generalError.
        return 7 == status ? IBillingAPI.IAPResult.alreadyOwned : IBillingAPI.IAPResult.generalError;
    }
}
