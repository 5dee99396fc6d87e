package app.lormera.repository

/**
 * Splash calls share this ProfileRepository and the headers that buildHeaders returns.
 */
class SplashRepository(val api: ProfileRepository) : BaseRepository()
