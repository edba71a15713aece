/*
 * Supplies the calling thread's ThreadLocalRandom as the Random returned by c().
 */
package app.random

import ee.a_2
import java.util.Random
import java.util.concurrent.ThreadLocalRandom

class RandomProvider : a_2() {

    override fun c(): Random {
        return ThreadLocalRandom.current()
    }

}
