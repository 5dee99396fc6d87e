package style

import androidx.compose.ui.graphics.Color
import app.lormera.android.network.models.asyncDashboard.AppData

/** The gradient of a colour setting, or null (utils.toGradient under the name the summary uses). */
fun parseGradient(appData: AppData): List<Color>? = utils.toGradient(appData)
