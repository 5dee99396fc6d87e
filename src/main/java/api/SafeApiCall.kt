package api

import base.BaseRepository
import resource.Resource

private object ApiCalls : BaseRepository()

/**
 * A server call as a Resource, for the view models' coroutines: BaseRepository.safeApiCall's rules
 * (the call runs on the IO dispatcher; a failure becomes Resource.Error with the server's body).
 */
suspend fun <T> safeApiCall(apiCall: suspend () -> T): Resource<T> = ApiCalls.safeApiCall(apiCall)
