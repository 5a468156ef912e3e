/*
 * Serializable wrapper that carries a single list of book items.
 */
package unnamed

import kotlinx.serialization.Serializable

@Serializable
class BooksResponse(
    val books: List<BookItem>
)
