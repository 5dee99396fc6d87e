/*
 * Builds a vertical form: a back label, a hint, an email field, a send button and a message line,
 * stacked in that order. The send button hands the trimmed field text to the listener. showMessage
 * writes the shop's answer into the bottom line. The back tap goes to ListAndBackClickListener,
 * built with this view and 3.
 */
package com.obvomex.baselibrary.forgotPassword

import android.content.Context
import android.text.InputType
import android.util.AttributeSet
import android.widget.Button
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import app.lormera.android.R
import forgotpassword.ForgotPasswordListener

/**
 * The forgot-password form: back, the email field, the send button and the shop's answer.
 */
class AMSForgotPasswordView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    LinearLayout(context, attrs) {

    @JvmField
    var listener: ForgotPasswordListener? = null

    val backButton = TextView(context).apply { setText(R.string.title_bar_back); setPadding(24, 16, 24, 16) }
    val emailField = EditText(context).apply {
        setHint(R.string.email)
        // Text input with the email variation, so the keyboard is suited to typing an address.
        inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS
    }
    val sendButton = Button(context).apply { setText(R.string.send_reset_link) }
    val messageText = TextView(context)

    init {
        orientation = VERTICAL
        addView(backButton)
        addView(TextView(context).apply { setText(R.string.forgot_password_hint); setPadding(24, 16, 24, 16) })
        addView(emailField)
        addView(sendButton)
        addView(messageText)
        backButton.setOnClickListener(app.lormera.address.ListAndBackClickListener(this, 3))
        // Surrounding spaces are removed before sending. Nothing is sent while no listener is set.
        sendButton.setOnClickListener { listener?.onSendClicked(emailField.text.toString().trim()) }
    }

    /** Shows the shop's answer under the form. */
    fun showMessage(message: String) {
        messageText.text = message
    }

    companion object {
        @JvmField
        val initMarker = 0
    }
}
