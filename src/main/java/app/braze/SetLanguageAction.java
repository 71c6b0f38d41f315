/*
 * Stores the captured language string in the user's UserCache under "language". Each invoke builds
 * a fresh copy through create and runs invokeSuspend on it.
 */
package app.braze;

import com.braze.BrazeUser;

import kotlin.jvm.functions.Function2;

public final class SetLanguageAction extends si.o_2 implements Function2 {
    public final String $language;
    public final BrazeUser $user;

    public SetLanguageAction(BrazeUser brazeUser, String str, pi.d continuation) {
        super(2, continuation);
        this.$user = brazeUser;
        this.$language = str;
    }

    @Override
    public final pi.d create(Object obj, pi.d continuation) {
        return new SetLanguageAction(this.$user, this.$language, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((SetLanguageAction) create((hm.r0_2) obj, (pi.d) obj2)).invokeSuspend(gi.b2_2.a);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        ri.a_2.l();
        gi.v0_2.n(obj);
        UserCache userCache = this.$user.userCache;
        String str = this.$language;
        // The write is synchronized on the cache instance, so it cannot interleave with other
        // writers that lock that object. A null language is stored as given.
        synchronized (userCache) {
            userCache.put("language", str);
        }
        return gi.b2_2.a;
    }
}
