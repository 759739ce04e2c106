package app.call

/** The view model whose contact checks LifecycleBinder mode 2 starts with the screen's lifecycle. */
typealias ContactLauncher = ProfileViewModel
