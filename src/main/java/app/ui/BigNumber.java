/*
 * Wraps a BigDecimal and runs add, subtract, multiply and divide at MathContext.DECIMAL64
 * precision, which is 16 significant digits with half-even rounding. Every arithmetic, min and max
 * call returns a new BigNumber and leaves both operands unchanged. Ordering and equality both go
 * to the wrapped value.
 */
package app.ui;

import java.io.Serializable;
import java.math.BigDecimal;
import java.math.MathContext;

public class BigNumber implements Comparable<BigNumber>, Serializable {

        public static final BigNumber HUNDRED = new BigNumber("100");
        public static final BigNumber ZERO = new BigNumber("0");
        public static final BigNumber ONE = new BigNumber("1");

        private final BigDecimal bigDecimal;

        /**
         * Parsing rounds to 16 significant digits, so "1.23456789012345678" is kept as
         * 1.234567890123457. A malformed string throws NumberFormatException.
         */
        public BigNumber(String bigDecimal) {
                this.bigDecimal = new BigDecimal(bigDecimal, MathContext.DECIMAL64);
        }

        /**
         * Stores the given value as it is, without rounding it to DECIMAL64.
         */
        public BigNumber(BigDecimal bigDecimal) {
                this.bigDecimal = bigDecimal;
        }

        public BigDecimal getBigDecimal() {
                return bigDecimal;
        }

        public BigNumber subtract(BigNumber other){
                return new BigNumber(bigDecimal.subtract(other.getBigDecimal(),MathContext.DECIMAL64));
        }

        public BigNumber divide(BigNumber other){
                // Because a MathContext is passed, a non-terminating quotient is rounded instead
                // of throwing, so 1 / 3 gives 0.3333333333333333. A zero divisor still throws
                // ArithmeticException.
                return new BigNumber(bigDecimal.divide(other.getBigDecimal(),MathContext.DECIMAL64));
        }

        public BigNumber add(BigNumber other){
                return new BigNumber(bigDecimal.add(other.getBigDecimal(),MathContext.DECIMAL64));
        }

        public BigNumber multiply(BigNumber other) {
                return new BigNumber(bigDecimal.multiply(other.getBigDecimal(),MathContext.DECIMAL64));
        }

        public BigNumber min(BigNumber other) {
                return new BigNumber(bigDecimal.min(other.getBigDecimal()));
        }

        public BigNumber max(BigNumber other) {
                return new BigNumber(bigDecimal.max(other.getBigDecimal()));
        }

        public int intValue() {
                // Drops any fraction, so 2.9 gives 2. Values outside the int range keep only their
                // low 32 bits.
                return bigDecimal.intValue();
        }

        public float floatValue() {
                return bigDecimal.floatValue();
        }

        @Override
        public int compareTo(BigNumber another) {
                // Compares numerically, so 1.0 and 1.00 compare as 0 even though equals treats
                // them as different.
                return this.bigDecimal.compareTo(another.getBigDecimal());
        }

        @Override
        public boolean equals(Object o) {
                if (this == o) return true;
                if (o == null || getClass() != o.getClass()) return false;

                BigNumber bigNumber = (BigNumber) o;

                // BigDecimal.equals also compares scale, so "2.0" and "2" are not equal here.
                // hashCode follows the same rule.
                if (bigDecimal != null ? !bigDecimal.equals(bigNumber.bigDecimal) : bigNumber.bigDecimal != null) return false;

                return true;
        }

        @Override
        public int hashCode() {
                return bigDecimal != null ? bigDecimal.hashCode() : 0;
        }
}
