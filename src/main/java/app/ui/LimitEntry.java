/*
 * Serializable holder of three public, nullable strings: label, limit and value.
 */
package app.ui;

import java.io.Serializable;

public class LimitEntry implements Serializable {
    public String label = null;
    public String limit = null;
    public String value = null;
}
