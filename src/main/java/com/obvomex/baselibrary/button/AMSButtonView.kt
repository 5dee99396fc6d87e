package com.obvomex.baselibrary.button

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatButton

/**
 * The maker's UI library button; a(text) sets its label.
 */
class AMSButtonView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    AppCompatButton(context, attrs) {
    /**
     * Does the same as setting text directly, so callers may use either.
     */
    fun a(label: String) {
        text = label
    }
}
