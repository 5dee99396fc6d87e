/*
 * Emits the logout content of the held SettingsBottomSheet when invoked inside a composition.
 */
package app.lormera.address

import androidx.compose.runtime.Composable

class LogoutSheetContent(private val holder: SettingsBottomSheet) {
    @Composable
    operator fun invoke() = SettingsBottomSheet.showLogoutContent(holder)
}
