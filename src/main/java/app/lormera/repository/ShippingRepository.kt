package app.lormera.repository

import app.lormera.android.network.ProfileRepository
import base.BaseRepository

/**
 * Shipping Repository
 */
class ShippingRepository(val apiInterface: ProfileRepository) : BaseRepository()
