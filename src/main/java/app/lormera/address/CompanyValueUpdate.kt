/*
 * Writes each new string straight into the state; nothing is validated or transformed.
 */
package app.lormera.address

import androidx.compose.runtime.MutableState

class CompanyValueUpdate(private val value: MutableState<String>) : (String) -> Unit {
    override fun invoke(string: String) {
        value.value = string
    }
}
