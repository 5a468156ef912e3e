/*
 * Serializable page of rank items, carrying a total count alongside.
 */
package unnamed

import kotlinx.serialization.Serializable

@Serializable
class BooksPage(
    val totalCount: Int,
    val books: List<RankItem>,
)
