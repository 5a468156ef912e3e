/*
 * Keeps a fixed set of cookies on OkHttp requests to one domain. The constructor writes them into
 * the WebView CookieManager. Each matching request's Cookie header is then checked, and if any
 * exact name=value pair is absent, the cookies are written again and the header is rebuilt with
 * same-named entries replaced.
 */
package unnamed

import android.webkit.CookieManager
import okhttp3.Interceptor
import okhttp3.Response

class DomainCookieInterceptor(
    private val domain: String,
    private val cookies: List<Pair<String, String>>
) : Interceptor {
    // 惰性获取 CookieManager 实例
    private val cookieManager: CookieManager by lazy {
        CookieManager.getInstance()
    }
    
    constructor(domain: String, cookie: Pair<String, String>) : this(domain, listOf(cookie))

    init {
        // 在初始化时就设置所有 Cookies
        val url = "https://$domain/"
        cookies.forEach { (name, value) ->
            setCookie(url, "$name=$value; Domain=$domain; Path=/")
        }
    }

    /**
     * 设置 Cookie 到 CookieManager，忽略过程中抛出的异常
     */
    private fun setCookie(url: String, cookieStr: String) {
        try {
            cookieManager.setCookie(url, cookieStr)
        } catch (e: Exception) {
            // 忽略异常，避免导致应用崩溃
        }
    }

    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        // Suffix test, so subdomains also match; other hosts pass through unchanged.
        if (!request.url.host.endsWith(domain)) return chain.proceed(request)

        // An absent header gives an empty list, so every cookie counts as missing.
        val currentCookies = request.header("Cookie")?.split("; ") ?: emptyList()
        // Example: header "a=1; b=2" with cookies a=1 and b=3 finds b=3 missing and sends "a=1;
        // b=3".
        val hasMissingCookie = cookies.any { (name, value) ->
            // 检查 Cookie 是否真的缺失或值不匹配，而不仅仅是名称
            !currentCookies.contains("$name=$value")
        }

        // 如果 Cookie 不存在或值不匹配，立即更新
        if (hasMissingCookie) {
            // 先把所有 Cookie 设置到 CookieManager
            cookies.forEach { (name, value) ->
                setCookie("https://$domain/", "$name=$value; Domain=$domain; Path=/")
            }
            
            // 然后立即更新请求头
            val newCookies = currentCookies
                .filter { cookie -> 
                    // 移除所有同名的 Cookie（包括值不匹配的）
                    !cookies.any { (name, _) -> cookie.startsWith("$name=") }
                }
                .plus(cookies.map { (name, value) -> "$name=$value" })
                .joinToString("; ")

            // header() replaces any existing Cookie value rather than adding a second one.
            return chain.proceed(
                request.newBuilder()
                    .header("Cookie", newCookies)
                    .build()
            )
        }

        return chain.proceed(request)
    }
}
