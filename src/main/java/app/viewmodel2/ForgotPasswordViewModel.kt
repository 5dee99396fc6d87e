/*
 * Sends a password-reset request for an email and locale through the repository, and posts the
 * Resource-wrapped reply to result before clearing it again.
 */
package app.viewmodel2

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import base.BaseRepository
import resource.Resource
import app.lormera.android.network.models.forgotPassword.ForgotPasswordData
import app.lormera.repository.ForgotPasswordRepository
import kotlinx.coroutines.launch

class ForgotPasswordViewModel(private val repository: ForgotPasswordRepository) : ViewModel() {

    val result = MutableLiveData<Resource<ForgotPasswordData>>()

    fun forgotPassword(email: String, locale: String) {

        viewModelScope.launch {

            result.value = BaseRepository.safeApiCall {
                repository.forgotPassword(email, locale)
            }

            // Clearing right after the reply means an active observer gets each reply once, while
            // one that attaches later receives null. Observers must therefore ignore null.
            result.value = null

        }

    }

}
