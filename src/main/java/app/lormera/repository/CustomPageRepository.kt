package app.lormera.repository

import api.ProfileRepository
import base.BaseRepository

/**
 * Custom Page Repository
 */
class CustomPageRepository(val apiInterface: ProfileRepository) : BaseRepository()
