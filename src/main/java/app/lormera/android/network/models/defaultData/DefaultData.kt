package app.lormera.android.network.models.defaultData

import androidx.annotation.Keep

/**
 * The shop's default data: where every other call goes (api_version_info), the theme and the
 * store's plugins.
 */
@Keep
data class DefaultData(
    val api_version_info: ApiVersionInfo? = null,
    val theme: Theme? = null,
    val currency_symbol: String? = null,
    val store_authorization: Int? = null,
    val active_plugins: List<Active_plugins> = emptyList()
)
