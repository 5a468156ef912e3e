/*
 * Serializable possession record; owned only when status exactly equals OWNED.
 */
package unnamed

import kotlinx.serialization.Serializable

@Serializable
class BookPossession(
    val bookId: Int,
    val possessionStatus: String
) {
    val isOwned: Boolean get() = possessionStatus == "OWNED"
}
