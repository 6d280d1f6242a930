/*
 * Holds the debug flag that Engine.debug sets, and derives every server address from one base URL.
 */
package app.config

/**
 * Build and server settings. The API base URL comes from the system property
 * `wypy.base.url`, so a run can point the app at its own server.
 */
object AppConfig {

    private var debug = false

    fun isDebug(): Boolean = debug

    fun setDebug(debug: Boolean) {
        this.debug = debug
    }

    /** Ends with "/", as Retrofit requires; the attachment root is this URL with "api" replaced. */
    fun baseUrl(): String = System.getProperty("wypy.base.url", "http://localhost:8080/api/")

    fun userAgreementUrl(): String = baseUrl().replace("api", "Attachment") + "agreement/user.html"

    fun privacyUrl(): String = baseUrl().replace("api", "Attachment") + "agreement/privacy.html"

    /** The member service agreement shown on the VIP page. */
    fun getAgreementUrl(): String = baseUrl().replace("api", "Attachment") + "agreement/vip.html"
}
