/*
 * A DialogSubmitAction carrying a URL, pushed onto the back stack with a slide transition;
 * toString labels it WEB.
 */
package app.common

data class WebLink(
    val url: String
) : DialogSubmitAction() {
    override fun toString(): String {
        return "WEB(url=$url)"
    }
}
