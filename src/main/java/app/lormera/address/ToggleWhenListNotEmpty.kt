/*
 * Flips the state unless the list captured at construction is null or empty.
 */
package app.lormera.address

import androidx.compose.runtime.MutableState
import kotlin.jvm.internal.Lambda

class ToggleWhenListNotEmpty(
    private val list: ArrayList<String>?,
    private val state: MutableState<Boolean>
) : Lambda<Unit>(0), Function0<Unit> {
    override fun invoke() {
        // The reference is fixed, but items added to that same list later do count.
        if (!list.isNullOrEmpty()) state.value = state.value.not()
    }

}
