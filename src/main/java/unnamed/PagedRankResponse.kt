/*
 * Serializable page of rank items; more remain while offset stays below totalCount.
 */
package unnamed

import kotlinx.serialization.Serializable

@Serializable
class PagedRankResponse(
    val totalCount: Int,
    val offset: Int,
    val titleRankResponses: List<RankItem>
) {
    val hasMore: Boolean get() = offset < totalCount
}
