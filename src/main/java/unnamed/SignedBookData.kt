/*
 * Serializable signed book payload; keys stays untyped JSON and may be null.
 */
package unnamed

import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonElement

@Serializable
class SignedBookData (
    val guardianServer: String,
    val signedParams: String,
    val bookData: BookData,
    val keys: JsonElement?
)
