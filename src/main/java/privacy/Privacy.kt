/*
 * Gives the privacy package the name Privacy for app.splash.UserViewModel.
 */
package privacy

typealias Privacy = app.splash.UserViewModel
