/*
 * Serializable response carrying a single integer page count field.
 */
package unnamed

import kotlinx.serialization.Serializable

@Serializable
class PageCountResponse (
    val pageCount: Int
)
