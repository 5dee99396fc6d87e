package app.lormera.repository

import app.lormera.android.network.ProfileRepository
import base.BaseRepository

/**
 * Custom Page Repository
 */
class CustomPageRepository(val apiInterface: ProfileRepository) : BaseRepository()
