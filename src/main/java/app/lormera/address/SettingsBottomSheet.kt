/*
 * Shows one of five two-button confirmation layouts inside a bottom-sheet dialog, drawn with
 * Compose through a ComposeView. onCreateView reads the theme from ApiData's default data to build
 * the confirm-button text style and background brush, and stores them in lateinit fields. It then
 * composes the layout chosen by the "bottom_sheet_screen" argument. Every cancel or close control
 * calls dismiss(), and every confirm control calls confirm(), which reports onConfirmed to
 * dismissCallback before closing. The following dismissal reports onDismissed, so a confirmed
 * sheet sends both events in that order.
 */
package app.lormera.address

import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.lormera.android.R
import app.lormera.android.network.ApiData
import app.lormera.android.network.models.defaultData.DefaultData
import callbacks.DismissListener
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import theme.AppFonts
import theme.AppTheme
import theme.BrushFactory
import utils.ColorParser

class SettingsBottomSheet : BottomSheetDialogFragment() {

    /**
     * Listener told about confirmation and dismissal. It is null unless the owner sets it, and
     * while it is null confirm() and onDismiss only close the sheet.
     */
    var dismissCallback: DismissListener? = null


    /**
     * Assigned in onCreateView from ApiData. Reading it before then throws
     * UninitializedPropertyAccessException.
     */
    lateinit var defaultData: DefaultData
    /**
     * Text style for the themed confirm buttons in the exit, language and logout layouts. It is
     * built in onCreateView, so those composables must not run before it.
     */
    lateinit var fontStyleButton: TextStyle

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // setStyle only takes effect if it is called before the dialog is created, which is why it
        // sits in onCreate and not in onCreateView.
        setStyle(STYLE_NORMAL, R.style.AppBottomSheetDialogTheme)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = ComposeView(requireContext())
        // Ties disposal of the composition to the destruction of the fragment's view lifecycle,
        // rather than to the view being detached from its window.
        view.setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)

        // Creates the shared ApiData instance if there is none yet, before default data is read
        // through ApiData on the next line.
        if (ApiData.instance == null) ApiData.instance = ApiData()

        // Must be assigned before the colour lookups below and before setContent, since both
        // dereference it.
        defaultData = ApiData.getDefaultData(requireContext())
        // Takes the first colour of the theme's button text colour list. For example, a first hex
        // of "#FFFFFF" gives white text. An empty list, or a null anywhere in the chain, falls
        // back to black.
        val buttonTextColor = defaultData.theme
            ?.base_style?.button_text_color_object?.app_data?.colors
            ?.let {
                if (it.isNotEmpty()) {
                    // parseColor throws IllegalArgumentException on a string it cannot parse, so a
                    // malformed first colour aborts onCreateView.
                    Color(android.graphics.Color.parseColor(it.first().hex.toString()))
                } else {
                    Color.Black
                }
            }
            ?: Color.Black

        // Size, family and weight are fixed here. Only the colour comes from the theme.
        fontStyleButton = TextStyle(
            color = buttonTextColor,
            fontFamily = AppFonts.primary,
            fontSize = 16.sp,
            fontWeight = FontWeight.Normal,
        )

        // Get background colors
        val buttonGradient = defaultData
            .theme?.base_style?.button_color_object?.app_data
            ?.let { ColorParser.gradientOf(it) }
        // The solid colour is parsed only when no gradient exists, so a malformed button_color
        // string that would not be used cannot throw here.
        val buttonSolidColor = defaultData
            .theme?.base_style?.button_color
            ?.takeIf { buttonGradient == null }
            ?.let { Color(android.graphics.Color.parseColor(it)) }

        // Precedence is gradient first, then solid colour, then this black default. A theme with
        // neither a gradient nor button_color leaves the confirm buttons black.
        var background: Brush = SolidColor(Color.Black)
        if (buttonGradient != null) {
            background = BrushFactory.fromGradient(buttonGradient)
        } else if (buttonSolidColor != null) {
            background = SolidColor(buttonSolidColor)
        }
        // Has to be set before setContent, because the exit, language and logout layouts read this
        // lateinit brush during composition.
        btnBackgroundColor = background

        // The argument is read inside the composition. With no argument, or with a value that
        // matches no key, the else branch runs and the sheet composes nothing.
        view.setContent {
            when (arguments?.getString("bottom_sheet_screen") ?: "") {
                "delete" -> showDeleteContent()
                "logout" -> showLogoutContent()
                "exit" -> showExitContent()
                "language" -> showLanguageContent()
                "settings" -> showSettingsContent()
                else -> {}
            }
        }

        return view
    }

    /**
     * Delete confirmation. Its confirm button uses a fixed red background and white text instead
     * of the theme brush and fontStyleButton.
     */
    @Composable
    private fun showDeleteContent() {
        Column(
            modifier = Modifier
                .background(
                    color = colorResource(id = R.color.white),
                    shape = RoundedCornerShape(topStart = 10.dp, topEnd = 10.dp)
                )
        ) {
            Text(
                text = getString(R.string.delete_account_title),
                modifier = Modifier.padding(16.dp,30.dp,16.dp,0.dp),
                color = colorResource(R.color.black_three),
                fontSize = 20.sp,
                fontFamily = AppFonts.secondary,
                fontWeight = FontWeight.SemiBold
            )
            Text(
                text = getString(R.string._deletemessage),
                modifier =Modifier.padding(16.dp,6.dp,16.dp,0.dp),
                color = colorResource(R.color.warm_grey_two),
                fontSize = 12.sp,
                fontFamily = AppFonts.secondary,
                fontWeight = FontWeight.Normal,
            )

            // Button row. The 44dp bottom padding keeps the buttons clear of the sheet's lower
            // edge.
            Row(
                modifier = Modifier
                    .padding(16.dp, 20.dp, 16.dp, 44.dp)
            ) {
                // Cancel button. Padding comes before border, so the 4.85dp end padding stays
                // outside the outline. Together with the confirm button's 4.85dp start padding,
                // that leaves a 9.7dp gap between the two buttons. Both buttons carry weight 1f,
                // so they share the remaining width equally.
                Row(
                    modifier = Modifier
                        .padding(0.dp, 0.dp, 4.85.dp, 0.dp)
                        .border(
                            border = BorderStroke(1.dp, colorResource(R.color.grey_1)),
                            shape = RoundedCornerShape(6.dp)
                        )
                        .clip(RoundedCornerShape(6.dp))
                        .weight(1f)
                        .clickable { dismiss() }
                ) {
                    // fillMaxWidth lets the centred label span the whole weighted button. The
                    // 11.3dp vertical padding sets the button height.
                    Text(
                        text = getString(R.string.cancel),
                        color = colorResource(R.color.greyish),
                        fontSize = 16.sp,
                        fontFamily = AppFonts.secondary,
                        fontWeight = FontWeight.Normal,
                        modifier = Modifier
                            .padding(vertical = 11.3.dp)
                            .fillMaxWidth(),
                        textAlign = TextAlign.Center
                    )
                }

                // clip comes before clickable, so the press ripple follows the 6dp rounded corners
                // instead of the rectangular bounds.
                Row(
                    modifier = Modifier
                        .padding(4.85.dp, 0.dp, 0.dp, 0.dp)
                        .weight(1f)
                        .clip(RoundedCornerShape(6.dp))
                        .background(
                            color = Color(255, 77, 95),
                            shape = RoundedCornerShape(size = 6.dp)
                        )
                        .clickable { confirm() }
                ) {
                    Text(
                        text = getString(R.string.delete),
                        color = Color.White,
                        fontSize = 16.sp,
                        fontFamily = AppFonts.secondary,
                        fontWeight = FontWeight.Normal,
                        modifier = Modifier
                            .padding(vertical = 11.3.dp)
                            .fillMaxWidth(),
                        textAlign = TextAlign.Center
                    )
                }
            }

        }
    }

    /**
     * Exit confirmation. The confirm button is painted with btnBackgroundColor and labelled in
     * fontStyleButton, so both lateinit fields must already be set.
     */
    @Composable
    private fun showExitContent() {
        Column(
            modifier = Modifier
                .background(
                    color = colorResource(id = R.color.white),
                    shape = RoundedCornerShape(topStart = 10.dp, topEnd = 10.dp)
                )
        ) {
            // Title
            Text(
                text = getString(R.string.exit_dialog),
                modifier = Modifier.padding(16.dp,30.dp,16.dp,0.dp),
                color = colorResource(R.color.black_three),
                fontSize = 20.sp,
                fontFamily = AppFonts.secondary,
                fontWeight = FontWeight.SemiBold
            )

            // Description
            Text(
                text = getString(R.string.exit_msg),
                modifier = Modifier.padding(16.dp,6.dp,16.dp,0.dp),
                color = colorResource(R.color.warm_grey_two),
                fontFamily = AppFonts.secondary,
                fontSize = 12.sp,
                fontWeight = FontWeight.Normal
            )

            // Buttons Row
            Row(
                modifier = Modifier
                    .padding(16.dp, 20.dp, 16.dp, 44.dp)
            ) {
                // Cancel button, with the same outline, padding and weighting as the other
                // layouts, so the two buttons split the row evenly with a 9.7dp gap.
                Row(
                    modifier = Modifier
                        .padding(0.dp, 0.dp, 4.85.dp, 0.dp)
                        .border(
                            border = BorderStroke(1.dp, colorResource(R.color.grey_1)),
                            shape = RoundedCornerShape(6.dp)
                        )
                        .clip(RoundedCornerShape(6.dp))
                        .weight(1f)
                        .clickable { dismiss() }
                ) {
                    Text(
                        text = getString(R.string.cancel),
                        color = colorResource(R.color.greyish),
                        fontSize = 16.sp,
                        fontFamily = AppFonts.secondary,
                        fontWeight = FontWeight.Normal,
                        modifier = Modifier
                            .padding(vertical = 11.3.dp)
                            .fillMaxWidth(),
                        textAlign = TextAlign.Center
                    )
                }

                // Box is filled with the theme brush, which may be a gradient. That is why
                // background takes a brush here instead of a colour.
                Box(
                    modifier = Modifier
                        .padding(4.85.dp, 0.dp, 0.dp, 0.dp)
                        .weight(1f)
                        .clip(RoundedCornerShape(6.dp))
                        .background(
                            brush = btnBackgroundColor,
                            shape = RoundedCornerShape(size = 6.dp)
                        )
                        .clickable { confirm() }
                ) {
                    // The style supplies the colour, font and size, since no separate colour is
                    // passed to this Text.
                    Text(
                        text = getString(R.string.exit_okay),
                        modifier = Modifier
                            .padding(vertical = 11.3.dp)
                            .fillMaxWidth(),
                        textAlign = TextAlign.Center,
                        style = fontStyleButton
                    )
                }
            }
        }
    }

    /**
     * Confirmation shown before a language change goes ahead. It has the same structure as the
     * exit layout: the cancel button dismisses, and the themed button calls confirm().
     */
    @Composable
    private fun showLanguageContent() {
        Column(
            modifier = Modifier
                .background(
                    color = colorResource(id = R.color.white),
                    shape = RoundedCornerShape(topStart = 10.dp, topEnd = 10.dp)
                )
        ) {
            // Title
            Text(
                text = getString(R.string.confirm_change),
                modifier = Modifier.padding(16.dp, 30.dp, 16.dp, 0.dp),
                color = colorResource(R.color.black_three),
                fontFamily = AppFonts.secondary,
                fontSize = 20.sp,
                fontWeight = FontWeight.SemiBold
            )

            // Description
            Text(
                text = getString(R.string.language_dialog_desc),
                modifier = Modifier.padding(16.dp, 6.dp, 16.dp, 0.dp),
                color = colorResource(R.color.warm_grey_two),
                fontFamily = AppFonts.secondary,
                fontSize = 12.sp,
                fontWeight = FontWeight.Normal
            )

            // Button row, padded 20dp above and 44dp below, like the other confirmation layouts.
            Row(
                modifier = Modifier
                    .padding(16.dp, 20.dp, 16.dp, 44.dp)
            ) {
                // Cancel closes the sheet without onConfirmed. The listener still receives
                // onDismissed through onDismiss.
                Row(
                    modifier = Modifier
                        .padding(0.dp, 0.dp, 4.85.dp, 0.dp)
                        .border(
                            border = BorderStroke(1.dp, colorResource(R.color.grey_1)),
                            shape = RoundedCornerShape(6.dp)
                        )
                        .clip(RoundedCornerShape(6.dp))
                        .weight(1f)
                        .clickable { dismiss() }
                ) {
                    Text(
                        text = getString(R.string.cancel),
                        color = colorResource(R.color.greyish),
                        fontFamily = AppFonts.secondary,
                        fontSize = 16.sp,
                        fontWeight = FontWeight.Normal,
                        modifier = Modifier
                            .padding(vertical = 11.3.dp)
                            .fillMaxWidth(),
                        textAlign = TextAlign.Center
                    )
                }

                // Themed confirm button, reading both lateinit fields set in onCreateView.
                Box(
                    modifier = Modifier
                        .padding(4.85.dp, 0.dp, 0.dp, 0.dp)
                        .weight(1f)
                        .clip(RoundedCornerShape(6.dp))
                        .background(
                            brush = btnBackgroundColor,
                            shape = RoundedCornerShape(size = 6.dp)
                        )
                        .clickable { confirm() }
                ) {
                    Text(
                        text = getString(R.string.continue_),
                        modifier = Modifier
                            .padding(vertical = 11.3.dp)
                            .fillMaxWidth(),
                        textAlign = TextAlign.Center,
                        style = fontStyleButton
                    )
                }

            }
        }
    }

    /**
     * Logout confirmation. The companion object also exposes this composable to callers outside
     * the class.
     */
    @Composable
    private fun showLogoutContent() {
        Column(
            modifier = Modifier
                .background(
                    color = colorResource(id = R.color.white),
                    shape = RoundedCornerShape(topStart = 10.dp, topEnd = 10.dp)
                )
        ) {
            // Title
            Text(
                text = getString(R.string.logout_title),
                modifier = Modifier.padding(16.dp, 30.dp, 16.dp, 0.dp),
                color = colorResource(R.color.black_three),
                fontFamily = AppFonts.secondary,
                fontSize = 20.sp,
                fontWeight = FontWeight.SemiBold
            )

            // Description
            Text(
                text = getString(R.string.want_to_logout),
                modifier = Modifier.padding(16.dp, 6.dp, 16.dp, 0.dp),
                color = colorResource(R.color.warm_grey_two),
                fontFamily = AppFonts.secondary,
                fontSize = 12.sp,
                fontWeight = FontWeight.Normal
            )

            // Button row, padded the same way as the other layouts.
            Row(
                modifier = Modifier
                    .padding(16.dp, 20.dp, 16.dp, 44.dp)
            ) {
                // Cancel only dismisses, so the listener sees onDismissed without onConfirmed.
                Row(
                    modifier = Modifier
                        .padding(0.dp, 0.dp, 4.85.dp, 0.dp)
                        .border(
                            border = BorderStroke(1.dp, colorResource(R.color.grey_1)),
                            shape = RoundedCornerShape(6.dp)
                        )
                        .clip(RoundedCornerShape(6.dp))
                        .weight(1f)
                        .clickable { dismiss() }
                ) {
                    Text(
                        text = getString(R.string.cancel),
                        color = colorResource(R.color.greyish),
                        fontSize = 16.sp,
                        fontFamily = AppFonts.secondary,
                        fontWeight = FontWeight.Normal,
                        modifier = Modifier
                            .padding(vertical = 11.3.dp)
                            .fillMaxWidth(),
                        textAlign = TextAlign.Center
                    )
                }

                // Themed confirm button. It needs btnBackgroundColor and fontStyleButton to be set
                // already.
                Box(
                    modifier = Modifier
                        .padding(4.85.dp, 0.dp, 0.dp, 0.dp)
                        .weight(1f)
                        .clip(RoundedCornerShape(6.dp))
                        .background(
                            brush = btnBackgroundColor,
                            shape = RoundedCornerShape(size = 6.dp)
                        )
                        .clickable { confirm() }
                ) {
                    Text(
                        text = getString(R.string.ok),
                        modifier = Modifier
                            .padding(vertical = 11.3.dp)
                            .fillMaxWidth(),
                        textAlign = TextAlign.Center,
                        style = fontStyleButton
                    )
                }

            }
        }
    }

    /**
     * Notification prompt. The title and button labels are literal strings, while the description
     * comes from resources. Its buttons use fixed colours and fontStyleBody, not the theme-derived
     * brush.
     */
    @Composable
    private fun showSettingsContent() {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .background(
                    color = Color.White,
                    shape = RoundedCornerShape(topStart = 10.dp, topEnd = 10.dp)
                )
        ) {
            // Close icon, aligned to the end of the column. Tapping it dismisses exactly as Cancel
            // does.
            Image(
                painter = painterResource(id = R.drawable.ic_cancel_popup_new),
                contentDescription = null,
                modifier = Modifier
                    .padding(12.dp)
                    .size(22.dp)
                    .align(Alignment.End)
                    .clickable { dismiss() }
            )

            // Decorative bell image centred above the title. A null contentDescription leaves it
            // out of accessibility announcements.
            Image(
                painter = painterResource(id = R.drawable.ic_notification_popup_bell),
                contentDescription = null,
                modifier = Modifier
                    .size(85.dp)
                    .align(Alignment.CenterHorizontally)
            )

            // Title Text
            Text(
                text = "Enable notifications",
                modifier = Modifier
                    .padding(0.dp, 23.dp, 0.dp, 0.dp) // left, top, right, bottom
                    .align(Alignment.CenterHorizontally),
                color = Color(31, 31, 31),
                style = fontStyleTitle
            )
            // Centred description text, with 40dp of horizontal inset on each side.
            Text(
                text = resources.getString(R.string.display_popup_settings),
                color = Color(111, 111, 111),
                modifier = Modifier.padding(40.dp, 9.dp, 40.dp, 0.dp),
                textAlign = TextAlign.Center,
                style = fontStyleBody
            )
            // The two weighted buttons share the width that is left after the 16dp side padding
            // and the 10dp spacer.
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(16.dp, 40.dp, 16.dp, 31.dp)
            ) {
                // The fontSize and color passed here take precedence over the size and colour in
                // fontStyleBody, so the label renders at 16sp in light grey.
                Text(
                    text = "Cancel",
                    modifier = Modifier
                        .weight(1f)
                        .border(
                            width = 1.dp, // Border thickness
                            color = Color(207, 207, 207),
                            shape = RoundedCornerShape(6.dp)
                        )
                        .padding(vertical = 11.dp)
                        .clickable { dismiss() },
                    color = Color(207, 207, 207),
                    fontSize = 16.sp,
                    textAlign = TextAlign.Center,
                    style = fontStyleBody
                )

                // Fixed 10dp gap between the Cancel and Enable buttons.
                Spacer(modifier = Modifier.width(10.dp))

                // Filled dark button. Tapping it calls confirm(), which reports onConfirmed and
                // then closes the sheet.
                Text(
                    text = "Enable",
                    modifier = Modifier
                        .weight(1f)
                        .background(Color(26, 26, 26), RoundedCornerShape(6.dp))
                        .padding(vertical = 11.dp)
                        .clickable { confirm() },
                    color = Color.White,
                    fontSize = 16.sp,
                    textAlign = TextAlign.Center,
                    style = fontStyleBody
                )
            }
        }
    }

    /**
     * Initialised when the fragment instance is constructed, so AppTheme.mode is read once. Mode 1
     * selects primaryTextColor, and any other value selects secondaryTextColor.
     */
    val fontStyleTitle: TextStyle =  TextStyle(
        color = if (AppTheme.mode == 1) AppTheme.primaryTextColor else AppTheme.secondaryTextColor,
        fontFamily = AppFonts.primary,
        fontWeight = FontWeight.Medium,
        fontSize = 20.sp
    )

    /**
     * Like fontStyleTitle, it reads AppTheme.mode once at construction, with a light 12sp body
     * weight.
     */
    val fontStyleBody : TextStyle = TextStyle(
        color =  if (AppTheme.mode == 1) AppTheme.primaryTextColor else AppTheme.secondaryTextColor,
        fontFamily = AppFonts.primary,
        fontWeight = FontWeight.Light,
        fontSize = 12.sp
    )

    /**
     * Background brush for the themed confirm buttons, assigned in onCreateView before any content
     * is composed.
     */
    lateinit var btnBackgroundColor: Brush

    /**
     * Runs for each dismissal, whether it comes from a cancel button, confirm(), the back key or a
     * tap outside the sheet. The listener is notified before the fragment's own dismissal
     * handling.
     */
    override fun onDismiss(dialog: DialogInterface) {
        dismissCallback?.onDismissed()
        super.onDismiss(dialog)
    }

    /** The confirm button: the owner hears it was confirmed, then the sheet closes. */
    fun confirm() {
        // The listener hears onConfirmed first. dismiss() then leads to onDismiss, which reports
        // onDismissed.
        dismissCallback?.onConfirmed()
        dismiss()
    }

    /**
     * Being inside the class, the companion can call the private composable on a given sheet. The
     * holder's onCreateView must already have run, or the lateinit button fields throw when read.
     */
    companion object {
        /** The sign-out content of a sheet, as LogoutSheetContent shows it. */
        @Composable
        fun showLogoutContent(holder: SettingsBottomSheet) = holder.showLogoutContent()
    }

}
