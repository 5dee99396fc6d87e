package app.viewmodel2

import api.safeApiCall
import app.lormera.android.network.models.asyncDashboard.DashboardData
import resource.Resource

/**
 * Fetches the dashboard again (pull to refresh) and posts the result, errors included, to
 * dashboardData.
 */
suspend fun HomeViewModel.loadDashboard(url: String) {
    val response: Resource<DashboardData> = safeApiCall { repository.getDashboard(url) }
    // Assigned through value, so this must run on the main thread.
    dashboardData.value = response
}
