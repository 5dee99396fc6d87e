/*
 * Invoking an instance sends url a new body whose only entry, username, holds userName, with
 * headers built without an authorization value.
 */
package app.lormera.repository

import java.util.HashMap

class LoginVerifyUserCoroutine(private val repository: LoginRepository, private val url: String, private val userName: String) {
    suspend operator fun invoke() = repository.apiInterface.verifyUser(url, repository.buildHeaders(), HashMap<String, String>().apply {
        this["username"] = userName
    })
}
