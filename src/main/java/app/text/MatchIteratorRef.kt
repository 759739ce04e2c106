/*
 * Maps a regex match to the next one, or null after the last.
 */
package app.text

object MatchIteratorRef : (MatchResult) -> MatchResult? {
    override fun invoke(p0: MatchResult): MatchResult? {
        return p0.next()
    }
}
