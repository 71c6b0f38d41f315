/*
 * Reads the device id from the device id provider of the captured Braze instance and returns it as
 * the result. Each invoke builds a fresh copy through create and runs invokeSuspend on it
 * directly.
 */
package app.braze;

import com.braze.Braze;

import kotlin.jvm.functions.Function2;

public final class FetchDeviceIdAction extends si.o_2 implements Function2 {
    public final Braze $this_deviceIdAsync;

    public FetchDeviceIdAction(Braze braze, pi.d continuation) {
        super(2, continuation);
        this.$this_deviceIdAsync = braze;
    }

    @Override
    public final pi.d create(Object obj, pi.d continuation) {
        return new FetchDeviceIdAction(this.$this_deviceIdAsync, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((FetchDeviceIdAction) create((hm.r0_2) obj, (pi.d) obj2)).invokeSuspend(gi.b2_2.a);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        ri.a_2.l();
        gi.v0_2.n(obj);
        // The provider is cast to DeviceIdSource, so a provider of any other type makes this throw
        // ClassCastException.
        return ((DeviceIdSource) this.$this_deviceIdAsync.getDeviceIdProvider$android_sdk_base_release()).getDeviceId();
    }
}
