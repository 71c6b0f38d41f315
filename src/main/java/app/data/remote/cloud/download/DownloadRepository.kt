package app.data.remote.cloud.download

import app.repository.ElvoroApiService
import app.repository.Result
import okhttp3.ResponseBody

/**
 * Fetches the files of cloud recordings (video segments, snapshots) by their URL.
 */
class DownloadRepository(private val api: ElvoroApiService) {
    suspend fun download(url: String): Result<ResponseBody> = api.downloadBody(url)
}
