/*
 * Stores a given user id in the user cache under the "user_id" key when invoked.
 */
package app.braze

import kotlin.jvm.functions.Function1

class UserIdAttributeSetter(val attributes: UserCache) : Function1<String, Unit> {
    override fun invoke(userId: String) {
        attributes.set("user_id", userId)
    }
}
