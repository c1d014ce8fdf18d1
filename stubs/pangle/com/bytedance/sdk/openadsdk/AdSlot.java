// Stand-in for the Pangle ad SDK (com.bytedance.sdk.openadsdk); it loads no ad.
package com.bytedance.sdk.openadsdk;

/** The slot settings are accepted and ignored: no ad is requested. */
public final class AdSlot {

    private AdSlot() {
    }

    public static final class Builder {
        public Builder setCodeId(String codeId) {
            return this;
        }

        public Builder setOrientation(int orientation) {
            return this;
        }

        public Builder setImageAcceptedSize(int width, int height) {
            return this;
        }

        public AdSlot build() {
            return new AdSlot();
        }
    }
}
