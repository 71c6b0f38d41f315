/*
 * Stores the captured last name in the user's UserCache under "last_name". Each invoke builds a
 * fresh copy through create and runs invokeSuspend on it.
 */
package app.braze;

import com.braze.BrazeUser;

import kotlin.jvm.functions.Function2;

public final class SetLastNameAction extends si.o_2 implements Function2 {
    public final String $lastName;
    public final BrazeUser $user;

    public SetLastNameAction(BrazeUser brazeUser, String str, pi.d continuation) {
        super(2, continuation);
        this.$user = brazeUser;
        this.$lastName = str;
    }

    @Override
    public final pi.d create(Object obj, pi.d continuation) {
        return new SetLastNameAction(this.$user, this.$lastName, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((SetLastNameAction) create((hm.r0_2) obj, (pi.d) obj2)).invokeSuspend(gi.b2_2.a);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        ri.a_2.l();
        gi.v0_2.n(obj);
        UserCache userCache = this.$user.userCache;
        String str = this.$lastName;
        // The lock on userCache keeps this put from interleaving with other writers that
        // synchronize on the same cache. A null name is passed through unchanged.
        synchronized (userCache) {
            userCache.put("last_name", str);
        }
        return gi.b2_2.a;
    }
}
