package repository

/** PlaceholderViewModel's repository: the plain API-backed one, of which it calls nothing. */
typealias PlaceholderRepository = app.lormera.repository.ApiRepository
