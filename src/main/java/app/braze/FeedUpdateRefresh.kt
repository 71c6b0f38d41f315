/*
 * Rebuilds a feed updated event from values stored in calendarViewModel.timer and publishes it as
 * a FeedUpdatedEvent through the Braze instance's event messenger. The stored uid defaults to an
 * empty string and cards_timestamp defaults to -1 when missing.
 */
package app.braze

import com.braze.Braze
import com.braze.events.FeedUpdatedEvent
import org.json.JSONArray

internal class FeedUpdateRefresh(private val braze: Braze) : Function0<Unit> {
    override fun invoke() {
        val errorReporter = braze.externalIEventMessenger
        val calendarViewModel = (braze.udm as UdmHolder).calendarViewModel
        val sharedPreferences = calendarViewModel.timer
        val postStorageKey = sharedPreferences.getString("uid", "")
        // The "[]" default makes JSONArray parse to an empty array when no cards are stored;
        // stored text that is not a valid JSON array makes the JSONArray constructor throw
        // JSONException.
        val autoRefresh = sharedPreferences.getString("cards", "[]")
        val feedUpdatedEvent = calendarViewModel.createFeedUpdatedEvent(
            JSONArray(autoRefresh),
            postStorageKey,
            true,
            sharedPreferences.getLong("cards_timestamp", -1),
        )
        (errorReporter as ErrorReporter).publish(FeedUpdatedEvent::class.java, feedUpdatedEvent)
    }
}
