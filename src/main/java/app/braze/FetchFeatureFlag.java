/*
 * Looks up a feature flag by $id on the captured Braze instance, but only when its config reports
 * feature flags as enabled. Each invoke builds a fresh copy through create and runs invokeSuspend
 * on it.
 */
package app.braze;

import com.braze.Braze;
import com.braze.models.FeatureFlag;

import kotlin.jvm.functions.Function2;

public final class FetchFeatureFlag extends si.o_2 implements Function2 {
    public final Braze $this_featureFlagAsync;
    public final String $id;

    public FetchFeatureFlag(Braze braze, String str, pi.d continuation) {
        super(2, continuation);
        this.$this_featureFlagAsync = braze;
        this.$id = str;
    }

    @Override
    public final pi.d create(Object obj, pi.d continuation) {
        return new FetchFeatureFlag(this.$this_featureFlagAsync, this.$id, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((FetchFeatureFlag) create((hm.r0_2) obj, (pi.d) obj2)).invokeSuspend(gi.b2_2.a);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        ri.a_2.l();
        gi.v0_2.n(obj);
        // When feature flags are disabled, the result is null and storage is never queried.
        if (((UdmHolder) this.$this_featureFlagAsync.getUdm$android_sdk_base_release()).config.isFeatureFlagsEnabled()) {
            // getUdm is called a second time here, so the config check and the storage read each
            // go through a separate lookup.
            return (FeatureFlag) ii.u_2.G2(((UdmHolder) this.$this_featureFlagAsync.getUdm$android_sdk_base_release()).featureFlagStorage.getFeatureFlags(this.$id));
        }
        return null;
    }
}
