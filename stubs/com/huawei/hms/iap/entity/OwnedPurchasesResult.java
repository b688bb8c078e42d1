// Stand-in for the Huawei IAP SDK: OwnedPurchasesResult listing the owned product ids (getItemList).
package com.huawei.hms.iap.entity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class OwnedPurchasesResult {
    private final List<String> itemList;

    public OwnedPurchasesResult(List<String> itemList) {
        this.itemList = Collections.unmodifiableList(new ArrayList<>(itemList));
    }

    public List<String> getItemList() { return itemList; }
}
