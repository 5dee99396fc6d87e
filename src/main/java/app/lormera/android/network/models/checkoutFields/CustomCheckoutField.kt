package app.lormera.android.network.models.checkoutFields

import androidx.annotation.Keep

/**
 * One checkout field of the plugin: text, textarea, email, tel, number, date, radio, checkbox,
 * select or multiselect; options for the choice types. userInput is what the customer entered.
 */
@Keep
class CustomCheckoutField(
    val name: String = "",
    val label: String = "",
    val type: String = "text",
    val placeholder: String = "",
    val required: Boolean = false,
    val options: List<String> = emptyList()
) {
    var userInput: String = ""
        /**
         * Renamed on the JVM, because the default setter would clash with setUserInput, which has
         * the same signature.
         */
        @JvmName("assignUserInput") set

    /**
     * The setter callers use.
     */
    fun setUserInput(data: String) {
        userInput = data
    }
}
