/*
 * Stores the captured city in the user's UserCache under "home_city". Each invoke builds a fresh
 * copy through create and runs invokeSuspend on it.
 */
package app.braze;

import com.braze.BrazeUser;

import kotlin.jvm.functions.Function2;

public final class SetHomeCityAction extends si.o_2 implements Function2 {
    public final String $city;
    public final BrazeUser $user;

    public SetHomeCityAction(BrazeUser brazeUser, String str, pi.d continuation) {
        super(2, continuation);
        this.$user = brazeUser;
        this.$city = str;
    }

    @Override
    public final pi.d create(Object obj, pi.d continuation) {
        return new SetHomeCityAction(this.$user, this.$city, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((SetHomeCityAction) create((hm.r0_2) obj, (pi.d) obj2)).invokeSuspend(gi.b2_2.a);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        ri.a_2.l();
        gi.v0_2.n(obj);
        UserCache userCache = this.$user.userCache;
        String str = this.$city;
        // The lock on userCache serializes this write with any other code that synchronizes on the
        // same cache. A null city is passed straight to put.
        synchronized (userCache) {
            userCache.put("home_city", str);
        }
        return gi.b2_2.a;
    }
}
