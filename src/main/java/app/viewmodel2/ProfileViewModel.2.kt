package app.viewmodel2

import androidx.lifecycle.viewModelScope
import base.BaseRepository
import kotlinx.coroutines.launch

private fun ProfileViewModel.getUserProfile(token: String, userId: String) {

    // Both writes run in order on the same coroutine.
    viewModelScope.launch {

        userProfile.value = BaseRepository
            .safeApiCall {
                repository.getUserProfile(token, userId)
            }

        // Cleared to null right after delivery, so observers must accept null.
        userProfile.value = null

    }

}
