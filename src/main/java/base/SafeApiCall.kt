package base

import resource.Resource

/** BaseRepository.safeApiCall for callers outside a repository (the paging sources). */
suspend fun <T> safeApiCall(apiCall: suspend () -> T): Resource<T> = BaseRepository.safeApiCall(apiCall)
