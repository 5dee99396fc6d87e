package app.lormera.repository

/**
 * Holds the ProfileRepository as apiInterface; the class body adds no members.
 */
class ApiBackedRepository(val apiInterface: ProfileRepository) : BaseRepository() {
}
