package api

import resource.Resource

/** BaseRepository's safeApiCall, as the view-model helpers import it. */
suspend fun <T> safeApiCall(apiCall: suspend () -> T): Resource<T> = base.safeApiCall(apiCall)
