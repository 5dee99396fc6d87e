package app.lormera.repository

import app.lormera.android.network.ApiInterface
import base.BaseRepository

/**
 * Menu Repository
 */
class MenuRepository(val api: ApiInterface) : BaseRepository()
