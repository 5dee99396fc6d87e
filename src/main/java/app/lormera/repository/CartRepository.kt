package app.lormera.repository

import app.lormera.android.network.ProfileRepository
import base.BaseRepository

/**
 * Cart calls reach the API through apiInterface and build headers via BaseRepository.
 */
class CartRepository(val apiInterface: ProfileRepository) : BaseRepository()
