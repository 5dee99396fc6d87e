package api

import base.BaseRepository
import resource.Resource

/** BaseRepository's safeApiCall for callers outside a repository. */
suspend fun <T> safeApiCall(apiCall: suspend () -> T): Resource<T> = BaseRepository.safeApiCall(apiCall)
