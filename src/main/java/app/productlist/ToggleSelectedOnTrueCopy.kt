/*
 * Selection callback that ignores false. On true it flips the Compose state and the item's flag
 * separately, each from its own current value, so a state of true and an item of false become
 * false and true.
 */
package app.productlist

import androidx.compose.runtime.MutableState

class ToggleSelectedOnTrueCopy(
    private val selectedState: MutableState<Boolean>,
    private val productItem: ProductItem
) : (Boolean) -> Unit {
    override fun invoke(isSelected: Boolean) {
        if (isSelected) {
            selectedState.value = !selectedState.value
            productItem.isSelected = !productItem.isSelected
        }
    }
}
