package app.lormera.address

import androidx.compose.runtime.MutableState

/**
 * Sets the flag to false; repeated calls leave it false.
 */
class ResetFlagToFalse(private val flag: MutableState<Boolean>) : () -> Unit {
    override fun invoke() {
        flag.value = false
    }
}
