package app.productlist

import androidx.compose.runtime.Composer
import theme.BaseColors

/**
 * Composable content that renders the toggle for the given flag.
 */
class ToggleContent(
    val visible: Boolean,
) : (Composer, Int) -> Unit {
    override fun invoke(composer: Composer, changed: Int) {
        // Skips recomposition when the inputs are unchanged and the composer allows skipping.
        if ((changed and 11) == 2 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            // Shows the shared toggle component for the given visible flag.
            BaseColors.components.toggle(visible, composer, 64)
        }
    }
}
