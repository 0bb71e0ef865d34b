package app.ui;

import androidx.collection.SparseArrayCompat;

import com.airbnb.lottie.model.FontCharacter;

/**
 * The font characters of a composition by their hash, as Lottie keeps them.
 */
public final class CharacterMap extends SparseArrayCompat<FontCharacter> {
}
