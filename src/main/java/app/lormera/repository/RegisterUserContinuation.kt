/*
 * Registers a user by email and password, sending a map with a fixed set of keys.
 */
package app.lormera.repository

 suspend fun registerUserContinuation(repository: LoginRepository,url: String, email: String, password: String): Any? {
    val options = HashMap<String, Any>()
    options.put("email", email)
    options.put("password", password)

    // The name, phone and social fields go as empty strings, and register_type as the string "0".
    options.put("first_name", "")
    options.put("last_name", "")
    options.put("register_type", "0")
    options.put("social_access_token", "")
    options.put("social_id", "")
    options.put("phone", "")

   return repository.apiInterface.registerUser(url, repository.buildHeaders(), options)
}
