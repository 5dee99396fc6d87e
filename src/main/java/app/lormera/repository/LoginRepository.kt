package app.lormera.repository

import api.ProfileRepository
import base.BaseRepository

/**
 * Login Repository
 */
class LoginRepository(val apiInterface: ProfileRepository) : BaseRepository()
