/*
 * Obtains the SharedPreferences file that caches the enabled state of the SDK, using the context
 * in the captured holder. Each invoke builds a fresh copy through create and runs invokeSuspend on
 * it.
 */
package app.braze;

import kotlin.jvm.functions.Function2;

public final class ReadSdkEnabledCache extends si.o_2 implements Function2 {
    public final SdkEnabledHolder $holder;

    public ReadSdkEnabledCache(SdkEnabledHolder sdkEnabledHolder, pi.d continuation) {
        super(2, continuation);
        this.$holder = sdkEnabledHolder;
    }

    @Override
    public final pi.d create(Object obj, pi.d continuation) {
        return new ReadSdkEnabledCache(this.$holder, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((ReadSdkEnabledCache) create((hm.r0_2) obj, (pi.d) obj2)).invokeSuspend(gi.b2_2.a);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        ri.a_2.l();
        gi.v0_2.n(obj);
        // The returned instance is discarded, so obtaining it is the only effect. Mode 0 is
        // Context.MODE_PRIVATE.
        this.$holder.context.getSharedPreferences("persistent.com.appboy.storage.sdk_enabled_cache", 0);
        return gi.b2_2.a;
    }
}
