// Stand-in for the Huawei IAP SDK: OwnedPurchasesReq carrying the requested price type.
package com.huawei.hms.iap.entity;

public class OwnedPurchasesReq {
    private int priceType;

    public void setPriceType(int priceType) { this.priceType = priceType; }

    public int getPriceType() { return priceType; }
}
