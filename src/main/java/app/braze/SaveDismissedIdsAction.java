/*
 * Writes the dismissedIds set of the owning StorageManager to its preferences under the key
 * "dismissed". Each invoke builds a fresh copy through create and runs invokeSuspend on it.
 */
package app.braze;

import kotlin.jvm.functions.Function2;

public final class SaveDismissedIdsAction extends si.o_2 implements Function2 {
    public final StorageManager this$0;

    public SaveDismissedIdsAction(StorageManager storageManager, pi.d continuation) {
        super(2, continuation);
        this.this$0 = storageManager;
    }

    @Override
    public final pi.d create(Object obj, pi.d continuation) {
        return new SaveDismissedIdsAction(this.this$0, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((SaveDismissedIdsAction) create((hm.r0_2) obj, (pi.d) obj2)).invokeSuspend(gi.b2_2.a);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        ri.a_2.l();
        gi.v0_2.n(obj);
        // apply() returns without waiting for the disk write, and it reports no write failure back
        // here.
        this.this$0.preferences.edit().putStringSet("dismissed", this.this$0.dismissedIds).apply();
        return gi.b2_2.a;
    }
}
