package app.productlist

import r0.j_2
import theme.BaseColors

/**
 * Composable content that renders the toggle for the given flag.
 */
class ToggleContent(
    val visible: Boolean,
) : (j_2, Int) -> Unit {
    override fun invoke(composer: j_2, changed: Int) {
        // Skips recomposition when the inputs are unchanged and the composer allows skipping.
        if ((changed and 11) == 2 && composer.s()) {
            composer.x()
        } else {
            // Shows the shared toggle component for the given visible flag.
            BaseColors.components.toggle(visible, composer, 64)
        }
    }
}
