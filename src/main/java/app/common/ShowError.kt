/*
 * UI event carrying a message that UiEventEffect shows as a toast.
 */
package app.common

data class ShowError(val message: String) : UiEvent()
