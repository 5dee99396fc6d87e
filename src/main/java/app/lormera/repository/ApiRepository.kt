/*
 * Gives callers an ApiInterface and adds nothing beyond BaseRepository.
 */
package app.lormera.repository

import app.lormera.android.network.ApiInterface
import base.BaseRepository

class ApiRepository(val apiInterface: ApiInterface) : BaseRepository()
