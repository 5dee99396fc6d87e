package app.lormera.repository

import app.lormera.android.network.ProfileRepository
import base.BaseRepository

class WebviewRepository(val api: ProfileRepository) : BaseRepository()
