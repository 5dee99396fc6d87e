/*
 * No-argument callback that sets the boolean state to false, whatever it currently holds.
 */
package app.lormera.address

import androidx.compose.runtime.MutableState
import kotlin.jvm.internal.Lambda

class ResetBooleanState(private val state: MutableState<Boolean>) : Lambda<Unit>(0), Function0<Unit> {
    override fun invoke() {
        state.value = false
    }

}
