package base

import resource.Resource

/** The repositories' safeApiCall for callers that hold no repository. */
private object CallRunner : BaseRepository()

suspend fun <T> safeApiCall(apiCall: suspend () -> T): Resource<T> = CallRunner.safeApiCall(apiCall)
