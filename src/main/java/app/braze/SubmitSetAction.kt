/*
 * When invoked, passes the given set of ids to the holder's data store.
 */
package app.braze

internal class SubmitSetAction(val dataStore: DataStoreHolder, val ids: Set<String>) : Function0<Unit> {
    override fun invoke() {
        dataStore.dataStore.submit(ids)
    }
}
