/*
 * Turns on the sync tracking object held by the captured Braze instance, but only when its config
 * allows sync tracking. Each invoke builds a fresh copy through create and runs invokeSuspend.
 */
package app.braze;

import com.braze.Braze;

import kotlin.jvm.functions.Function2;

public final class SyncTrackingFlagAction extends si.o_2 implements Function2 {
    public final Braze $this_syncTrackingFlagAsync;

    public SyncTrackingFlagAction(Braze braze, pi.d continuation) {
        super(2, continuation);
        this.$this_syncTrackingFlagAsync = braze;
    }

    @Override
    public final pi.d create(Object obj, pi.d continuation) {
        return new SyncTrackingFlagAction(this.$this_syncTrackingFlagAsync, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((SyncTrackingFlagAction) create((hm.r0_2) obj, (pi.d) obj2)).invokeSuspend(gi.b2_2.a);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        ri.a_2.l();
        gi.v0_2.n(obj);
        // When sync tracking is disabled, the result is null and the tracking object is not
        // touched.
        if (((UdmHolder) this.$this_syncTrackingFlagAsync.getUdm$android_sdk_base_release()).config.isSyncTrackingEnabled()) {
            // The return value of setEnabled(true) becomes the result of this body as it is.
            return ((UdmHolder) this.$this_syncTrackingFlagAsync.getUdm$android_sdk_base_release()).syncTracking.setEnabled(true);
        }
        return null;
    }
}
