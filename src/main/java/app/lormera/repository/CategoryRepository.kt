/*
 * Holds the ApiInterface that the blog category and custom page functions call through.
 */
package app.lormera.repository

import app.lormera.android.network.ApiInterface
import base.BaseRepository

class CategoryRepository(val apiInterface: ApiInterface) : BaseRepository() {


}
