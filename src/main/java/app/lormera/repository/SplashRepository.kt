package app.lormera.repository

import app.lormera.android.network.ProfileRepository
import base.BaseRepository

/**
 * Splash calls share this ProfileRepository and the headers that buildHeaders returns.
 */
class SplashRepository(val api: ProfileRepository) : BaseRepository()
