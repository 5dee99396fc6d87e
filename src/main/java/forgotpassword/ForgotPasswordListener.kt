package forgotpassword

/**
 * What AMSForgotPasswordView tells its screen: back, or send a reset link to this email.
 */
interface ForgotPasswordListener {
    fun onBackClicked()

    /**
     * email is whatever the view passes, and nothing here checks its form.
     */
    fun onSendClicked(email: String)
}
