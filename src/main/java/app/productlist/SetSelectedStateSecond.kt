/*
 * Selection callback that writes the given value to both the Compose state and the product item,
 * so the two hold the same value after every call.
 */
package app.productlist

import androidx.compose.runtime.MutableState

class SetSelectedStateSecond(
    private val selectedState: MutableState<Boolean>,
    private val productItem: ProductItem
) : (Boolean) -> Unit {
    override fun invoke(isSelected: Boolean) {
        selectedState.value = isSelected
        productItem.isSelected = isSelected
    }
}
