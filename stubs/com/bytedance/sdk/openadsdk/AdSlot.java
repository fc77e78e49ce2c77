// Stand-in for the TT ad network's SDK (com.bytedance.sdk.openadsdk), which can't be had here:
// an ad request; only the slot code and the ad count change what the stand-in answers.
package com.bytedance.sdk.openadsdk;

public class AdSlot {
    final String codeId;
    final int adCount;

    private AdSlot(Builder builder) {
        codeId = builder.codeId;
        adCount = builder.adCount;
    }

    public static class Builder {
        private String codeId;
        private int adCount = 1;

        public Builder setCodeId(String value) {
            codeId = value;
            return this;
        }

        /**
         * The TT SDK's builder sends these sizes with the request; this one drops them.
         */
        public Builder setImageAcceptedSize(int width, int height) {
            return this;
        }

        public Builder setExpressViewAcceptedSize(float width, float height) {
            return this;
        }

        public Builder setSupportDeepLink(boolean value) {
            return this;
        }

        public Builder setAdCount(int value) {
            adCount = value;
            return this;
        }

        public AdSlot build() {
            return new AdSlot(this);
        }
    }
}
