package app.lormera.repository

import app.lormera.android.network.ProfileRepository
import base.BaseRepository

/**
 * This property is named api rather than apiInterface, so rewards calls use repository.api.
 */
class RewardsRepository(val api: ProfileRepository) : BaseRepository(){


}
