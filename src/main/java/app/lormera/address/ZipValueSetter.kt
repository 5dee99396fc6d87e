/*
 * Text-change callback that passes every string straight into the state; unlike
 * DigitsOnlyValueSetter, it accepts any characters.
 */
package app.lormera.address

import androidx.compose.runtime.MutableState
import kotlin.jvm.internal.Lambda

class ZipValueSetter(
    private val state: MutableState<String>,
) : Lambda<Unit>(1), Function1<String, Unit> {
    override fun invoke(string: String) {
        state.value = string
    }

}
