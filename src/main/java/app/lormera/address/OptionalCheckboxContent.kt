/*
 * Compose content that shows an icon button only while the text state is non-empty. Tapping the
 * button toggles the checked state through a remembered ToggleCheckedAction, and its label comes
 * from OptionalCheckboxLabel, which is bound to the same checked state.
 */
package app.lormera.address

import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import compose.Composables.IconButton
import compose.Composables.composableLambda

class OptionalCheckboxContent(
    private val textState: MutableState<String>,
    private val checkedState: MutableState<Boolean>
) : (Composer, Int) -> Unit {
    override fun invoke(composer: Composer, changed: Int) {
        if ((changed and 0xB) != 2 || !composer.skipping) {
            // With empty text nothing is drawn, so the button disappears as soon as the text is
            // cleared.
            if (textState.value.length > 0) {
                // Remembered click action, recreated only when the checked state object changes.
                composer.startReplaceableGroup(1157296644)
                val invalid = composer.changed(checkedState)
                var onToggle = composer.rememberedValue()
                // Composer.Empty means no action has been stored yet, as on the first composition.
                if (invalid || onToggle === Composer.Empty) {
                    onToggle = ToggleCheckedAction(checkedState)
                    composer.updateRememberedValue(onToggle)
                }
                composer.endReplaceableGroup()
                IconButton(
                    onToggle as () -> Unit,
                    null,
                    false,
                    null,
                    composableLambda(
                        composer,
                        -2110075052,
                        OptionalCheckboxLabel(checkedState)
                    ),
                    composer,
                    24576,
                    14
                )
            }
        } else {
            composer.skipToGroupEnd()
        }
    }
}
