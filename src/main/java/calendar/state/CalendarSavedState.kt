/*
 * Carries a view's selected Calendar through Android saved-instance state: writeToParcel appends
 * it after the superclass state as a Serializable, and the Parcel constructor, reached through
 * CREATOR, reads it back in that same order.
 */
package calendar.state

import android.os.Parcel
import android.os.Parcelable
import android.view.View
import java.util.Calendar

internal class CalendarSavedState : View.BaseSavedState {
    var selectedDate: Calendar? = null

    constructor(selectedDate: Calendar?, superState: Parcelable?) : super(superState) {
        this.selectedDate = selectedDate
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        super.writeToParcel(parcel, flags)
        parcel.writeSerializable(selectedDate)
    }

    class Creator : Parcelable.Creator<CalendarSavedState> {
        override fun createFromParcel(parcel: Parcel): CalendarSavedState {
            return CalendarSavedState(parcel)
        }

        override fun newArray(size: Int): Array<CalendarSavedState?> {
            return arrayOfNulls(size)
        }
    }

    companion object {

        @JvmField
        val CREATOR = Creator()
    }

    constructor(source: Parcel) : super(source) {
        // as? yields null when the parcel held null or a value that is not a Calendar, matching
        // the nullable field.
        selectedDate = source.readSerializable() as? Calendar
    }
}
