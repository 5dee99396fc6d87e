/*
 * Input callback that accepts only strings made entirely of digits.
 */
package app.lormera.address

import android.text.TextUtils
import androidx.compose.runtime.MutableState
import kotlin.jvm.internal.Lambda

class DigitsOnlyValueSetter(
    private val state: MutableState<String>,
) : Lambda<Unit>(1), Function1<String, Unit> {
    override fun invoke(string: String) {
        // A value such as "12a" is dropped, so the state keeps its previous text and the typed
        // character never appears.
        if (TextUtils.isDigitsOnly(string)) {
            state.value = string
        }
    }

}
