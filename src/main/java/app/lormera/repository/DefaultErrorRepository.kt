package app.lormera.repository

import app.lormera.android.network.ApiInterface
import base.BaseRepository

/**
 * Wraps the ApiInterface used by the DefaultError coroutines for settings, dashboard and
 * data.
 */
class DefaultErrorRepository(val api: ApiInterface) : BaseRepository()
