/*
 * Collects the auth manager's session state, and LogOutCollector sets Submitting for every emitted
 * value.
 */
package app.registration.request

import com.calnolix.cornerstone.ui.registration_request.RegistrationRequestViewModel

internal suspend fun RegistrationRequestViewModel.logOut() {
    authManager.getSessionState().collect(LogOutCollector(this))
}
