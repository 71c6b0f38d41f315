/*
 * Stores the captured gender in the user's UserCache under "gender", using the gender's JSON form.
 * Each invoke builds a fresh copy through create and runs invokeSuspend on it.
 */
package app.braze;

import com.braze.BrazeUser;
import com.braze.enums.Gender;

import kotlin.jvm.functions.Function2;

public final class SetGenderAction extends si.o_2 implements Function2 {
    public final Gender $gender;
    public final BrazeUser $user;

    public SetGenderAction(BrazeUser brazeUser, Gender gender, pi.d continuation) {
        super(2, continuation);
        this.$user = brazeUser;
        this.$gender = gender;
    }

    @Override
    public final pi.d create(Object obj, pi.d continuation) {
        return new SetGenderAction(this.$user, this.$gender, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((SetGenderAction) create((hm.r0_2) obj, (pi.d) obj2)).invokeSuspend(gi.b2_2.a);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        ri.a_2.l();
        gi.v0_2.n(obj);
        UserCache userCache = this.$user.userCache;
        Gender gender = this.$gender;
        // The put is synchronized on the cache itself, so it cannot interleave with other writers
        // that lock the same object.
        synchronized (userCache) {
            // A null gender is written as null rather than skipped, which clears any earlier
            // value.
            userCache.put("gender", gender == null ? null : gender.forJsonPut());
        }
        return gi.b2_2.a;
    }
}
