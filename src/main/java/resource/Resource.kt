package resource

import app.lormera.android.network.response.ErrorBody

/**
 * The result of a server call: its value, or the error that safeApiCall made of the failure.
 */
sealed class Resource<out T> {
    data class Success<out T>(val value: T) : Resource<T>() {
        /**
         * The same value under the name some callers read.
         */
        val data: T get() = value
    }

    /**
     * isNetworkError is true only for a timeout; callers read the body as error.
     */
    data class Error<out T>(
        val isNetworkError: Boolean,
        val errorCode: Int?,
        val errorBody: ErrorBody?
    ) : Resource<T>() {
        /**
         * The same body under the name callers read; it may be null.
         */
        val error: ErrorBody? get() = errorBody
    }
}
