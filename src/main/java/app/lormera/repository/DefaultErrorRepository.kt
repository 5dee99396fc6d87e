package app.lormera.repository

import app.lormera.android.network.ProfileRepository
import base.BaseRepository

/**
 * Wraps the ProfileRepository used by the DefaultError coroutines for settings, dashboard and
 * data.
 */
class DefaultErrorRepository(val api: ProfileRepository) : BaseRepository()
