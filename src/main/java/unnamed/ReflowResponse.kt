/*
 * Internal serializable wrapper whose reflow data may be null.
 */
package unnamed

import kotlinx.serialization.Serializable

@Serializable
internal class ReflowResponse(val reflowData: ReflowData?)
