package viewmodel

import app.lormera.repository.splashDefaultData
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

/**
 * The splash's fetch of the default data, launched from the splash's click listener; the result
 * lands in the view model's defaultData.
 */
class FetchDefaultDataCoroutine(
    private val viewModel: SplashViewModel,
    private val url: String,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // LiveData.value may only be set on the main thread, so the scope that runs this must
        // dispatch there.
        viewModel.defaultData.value =
            viewModel.repository.safeApiCall { splashDefaultData(viewModel.repository, url) }
    }
}
