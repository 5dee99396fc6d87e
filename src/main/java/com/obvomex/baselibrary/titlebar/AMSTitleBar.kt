/*
 * Builds a horizontal bar in the title-bar colour with a 56dp minimum height, holding a left
 * label, a heading that stretches and a row of right buttons. setLeftButton and setRightButton
 * rebuild their parts from the enum values and attach click handlers. The right-button texts are
 * filled in afterwards by showRightButtonTexts, which setCartCount calls again so the cart label
 * follows cartCount.
 */
package com.obvomex.baselibrary.titlebar

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.Gravity
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import app.lormera.address.NavigationClickListener
import app.lormera.address.SwitchingClickListener
import app.lormera.address.ToolbarClickListener
import app.lormera.address.ViewActionClickListener
import app.lormera.android.R
import callbacks.BaseFragmentCallbacks

/**
 * A screen's title bar: a left button (menu or back), the heading and the right buttons (search,
 * wishlist, cart with its count, sign in or clear). Clicks go to the screen's listener, through the
 * app's click dispatchers where they have a case for the button.
 */
class AMSTitleBar @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    LinearLayout(context, attrs) {

    enum class LeftButtonType { NONE, MENU, BACK }

    enum class RightButtonType { SEARCH, WISH, CART, SIGN_IN, CLEAR }

    typealias LeftButton = LeftButtonType
    typealias RightButton = RightButtonType

    @JvmField
    var listener: BaseFragmentCallbacks? = null

    private val leftButtonText = label()
    /**
     * This padding is 16 raw pixels, not dp, so it shrinks in physical size on denser screens.
     */
    private val heading = label().apply { textSize = 18f; setPadding(0, 16, 0, 16) }
    private val rightButtons = LinearLayout(context)

    @JvmField
    var rightButtonText: TextView? = null

    /** The wishlist icon, when the wishlist button is shown. */
    @JvmField
    var A: ImageView? = null

    var leftButton = LeftButtonType.BACK
        private set
    var cartCount: String = "0"
        private set

    init {
        orientation = HORIZONTAL
        gravity = Gravity.CENTER_VERTICAL
        setBackgroundColor(context.getColor(R.color.title_bar))
        minimumHeight = (56 * resources.displayMetrics.density).toInt()
        addView(leftButtonText)
        // A width of zero with weight 1 gives the heading all the width that is left, which pushes
        // the right buttons to the end.
        addView(heading, LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f))
        addView(rightButtons)
        // Without this call the left label would have no text and no click handler until a caller
        // picks a type.
        setLeftButton(LeftButtonType.BACK)
    }

    private fun label() = TextView(context).apply {
        setTextColor(Color.WHITE)
        setPadding(16, 16, 16, 16)
    }

    fun setTitleBarListener(listener: BaseFragmentCallbacks?) {
        this.listener = listener
    }

    fun setTitleBarHeading(title: String) {
        heading.text = title
    }

    fun setTitleVisibility(visibility: Int) {
        heading.visibility = visibility
    }

    fun setStatusHeight(height: Float) {
        setPadding(paddingLeft, height.toInt(), paddingRight, paddingBottom)
    }

    fun setLeftButton(button: LeftButtonType) {
        leftButton = button
        leftButtonText.text = when (button) {
            LeftButtonType.MENU -> context.getString(R.string.title_bar_menu)
            LeftButtonType.BACK -> context.getString(R.string.title_bar_back)
            LeftButtonType.NONE -> ""
        }
        // NONE uses GONE rather than INVISIBLE, so the heading also takes over the left label's
        // space.
        leftButtonText.visibility = if (button == LeftButtonType.NONE) GONE else VISIBLE
        // NONE passes null, which removes any handler set by an earlier call.
        leftButtonText.setOnClickListener(
            when (button) {
                LeftButtonType.MENU -> ToolbarClickListener(this, 3)
                LeftButtonType.BACK -> ViewActionClickListener(this, 4)
                LeftButtonType.NONE -> null
            }
        )
    }

    fun setRightButton(button: RightButtonType) = setRightButton(arrayListOf(button))

    fun setRightButton(buttons: ArrayList<RightButtonType>) {
        // Each call starts over: the old views are removed and A and rightButtonText are reset, so
        // both refer only to views of this set or stay null.
        rightButtons.removeAllViews()
        A = null
        rightButtonText = null
        for (button in buttons) {
            val view = if (button == RightButtonType.WISH) {
                ImageView(context).apply { setImageResource(R.drawable.ic_wishlist); A = this }
            } else {
                // With several text buttons, rightButtonText ends on the last one: [SEARCH, CART]
                // leaves it on the CART label.
                label().apply { rightButtonText = this }
            }
            // The tag carries the type so that showRightButtonTexts can choose each label's text
            // later.
            view.tag = button
            // SEARCH, SIGN_IN and CLEAR go to dispatcher classes with this bar. WISH and CART call
            // listener.onRightButtonClick with their type and do nothing while listener is null.
            view.setOnClickListener(
                when (button) {
                    RightButtonType.SEARCH -> SwitchingClickListener(this, 4)
                    RightButtonType.SIGN_IN, RightButtonType.CLEAR -> NavigationClickListener(this, 5)
                    else -> OnClickListener { listener?.onRightButtonClick(button) }
                }
            )
            rightButtons.addView(view)
        }
        showRightButtonTexts()
    }

    /** Shows or hides (View.VISIBLE or View.GONE) the cart count on the cart button. */
    fun setCartBadge(visibility: Int, count: String) = setCartCount(if (visibility == VISIBLE) count else "0")

    /** Shows the cart count on the cart button. */
    fun setCartCount(count: String) {
        cartCount = count
        showRightButtonTexts()
    }

    private fun showRightButtonTexts() {
        for (index in 0 until rightButtons.childCount) {
            // The wishlist ImageView is skipped. Every TextView gets its text from its tag, and
            // any tag not listed gets the clear text.
            val view = rightButtons.getChildAt(index) as? TextView ?: continue
            view.text = when (view.tag) {
                // cartCount is formatted into the cart string, so a count of "3" shows inside the
                // title_bar_cart text.
                RightButtonType.CART -> context.getString(R.string.title_bar_cart, cartCount)
                RightButtonType.SEARCH -> context.getString(R.string.title_bar_search)
                RightButtonType.SIGN_IN -> context.getString(R.string.title_bar_sign_in)
                else -> context.getString(R.string.title_bar_clear)
            }
        }
    }

    companion object {
        @JvmField
        val index = 0

        @JvmField
        val DEFAULT_INDEX = 0

        @JvmField
        val initMarker = 0
    }
}
