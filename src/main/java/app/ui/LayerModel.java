package app.ui;

/**
 * One layer of an animation composition as parsed: identity, parent, type, matte, size, timing
 * and the optional time remapping. Layers are built from it by CompositionLayer.
 */
public class LayerModel {

	public enum LayerType {
		PRE_COMP, SOLID, IMAGE, NULL, SHAPE, TEXT, UNKNOWN
	}

	public enum MatteType {
		NONE, ADD, INVERT, UNKNOWN
	}

	public LottieComposition composition;
	public String name;
	public long id;
	public long parentId = -1;
	public String refId;
	public LayerType layerType = LayerType.UNKNOWN;
	public MatteType matteType = MatteType.NONE;
	public int layerWidth;
	public int layerHeight;
	public float startTime;
	public float timeStretch = 1f;
	public KeyframeValues<Float, Float> timeRemapping;
	/** The shapes a SHAPE layer draws, in file order (ShapeLayer groups them in one container). */
	public java.util.List<ShapeSource> shapes = new java.util.ArrayList<>();

	/** This layer's name and the chain of its parents, each line led by the prefix. */
	public String describe(String prefix) {
		StringBuilder sb = new StringBuilder(prefix).append(name).append("\n");
		LayerModel parent = composition != null && composition.layerMap != null ? composition.layerMap.get(parentId) : null;
		if (parent != null) {
			sb.append(prefix).append("\tParents: ").append(parent.name);
			parent = composition.layerMap.get(parent.parentId);
			while (parent != null) {
				sb.append("->").append(parent.name);
				parent = composition.layerMap.get(parent.parentId);
			}
			sb.append("\n");
		}
		return sb.toString();
	}
}
