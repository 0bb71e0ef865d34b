package app.ui;

/**
 * A RetryWithDelay implementation that uses an exponential scale, based on the power of two, for the
 * delay between each retry.
 */
public final class PowerOfTwoScale extends RetryWithDelay {
    public PowerOfTwoScale() {
        super(5, java.util.concurrent.TimeUnit.SECONDS);
    }

    /**
     * Compute the delay.
     *
     * @param retryCount The retry attempt number.
     * @return The delay.
     */
    @Override
    public final long computeDelay(int retryCount) {
        // The delay doubles with each attempt: retry 0 gives 1, retry 3 gives 8.
        return (long) Math.pow(2, retryCount);
    }
}
