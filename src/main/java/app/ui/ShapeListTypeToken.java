/*
 * Subclassing TypeToken keeps ArrayList<Analytic> available to Gson at runtime.
 */
package app.ui;

import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

public final class ShapeListTypeToken extends TypeToken<ArrayList<Analytic>> {
}
