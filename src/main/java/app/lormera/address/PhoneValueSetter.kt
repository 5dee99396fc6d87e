/*
 * Text-change callback; each new string overwrites the state's value unchanged, with no format
 * check.
 */
package app.lormera.address

import androidx.compose.runtime.MutableState
import kotlin.jvm.internal.Lambda

class PhoneValueSetter(
    private val state: MutableState<String>,
) : Lambda<Unit>(1), Function1<String, Unit> {
    override fun invoke(string: String) {
        state.value = string
    }

}
