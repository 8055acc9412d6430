package com.calnolix.cornerstone.ui.registration_request

/**
 * The registration form's values, as the send button reads them.
 */
data class FormData(
    val fullName: String,
    val phone: String,
    val primaryValidatorEmail: String,
    val company: String,
    val networksList: List<String>,
    val role: String
)
