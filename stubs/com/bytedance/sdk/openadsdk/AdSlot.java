// Stand-in for the ad SDK's ad request, written for this project: it keeps what the request asks
// for.
package com.bytedance.sdk.openadsdk;

public final class AdSlot {

    private String mCodeId;

    public String getCodeId() {
        return mCodeId;
    }

    public static final class Builder {

        private final AdSlot mSlot = new AdSlot();

        public Builder setCodeId(String codeId) {
            mSlot.mCodeId = codeId;
            return this;
        }

        public Builder setExpressViewAcceptedSize(float width, float height) {
            return this;
        }

        public Builder setSupportDeepLink(boolean support) {
            return this;
        }

        public Builder setOrientation(int orientation) {
            return this;
        }

        public AdSlot build() {
            return mSlot;
        }
    }
}
