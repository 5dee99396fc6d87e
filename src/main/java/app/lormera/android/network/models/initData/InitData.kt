/*
 * Wraps one string field, init_updated_at, with no defaults or logic.
 */
package app.lormera.android.network.models.initData

data class InitData(
    val init_updated_at: String
)
