package app.lormera.repository

import app.lormera.android.network.ProfileRepository
import base.BaseRepository

class ProductListRepository(val api: ProfileRepository) : BaseRepository()
