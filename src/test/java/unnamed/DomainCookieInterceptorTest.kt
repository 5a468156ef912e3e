/*
 * Robolectric tests for DomainCookieInterceptor. Building the interceptor stores its configured
 * cookies in the Android CookieManager. Requests to the configured host then carry those cookies
 * in the Cookie header. Requests to other hosts keep their header as it was.
 */
package unnamed

import android.webkit.CookieManager
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class DomainCookieInterceptorTest {
    private val server = MockWebServer()

    @After
    fun stop() = server.shutdown()

    /**
     * Sends one request through a client that holds only this interceptor and returns the Cookie
     * header the mock server actually received, or null if none arrived.
     */
    private fun cookieSent(interceptor: DomainCookieInterceptor, cookie: String?): String? {
        // The server needs a queued response per call, or takeRequest would have nothing to pair
        // with.
        server.enqueue(MockResponse())
        val client = OkHttpClient.Builder().addInterceptor(interceptor).build()
        val request = Request.Builder().url(server.url("/"))
        if (cookie != null) request.header("Cookie", cookie)
        client.newCall(request.build()).execute().close()
        return server.takeRequest().getHeader("Cookie")
    }

    @Test
    fun seedsCookieManagerAndSetsConfiguredCookies() {
        val interceptor = DomainCookieInterceptor("localhost", listOf("sid" to "s-42", "lang" to "ja"))
        val stored = CookieManager.getInstance().getCookie("https://localhost/")
        assertTrue(stored, stored.contains("sid=s-42") && stored.contains("lang=ja"))

        assertEquals("sid=s-42; lang=ja", cookieSent(interceptor, null))
        // A stale sid is replaced in place while the unrelated theme stays first and the missing
        // lang is appended.
        assertEquals("theme=dark; sid=s-42; lang=ja", cookieSent(interceptor, "theme=dark; sid=old"))
        // Cookies already matching the configured values keep their order and are not duplicated.
        assertEquals("lang=ja; x=1; sid=s-42", cookieSent(interceptor, "lang=ja; x=1; sid=s-42"))
    }

    @Test
    fun leavesOtherHostsUnchanged() {
        // The mock server runs on localhost, so this host never matches, and the header passes
        // through untouched.
        val interceptor = DomainCookieInterceptor("other.test", "sid" to "s-42")
        assertEquals("theme=dark", cookieSent(interceptor, "theme=dark"))
    }
}
