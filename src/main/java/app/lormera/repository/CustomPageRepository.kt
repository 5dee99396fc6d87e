package app.lormera.repository

import app.lormera.android.network.ApiInterface
import base.BaseRepository

/**
 * Custom Page Repository
 */
class CustomPageRepository(val apiInterface: ApiInterface) : BaseRepository()
