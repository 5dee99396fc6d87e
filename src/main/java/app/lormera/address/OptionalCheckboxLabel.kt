package app.lormera.address

import androidx.compose.material.Checkbox
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import compose.runComposable

/**
 * The checkbox mark of the optional checkbox row, in compiled form; taps belong to its button.
 */
class OptionalCheckboxLabel(
    private val checkedState: MutableState<Boolean>
) : (Composer, Int) -> Unit {
    /**
     * The changed flags are not used; the checkbox is always emitted.
     */
    override fun invoke(composer: Composer, changed: Int) {
        // A null onCheckedChange leaves the checkbox without a click handler, so taps go to the
        // row's button.
        composer.runComposable { Checkbox(checked = checkedState.value, onCheckedChange = null) }
    }
}
