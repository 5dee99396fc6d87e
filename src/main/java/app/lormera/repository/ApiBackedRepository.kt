package app.lormera.repository

import app.lormera.android.network.ProfileRepository
import base.BaseRepository

/**
 * Holds the ProfileRepository as apiInterface; the class body adds no members.
 */
class ApiBackedRepository(val apiInterface: ProfileRepository) : BaseRepository() {
    val api: ProfileRepository get() = apiInterface
}
