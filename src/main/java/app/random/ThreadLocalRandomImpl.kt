/*
 * Overrides the ql.a_2 members by delegating each call to ThreadLocalRandom.current(), so every
 * thread draws from its own generator.
 */
package app.random

import java.util.Random
import java.util.concurrent.ThreadLocalRandom

class ThreadLocalRandomImpl: ql.a_2() {
    override fun i(until: Double): Double {
        return ThreadLocalRandom.current().nextDouble(until)
    }

    /**
     * The until bound is exclusive, and ThreadLocalRandom throws IllegalArgumentException when
     * from is not below until.
     */
    override fun n(from: Int, until: Int): Int {
        return ThreadLocalRandom.current().nextInt(from, until)
    }

    override fun p(until: Long): Long {
        return ThreadLocalRandom.current().nextLong(until)
    }

    override fun q(from: Long, until: Long): Long {
        return ThreadLocalRandom.current().nextLong(from, until)
    }

    override fun r(): Random {
        return ThreadLocalRandom.current()
    }
}
