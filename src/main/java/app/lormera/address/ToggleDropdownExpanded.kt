/*
 * Flips both the fragment's isDropDownExpanded flag and the state on each call.
 */
package app.lormera.address

import androidx.compose.runtime.MutableState
import kotlin.jvm.internal.Lambda

class ToggleDropdownExpanded(
    private val fragment: BillingAddressFragment,
    private val state: MutableState<Boolean>
) : Lambda<Unit>(0), Function0<Unit> {
    override fun invoke() {
        // The two stay equal only if they start equal: from false and false, both become true.
        fragment.isDropDownExpanded = !fragment.isDropDownExpanded
        state.value = !state.value
    }

}
