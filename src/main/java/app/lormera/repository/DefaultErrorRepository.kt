package app.lormera.repository

/**
 * Wraps the ProfileRepository used by the DefaultError coroutines for settings, dashboard and
 * data.
 */
class DefaultErrorRepository(val api: ProfileRepository) : BaseRepository()
