package app.lormera.repository

import app.lormera.android.network.ProfileRepository
import base.BaseRepository

class MyOrdersRepository(val api: ProfileRepository) : BaseRepository()
