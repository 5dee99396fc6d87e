/*
 * Holds three values with no logic: a string code, an untyped data payload and a message.
 */
package app.lormera.android.network.models.forgotPassword

data class ForgotPasswordData(
    val code: String,
    val `data`: Any,
    val message: String
)
