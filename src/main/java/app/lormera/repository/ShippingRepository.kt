package app.lormera.repository

import api.ProfileRepository
import base.BaseRepository

/**
 * Shipping Repository
 */
class ShippingRepository(val apiInterface: ProfileRepository) : BaseRepository()
