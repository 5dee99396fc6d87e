package app.lormera.repository

import app.lormera.android.network.ProfileRepository
import base.BaseRepository

/**
 * Holds the profile API as apiInterface; shares header building through BaseRepository.
 */
class ApiRepository(val apiInterface: ProfileRepository) : BaseRepository()
