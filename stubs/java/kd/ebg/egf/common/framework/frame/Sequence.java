package kd.ebg.egf.common.framework.frame;

import java.util.concurrent.atomic.AtomicLong;

/** Stands in for the host's Sequence: request serial numbers. */
public class Sequence {
    private static final AtomicLong LAST = new AtomicLong(System.currentTimeMillis() * 100_000L);

    /** An 18-digit number, new at each call. */
    public static long gen18Sequence() {
        return LAST.incrementAndGet();
    }
}
