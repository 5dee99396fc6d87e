package base

import android.app.Application
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

/**
 * Creates a screen's view model with the arguments its constructor takes: the screen's
 * repository, the application, both or none.
 */
class ViewModelFactory(
    private val repository: BaseRepository,
    private val application: Application
) : ViewModelProvider.Factory {
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        val arguments = listOf(repository, application)
        val constructor = modelClass.constructors
            .filter { it.parameterTypes.all { type -> arguments.any(type::isInstance) } }
            .maxByOrNull { it.parameterCount }
            ?: throw IllegalArgumentException("No constructor of ${modelClass.name} takes $arguments")
        @Suppress("UNCHECKED_CAST")
        return constructor.newInstance(
            *constructor.parameterTypes.map { type -> arguments.first(type::isInstance) }.toTypedArray()
        ) as T
    }
}
