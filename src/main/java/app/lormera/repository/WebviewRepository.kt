/*
 * Carries the ApiInterface that the web views' call blocks are given.
 */
package app.lormera.repository

import app.lormera.android.network.ApiInterface
import base.BaseRepository

class WebviewRepository(val api: ApiInterface) : BaseRepository()
