/*
 * Lets app.util2 code name app.user's UserViewModel by its short name.
 */
package app.util2

typealias UserViewModel = app.user.UserViewModel
