/*
 * Serializable envelope exposing signed book data under a result field.
 */
package unnamed

import kotlinx.serialization.Serializable

@Serializable
class ResultWrapper (
    val result: SignedBookData
)
