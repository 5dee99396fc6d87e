/*
 * Invoking an instance sends the credentials map to url through userLogin, with headers built
 * without an authorization value.
 */
package app.lormera.repository

import java.util.HashMap

class LoginUserLoginCoroutine(private val repository: LoginRepository, private val url: String, private val body: HashMap<String, String>) {
    suspend operator fun invoke() = repository.apiInterface.userLogin(url, repository.buildHeaders(), body)
}
