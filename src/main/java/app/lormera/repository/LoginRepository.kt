package app.lormera.repository

import app.lormera.android.network.ProfileRepository
import base.BaseRepository

/**
 * Login Repository
 */
class LoginRepository(val apiInterface: ProfileRepository) : BaseRepository()
