package app.lormera.android.network.models.asyncDashboard

/**
 * The async dashboard: its sections in order.
 */
class DashboardData : ArrayList<DashboardDataItem>()
