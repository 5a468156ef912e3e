/*
 * Decodes sample JSON into the response models and checks derived properties, required fields,
 * nullable fields and that extra keys are skipped. One shared Json instance ignores unknown keys.
 * Small helpers build the JSON for the possession, rank-page and signed-result cases.
 */
package unnamed

import kotlinx.serialization.SerializationException
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test

class ResponseModelsTest {
    /**
     * The sample payloads carry extra keys such as x, t and p, which would otherwise make decoding
     * fail.
     */
    private val json = Json { ignoreUnknownKeys = true }

    private fun possession(status: String) =
        json.decodeFromString<BookPossession>("""{"bookId":7,"possessionStatus":"$status","x":1}""")

    /**
     * The total is fixed at 30, so only the offset decides hasMore.
     */
    private fun rank(offset: Int) =
        json.decodeFromString<PagedRankResponse>("""{"totalCount":30,"offset":$offset,"titleRankResponses":[{}]}""")

    /**
     * Wraps the given fields in a result object and returns the decoded inner value.
     */
    private fun signed(fields: String) = json.decodeFromString<ResultWrapper>("""{"result":{$fields}}""").result

    @Test
    fun bookPossessionIsOwnedOnlyForExactOwned() {
        assertEquals(7, possession("OWNED").bookId)
        assertTrue(possession("OWNED").isOwned)
        // The status match is case-sensitive, so lowercase owned does not count as owned.
        assertFalse(possession("owned").isOwned)
    }

    @Test
    fun booksPageKeepsTotalCountAsSent() {
        // The total is taken from the payload, not counted from the list: 40 is reported although
        // only 2 books arrive.
        val page = json.decodeFromString<BooksPage>("""{"totalCount":40,"books":[{"id":1},{}]}""")
        assertEquals(40, page.totalCount)
        assertEquals(2, page.books.size)
    }

    @Test
    fun booksResponseDecodesBooks() {
        assertEquals(3, json.decodeFromString<BooksResponse>("""{"books":[{"t":1},{},{}]}""").books.size)
    }

    @Test
    fun pageCountResponseRequiresPageCount() {
        assertEquals(12, json.decodeFromString<PageCountResponse>("""{"pageCount":12}""").pageCount)
        // pages is ignored as an unknown key, which leaves the required pageCount missing and
        // makes decoding throw.
        assertThrows(SerializationException::class.java) {
            json.decodeFromString<PageCountResponse>("""{"pages":12}""")
        }
    }

    @Test
    fun pagedRankResponseHasMoreWhileOffsetBelowTotal() {
        // The offset is compared with the total: 29 < 30 gives true, while 30 and 31 give false.
        assertTrue(rank(29).hasMore)
        assertEquals(1, rank(29).titleRankResponses.size)
        assertFalse(rank(30).hasMore)
        assertFalse(rank(31).hasMore)
    }

    @Test
    fun reflowResponseAcceptsNullOrObject() {
        assertNull(json.decodeFromString<ReflowResponse>("""{"reflowData":null}""").reflowData)
        assertNotNull(json.decodeFromString<ReflowResponse>("""{"reflowData":{"p":1}}""").reflowData)
    }

    @Test
    fun resultWrapperDecodesSignedBookData() {
        val result = signed(""""guardianServer":"g","signedParams":"p","bookData":{},"keys":{"a":1}""")
        assertEquals("g", result.guardianServer)
        // keys is kept as a raw JSON element, so any object shape decodes, and an explicit null
        // gives null.
        assertTrue(result.keys is JsonObject)
        assertNull(signed(""""guardianServer":"g","signedParams":"p","bookData":{},"keys":null""").keys)
        // Leaving out signedParams makes decoding throw, so that field is required.
        assertThrows(SerializationException::class.java) {
            signed(""""guardianServer":"g","bookData":{},"keys":null""")
        }
    }
}
