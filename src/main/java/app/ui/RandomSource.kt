package app.ui

/**
 * Base class for random number generators.
 */
public abstract class RandomSource {
    /**
     * Returns a random [Int] made of 32 random bits.
     */
    public open fun nextInt(): Int = nextBits(32)

    /**
     * Returns an [Int] made of `bitCount` random bits.
     */
    public abstract fun nextBits(bitCount: Int): Int

    /**
     * Shared instance that forwards to the platform's default generator.
     */
    public companion object Forwarder : RandomSource() {
        /**
         * Resolved once, when the companion first initializes.
         */
        private val instance: RandomSource = PlatformSupport.implementations.defaultPlatformRandom()

        /**
         * Forwards directly instead of calling nextBits(32), so the platform's own nextInt is
         * used.
         */
        public override fun nextInt(): Int = instance.nextInt()

        public override fun nextBits(bitCount: Int): Int = instance.nextBits(bitCount)
    }

    /**
     * Forwards to the shared companion instance.
     */
    public object DelegatingRandom : RandomSource() {
        /**
         * Shares Forwarder's generator rather than creating another.
         */
        public override fun nextBits(bitCount: Int): Int = Forwarder.nextBits(bitCount)
    }
}
