/*
 * Gives callers an ApiInterface and declares no members beyond BaseRepository.
 */
package app.lormera.repository

import app.lormera.android.network.ApiInterface
import base.BaseRepository

class RemoteRepository(val apiInterface: ApiInterface) : BaseRepository()
