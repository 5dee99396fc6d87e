package theme

import androidx.compose.material.Switch
import androidx.compose.ui.graphics.Color
import androidx.compose.runtime.Composer
import compose.runComposable

/**
 * The app's base colors and the small themed components drawn with them.
 */
object BaseColors {
    /** Background behind post images, a packed Compose color. */
    @JvmField
    val imageBackground: Long = Color(0xFFF7F7F7).value.toLong()

    /**
     * One shared instance, reachable from Java as a field.
     */
    @JvmField
    val components = Components()

    class Components {
        /** The toggle showing [checked], in compiled form; taps belong to its container. */
        fun toggle(checked: Boolean, composer: Composer, changed: Int) {
            // A null onCheckedChange makes the switch display-only, so taps go to its container.
            composer.runComposable { Switch(checked = checked, onCheckedChange = null) }
        }
    }
}
