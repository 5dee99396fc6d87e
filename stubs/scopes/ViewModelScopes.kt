/*
 * Stand-in for androidx.lifecycle.ViewModelKt.getViewModelScope under the name the decompiled Java
 * listeners import.
 */
package scopes

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.CoroutineScope

object ViewModelScopes {
    @JvmStatic
    fun getScope(viewModel: ViewModel): CoroutineScope = viewModel.viewModelScope
}
