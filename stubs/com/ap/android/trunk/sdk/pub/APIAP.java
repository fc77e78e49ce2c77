// Stand-in for the publishing and billing SDK's product (com.ap.android.trunk.sdk.pub.APIAP),
// which can't be had here.
package com.ap.android.trunk.sdk.pub;

public class APIAP {
    private final String iapID;
    private final String channelIAPID;
    private final String productName;
    private final double price;

    public APIAP(String iapID, String channelIAPID, String productName, double price) {
        this.iapID = iapID;
        this.channelIAPID = channelIAPID;
        this.productName = productName;
        this.price = price;
    }

    public String getIapID() {
        return iapID;
    }

    public String getChannelIAPID() {
        return channelIAPID;
    }

    public String getProductName() {
        return productName;
    }

    public double getPrice() {
        return price;
    }
}
