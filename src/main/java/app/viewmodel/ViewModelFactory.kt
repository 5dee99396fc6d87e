package app.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

/**
 * Picks the initializer whose class matches the requested ViewModel and runs it with the given
 * extras.
 */
class ViewModelFactory(
    vararg val initializers: ViewModelInitializer<*>
) : ViewModelProvider.Factory {
    // When several initializers match, the last one wins
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>, extras: MutableCreationExtras) =
        initializers.lastOrNull {
            // Exact class equality, so an initializer registered for a supertype or subtype does
            // not match.
            it.clazz == modelClass
        }?.initializer?.invoke(extras) as T?
            ?: throw IllegalArgumentException("No initializer set for given class ${modelClass.name}")
}
