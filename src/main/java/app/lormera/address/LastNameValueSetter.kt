/*
 * Replaces the state's string with each value passed in, without checks or trimming.
 */
package app.lormera.address

import androidx.compose.runtime.MutableState
import kotlin.jvm.internal.Lambda

class LastNameValueSetter(private val state: MutableState<String>) :
    Lambda<Unit>(1), Function1<String, Unit> {
    override fun invoke(string: String) {
        state.value = string
    }

}
