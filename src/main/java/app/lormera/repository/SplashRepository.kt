package app.lormera.repository

import app.lormera.android.network.ApiInterface
import base.BaseRepository

/**
 * Splash calls share this ApiInterface and the headers that buildHeaders returns.
 */
class SplashRepository(val api: ApiInterface) : BaseRepository()
