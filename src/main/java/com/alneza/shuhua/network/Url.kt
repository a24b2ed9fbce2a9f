/*
 * Each address is built anew on every read, so it uses baseUrl as RxHttpManager.init set it.
 */
package com.alneza.shuhua.network

/** The backend's H5 pages, under the base URL RxHttpManager was set up with. */
object Url {
    val UserAgreement get() = RxHttpManager.baseUrl + "h5/userAgreement"
    val PrivacyPolicies get() = RxHttpManager.baseUrl + "h5/privacyPolicies"
    val AboutUs get() = RxHttpManager.baseUrl + "h5/aboutUs"
}
