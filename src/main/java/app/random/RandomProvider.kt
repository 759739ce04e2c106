package app.random

import java.util.Random

abstract class RandomProvider {
    abstract val random: Random
}
