package app.lormera.repository

import app.lormera.android.network.ProfileRepository
import base.BaseRepository

/**
 * Menu Repository
 */
class MenuRepository(val api: ProfileRepository) : BaseRepository()
