package app.text

import kotlin.jvm.internal.FunctionReferenceImpl

object MatchIteratorRef :
    FunctionReferenceImpl(1, MatchResult::class.java, "next", "next()Lkotlin/text/MatchResult;", 0),
    (MatchResult) -> MatchResult? {
    /**
     * Returns the match following p0, or null when none remains.
     */
    override fun invoke(p0: MatchResult): MatchResult? {
        return p0.next()
    }
}
