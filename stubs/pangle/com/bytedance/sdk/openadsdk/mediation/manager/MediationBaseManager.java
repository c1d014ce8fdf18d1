// Stand-in for the Pangle ad SDK (com.bytedance.sdk.openadsdk); it loads no ad.
package com.bytedance.sdk.openadsdk.mediation.manager;

/** Mediation details of a shown ad; unreachable here, since no ad is ever loaded. */
public interface MediationBaseManager {
    MediationAdEcpmInfo getShowEcpm();
}
