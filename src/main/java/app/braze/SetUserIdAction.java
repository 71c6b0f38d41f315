/*
 * Sets the user id on the user's UserCache, both in its id field and under "user_id". Each invoke
 * builds a fresh copy through create and runs invokeSuspend on it.
 */
package app.braze;

import com.braze.BrazeUser;

import kotlin.jvm.functions.Function2;

public final class SetUserIdAction extends si.o_2 implements Function2 {
    public final String $userId;
    public final BrazeUser $user;

    public SetUserIdAction(BrazeUser brazeUser, String str, pi.d continuation) {
        super(2, continuation);
        this.$user = brazeUser;
        this.$userId = str;
    }

    @Override
    public final pi.d create(Object obj, pi.d continuation) {
        return new SetUserIdAction(this.$user, this.$userId, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((SetUserIdAction) create((hm.r0_2) obj, (pi.d) obj2)).invokeSuspend(gi.b2_2.a);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        ri.a_2.l();
        gi.v0_2.n(obj);
        UserCache userCache = this.$user.userCache;
        String str = this.$userId;
        synchronized (userCache) {
            // Both assignments happen under one lock on the cache, so a reader that locks the same
            // object never sees the field and the stored value disagree.
            userCache.id = str;
            userCache.put("user_id", str);
        }
        return gi.b2_2.a;
    }
}
