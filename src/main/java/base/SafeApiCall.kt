package base

import resource.Resource

/** BaseRepository's safeApiCall, as the paging sources import it. */
suspend fun <T> safeApiCall(apiCall: suspend () -> T): Resource<T> = BaseRepository.safeApiCall(apiCall)
