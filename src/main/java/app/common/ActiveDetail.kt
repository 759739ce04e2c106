/*
 * Dialog submit action that carries a single activeID string.
 */
package app.common

data class ActiveDetail(val activeID:String) : DialogSubmitAction()
