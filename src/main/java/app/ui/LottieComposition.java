/*
 * Mutable container of animation data: frame rate and range, bounds, layers, precompositions,
 * images, fonts and text blocks, all in public fields that callers fill directly. The constructor
 * creates only the character map and the font name set. The other collections start as null and
 * must be set before findLayerByName or toString is called.
 */
package app.ui;

import android.graphics.Rect;

import androidx.collection.LongSparseArray;
import androidx.collection.SparseArrayCompat;

import java.util.HashSet;
import java.util.List;
import java.util.Map;

public class LottieComposition {
	public float frameRate;
        public boolean performanceEnabled;
	public Rect bounds;
        
        public final CharacterMap charMap;
        
        public final HashSet<String> fontNames;
        
        public float startFrame;
        
        public float endFrame;
        
        public List<TextBlock> layerList;
        
        public Map<String, ThemeTokens> fontMap;
        
        public List<LayerModel> layers;
        public int frameCount;
        
        public Map<String, List<LayerModel>> precomps;
        public Map<String, ViewAnimator> images;
        
        public LongSparseArray<LayerModel> layerMap;       
        public SparseArrayCompat<FeatureFlags> flags;
        
        public LottieComposition(){
            this.frameCount = 0;
            this.charMap = new CharacterMap();
            this.fontNames = new HashSet<>();
        }
        
        // Matches the text ignoring case, also without a trailing carriage return
        public final TextBlock findLayerByName(String name) {
		int descriptorIndex;
		boolean found;
		TextBlock currentDescriptor = null;
		
                layerList.size();
		for (int i = 0; i < layerList.size(); i++) {
			found = false;
			descriptorIndex = 0;
			currentDescriptor = layerList.get(i);
			// A block matches when its text equals the name, ignoring case.
			if (currentDescriptor.text.equalsIgnoreCase(name)) found = true;
			else if (currentDescriptor.text.endsWith(TextBlock.carriageReturn)) {
				// descriptorIndex is always 0, so this compares the text with its final character
				// removed; text "Title" followed by a carriage return matches the name "title".
				if (currentDescriptor.text.substring(descriptorIndex, 
								currentDescriptor.text.length()-descriptorIndex-1)
								.equalsIgnoreCase(name)) {
					found = true;
				} 
			} 
			if (found) {
				break;
			} else {
				// Clearing the candidate on a miss makes the method return null when nothing
				// matches, including when the list is empty.
				currentDescriptor = null;
			}
		}
		
		return currentDescriptor;
    }


	@Override
	public String toString() {
		StringBuilder sb = new StringBuilder("LottieComposition:\n");
		// Each layer describes itself with a tab prefix, and the descriptions are appended in list
		// order.
		for (LayerModel layer: layers) {
			sb.append(layer.describe("\t"));
		}
		return sb.toString();
	}
}
