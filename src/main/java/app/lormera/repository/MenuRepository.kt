package app.lormera.repository

import api.ProfileRepository
import base.BaseRepository

/**
 * Menu Repository
 */
class MenuRepository(val api: ProfileRepository) : BaseRepository()
