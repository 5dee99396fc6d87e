package base

import resource.Resource

/** BaseRepository.safeApiCall for callers that hold no repository. */
suspend fun <T> safeApiCall(apiCall: suspend () -> T): Resource<T> =
    object : BaseRepository() {}.safeApiCall(apiCall)
