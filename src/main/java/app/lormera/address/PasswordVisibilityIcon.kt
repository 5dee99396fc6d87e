/*
 * Draws an icon that follows a shared visibility flag: the hide icon while true, the show icon
 * while false.
 */
package app.lormera.address

import androidx.compose.foundation.Image
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.res.painterResource
import app.lormera.android.R

class PasswordVisibilityIcon(private val visible: MutableState<Boolean>) {
    @Composable
    operator fun invoke() {
        // Reading the state here makes the icon recompose whenever the flag changes.
        val painter = painterResource(
            if (visible.value) R.drawable.ic_password_hide else R.drawable.ic_password_show
        )
        Image(painter, "")
    }
}
