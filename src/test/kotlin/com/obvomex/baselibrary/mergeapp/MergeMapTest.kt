/*
 * Checks, under Robolectric, that tapping a marker on AMSMergeComposeView shows that marker's card
 * with its snippet, and not the other marker's.
 */
package com.obvomex.baselibrary.mergeapp

import androidx.activity.ComponentActivity
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.test.assertIsDisplayed
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performSemanticsAction
import app.mergemap.MarkerModel
import com.google.android.gms.maps.model.LatLng
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class MergeMapTest {
    @get:Rule
    val rule = createAndroidComposeRule<ComponentActivity>()

    @Test
    fun aMarkerTapSelectsItsAppAndShowsItsCard() {
        val view = AMSMergeComposeView(rule.activity).apply {
            markerModel = MarkerModel(listOf(
                MarkerModel.MarkerItem("1", LatLng(48.85, 2.35), "Paris Shop", "Open until 8 pm"),
                MarkerModel.MarkerItem("2", LatLng(51.5, -0.12), "London Shop", "Closed today")
            ))
        }
        // The view becomes the activity's content on the UI thread, before any node is looked up.
        rule.runOnUiThread { rule.activity.setContentView(view) }
        rule.onNodeWithText("Closed today").assertDoesNotExist()

        // A marker is found by a content description equal to its id; the OnClick semantics action
        // is run directly on the London marker.
        rule.onNodeWithContentDescription("2").performSemanticsAction(SemanticsActions.OnClick)
        rule.onNodeWithText("Closed today").assertIsDisplayed()
        // Only the tapped marker's card is shown, so the Paris snippet is absent.
        rule.onNodeWithText("Open until 8 pm").assertDoesNotExist()
    }
}
