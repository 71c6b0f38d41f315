/*
 * Fetches activity reports for the given dates; an empty date list returns an empty success map
 * without calling the service.
 */
package com.ixvonor.elvoro.ui.calendar

import com.ixvonor.elvoro.data.data_object.calendar.PetActivityReport
import app.repository.Result
import java.util.HashMap

internal class GetPetCalendarActivityReportFunction(
    private val dates: List<String>,
    private val viewModel: CalendarViewModel,
) : suspend () -> Result<Map<String, PetActivityReport>> {
    override suspend fun invoke(): Result<Map<String, PetActivityReport>> =
        if (dates.isEmpty()) {
            Result.Success(HashMap())
        } else {
            viewModel.elvoroApiService().getPetActivityReports(dates)
        }
}
