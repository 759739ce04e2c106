package app.common

/**
 * A one-argument callback chosen by [kind]. Kind 9 takes the fare estimate's result after the passenger
 * count changed; ScheduleRequest has already put it in the view model, so nothing is left to do.
 */
class SingleArgAction(val kind: Int) : (Any?) -> Unit {
    override fun invoke(p1: Any?) = Unit
}
