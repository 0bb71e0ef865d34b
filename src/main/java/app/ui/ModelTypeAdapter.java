/*
 * Converts PromoCard objects to and from JSON for Gson; write and read are the two entry points
 * Gson calls. Each property name goes through an integer key instead of a literal string.
 * fieldNameWriter turns a key into the output name, and fieldIndexer turns an input name into a
 * case label. Both methods use the Gson instance held here to get adapters for nested values such
 * as lists, dates, links and the Emphasis and NoticeType types. The two numberings differ for the
 * same field, for example 63 when actions is written and case 90 when it is read, so each side
 * must be changed on its own.
 */
package app.ui;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.util.ArrayList;

/**
 * Uses the raw TypeAdapter type, so write casts its argument to PromoCard, and a value of any
 * other type fails with ClassCastException.
 */
public final class ModelTypeAdapter extends TypeAdapter implements AdapterMarker {
	private Gson gson;
	private IntJsonReader fieldIndexer;
	private IntJsonWriter fieldNameWriter;
	/**
	 * None of the three is checked here; a null fieldIndexer or fieldNameWriter only fails at the
	 * first read or write that reaches it.
	 */
	public ModelTypeAdapter(Gson gson, IntJsonReader fieldIndexer, IntJsonWriter fieldNameWriter) {
		this.gson = gson;
		this.fieldIndexer = fieldIndexer;
		this.fieldNameWriter = fieldNameWriter;
	}

	@Override
	public final void write(JsonWriter out, Object value) throws IOException {
		// A null card becomes a JSON null literal rather than an empty object, which matches how
		// read turns JSON null back into a null card.
		if (value == null) {
			out.nullValue();
			return;
		}

		PromoCard promoCard = (PromoCard) value;
		Gson gson = this.gson;
		IntJsonWriter intJsonWriter = this.fieldNameWriter;

		{
			// Each block below writes one property: first a name from fieldNameWriter using the
			// block's integer key, then the value, so no name is left without a value.
			out.beginObject();

			// Each guard compares the card with its own field by reference; a null field never
			// equals the non-null card, so null fields pass the guard and are written too.
			if ((Object) promoCard != promoCard.actions) {
				intJsonWriter.writeValue(out, 63);
				ActionListTypeToken typeToken = new ActionListTypeToken();
				ArrayList<LinkEntry> arrayList = promoCard.actions;
				AdapterFactory.typeTokenAdapter(gson, typeToken, arrayList).write(out, arrayList);
			}
			// Scalar fields are written directly with JsonWriter.value, which picks the overload
			// that matches the field's declared type.
			if ((Object) promoCard != promoCard.amount) {
				intJsonWriter.writeValue(out, 9);
				out.value(promoCard.amount);
			}
			if ((Object) promoCard != promoCard.analytics) {
				intJsonWriter.writeValue(out, 37);
				ShapeListTypeToken typeToken = new ShapeListTypeToken();
				ArrayList<Analytic> arrayList = promoCard.analytics;
				AdapterFactory.typeTokenAdapter(gson, typeToken, arrayList).write(out, arrayList);
			}
			if ((Object) promoCard != promoCard.backgroundImage) {
				intJsonWriter.writeValue(out, 71);
				out.value(promoCard.backgroundImage);
			}
			if ((Object) promoCard != promoCard.content) {
				intJsonWriter.writeValue(out, 51);
				out.value(promoCard.content);
			}
			// Nested objects are delegated: AdapterFactory is given the declared class, here
			// SmartDate, and the instance, and the adapter it returns writes the whole value.
			if ((Object) promoCard != promoCard.date) {
				intJsonWriter.writeValue(out, 30);
				Class smartDateClass = SmartDate.class;
				SmartDate smartDate = promoCard.date;
				AdapterFactory.classAdapter(gson, smartDateClass, smartDate).write(out, smartDate);
			}
			if ((Object) promoCard != promoCard.feedbackLink) {
				intJsonWriter.writeValue(out, 57);
				Class linkClass = LinkItem.class;
				LinkItem feedbackLink = promoCard.feedbackLink;
				AdapterFactory.classAdapter(gson, linkClass, feedbackLink).write(out, feedbackLink);
			}
			if ((Object) promoCard != promoCard.fromGame) {
				intJsonWriter.writeValue(out, 80);
				out.value(promoCard.fromGame);
			}
			if ((Object) promoCard != promoCard.hasBeenInteractedWith) {
				intJsonWriter.writeValue(out, 14);
				out.value(promoCard.hasBeenInteractedWith);
			}
			if ((Object) promoCard != promoCard.hasConstrainedHeight) {
				intJsonWriter.writeValue(out, 58);
				out.value(promoCard.hasConstrainedHeight);
			}
			if ((Object) promoCard != promoCard.id) {
				intJsonWriter.writeValue(out, 88);
				out.value(promoCard.id);
			}
			// Boxed Integer and Double fields, the links, priority and type all use the same
			// delegation, so those adapters decide how nulls and numbers are written, not
			// JsonWriter.value.
			if ((Object) promoCard != promoCard.image) {
				intJsonWriter.writeValue(out, 73);
				Class integerClass = Integer.class;
				Integer image = promoCard.image;
				AdapterFactory.classAdapter(gson, integerClass, image).write(out, image);
			}
			if ((Object) promoCard != promoCard.isNative) {
				intJsonWriter.writeValue(out, 24);
				out.value(promoCard.isNative);
			}
			if ((Object) promoCard != promoCard.isNew) {
				intJsonWriter.writeValue(out, 47);
				out.value(promoCard.isNew);
			}
			if ((Object) promoCard != promoCard.link) {
				intJsonWriter.writeValue(out, 35);
				Class linkClass = LinkItem.class;
				LinkItem link = promoCard.link;
				AdapterFactory.classAdapter(gson, linkClass, link).write(out, link);
			}
			if ((Object) promoCard != promoCard.percentageProgress) {
				intJsonWriter.writeValue(out, 66);
				Class doubleClass = Double.class;
				Double percentageProgress = promoCard.percentageProgress;
				AdapterFactory.classAdapter(gson, doubleClass, percentageProgress).write(out, percentageProgress);
			}
			if ((Object) promoCard != promoCard.percentageTitle) {
				intJsonWriter.writeValue(out, 5);
				out.value(promoCard.percentageTitle);
			}
			if ((Object) promoCard != promoCard.position) {
				intJsonWriter.writeValue(out, 82);
				Class integerClass = Integer.class;
				Integer position = promoCard.position;
				AdapterFactory.classAdapter(gson, integerClass, position).write(out, position);
			}
			if ((Object) promoCard != promoCard.priority) {
				intJsonWriter.writeValue(out, 101);
				Class emphasisClass = Emphasis.class;
				Emphasis priority = promoCard.priority;
				AdapterFactory.classAdapter(gson, emphasisClass, priority).write(out, priority);
			}
			if ((Object) promoCard != promoCard.reference) {
				intJsonWriter.writeValue(out, 12);
				out.value(promoCard.reference);
			}
			if ((Object) promoCard != promoCard.shouldDisplayDate) {
				intJsonWriter.writeValue(out, 26);
				out.value(promoCard.shouldDisplayDate);
			}
			if ((Object) promoCard != promoCard.shouldOverrideTemplateLimits) {
				intJsonWriter.writeValue(out, 72);
				out.value(promoCard.shouldOverrideTemplateLimits);
			}
			if ((Object) promoCard != promoCard.title) {
				intJsonWriter.writeValue(out, 18);
				out.value(promoCard.title);
			}
			if ((Object) promoCard != promoCard.type) {
				intJsonWriter.writeValue(out, 43);
				Class noticeTypeClass = NoticeType.class;
				NoticeType type = promoCard.type;
				AdapterFactory.classAdapter(gson, noticeTypeClass, type).write(out, type);
			}
			// Closes the object after the last block; output always lists properties in this fixed
			// block order, whatever order read accepted them in.
			out.endObject();
		}
	}

	@Override
	public final Object read(JsonReader in) throws IOException {
		// JSON null is consumed with skipValue so the reader moves past it, and the result is a
		// null card instead of an empty one.
		if (in.peek() == JsonToken.NULL) {
			in.skipValue();
			return null;
		}
		// Starts from PromoCard's defaults, so any property missing from the input keeps whatever
		// value the constructor set.
		PromoCard promoCard = new PromoCard();
		Gson gson = this.gson;
		IntJsonReader fieldIndexer = this.fieldIndexer;

		{
			in.beginObject();
			while (in.hasNext()) {
				// Maps the next property name to an int; a name that gives no listed label falls
				// to default and its value is skipped, so extra properties are tolerated.
				int index = fieldIndexer.readValueOrDefault(in);
				// Peeked after the name has been consumed, so it describes the value about to be
				// read; each case uses it to choose between decoding and consuming a null.
				boolean valueNonNull = (in.peek() != JsonToken.NULL);
				switch (index) {
					// Every case follows one pattern: a non-null value is decoded into its field,
					// while a JSON null sets the field to null and is consumed with nextNull. The
					// continue then has the same effect as the break.
					case 2: {
						if (valueNonNull) {
							promoCard.priority = (Emphasis) gson.getAdapter(Emphasis.class).read(in);
						} else {
							promoCard.priority = null;
							in.nextNull();
							continue;
						}
						break;
					}
					case 4: {
						if (valueNonNull) {
							promoCard.feedbackLink = (LinkItem) gson.getAdapter(LinkItem.class).read(in);
						} else {
							promoCard.feedbackLink = null;
							in.nextNull();
							continue;
						}
						break;
					}
					case 13: {
						if (valueNonNull) {
							promoCard.hasConstrainedHeight = (Boolean) gson.getAdapter(Boolean.class).read(in);
						} else {
							promoCard.hasConstrainedHeight = null;
							in.nextNull();
							continue;
						}
						break;
					}
					case 23: {
						if (valueNonNull) {
							promoCard.hasBeenInteractedWith = (Boolean) gson.getAdapter(Boolean.class).read(in);
						} else {
							promoCard.hasBeenInteractedWith = null;
							in.nextNull();
							continue;
						}
						break;
					}
					case 31: {
						if (valueNonNull) {
							promoCard.position = (Integer) gson.getAdapter(Integer.class).read(in);
						} else {
							promoCard.position = null;
							in.nextNull();
							continue;
						}
						break;
					}
					case 37: {
						if (valueNonNull) {
							promoCard.analytics = (ArrayList) gson.getAdapter(new ShapeListTypeToken()).read(in);
						} else {
							promoCard.analytics = null;
							in.nextNull();
							continue;
						}
						break;
					}
					case 43: {
						if (valueNonNull) {
							// String fields accept a JSON boolean and store it as "true" or
							// "false". Other tokens go to nextString, which in Gson also accepts
							// numbers, so 42 is stored as "42", while an object or array throws.
							promoCard.title = (in.peek() != JsonToken.BOOLEAN) ? in.nextString() : Boolean.toString(in.nextBoolean());
						} else {
							promoCard.title = null;
							in.nextNull();
							continue;
						}
						break;
					}
					case 47: {
						if (valueNonNull) {
							promoCard.image = (Integer) gson.getAdapter(Integer.class).read(in);
						} else {
							promoCard.image = null;
							in.nextNull();
							continue;
						}
						break;
					}
					case 52: {
						if (valueNonNull) {
							promoCard.content = (in.peek() != JsonToken.BOOLEAN) ? in.nextString() : Boolean.toString(in.nextBoolean());
						} else {
							promoCard.content = null;
							in.nextNull();
							continue;
						}
						break;
					}
					case 53: {
						if (valueNonNull) {
							promoCard.amount = (in.peek() != JsonToken.BOOLEAN) ? in.nextString() : Boolean.toString(in.nextBoolean());
						} else {
							promoCard.amount = null;
							in.nextNull();
							continue;
						}
						break;
					}
					case 56: {
						if (valueNonNull) {
							promoCard.shouldOverrideTemplateLimits = (Boolean) gson.getAdapter(Boolean.class).read(in);
						} else {
							promoCard.shouldOverrideTemplateLimits = null;
							in.nextNull();
							continue;
						}
						break;
					}
					case 57: {
						if (valueNonNull) {
							promoCard.reference = (in.peek() != JsonToken.BOOLEAN) ? in.nextString() : Boolean.toString(in.nextBoolean());
						} else {
							promoCard.reference = null;
							in.nextNull();
							continue;
						}
						break;
					}
					case 62: {
						if (valueNonNull) {
							promoCard.isNative = (Boolean) gson.getAdapter(Boolean.class).read(in);
						} else {
							promoCard.isNative = null;
							in.nextNull();
							continue;
						}
						break;
					}
					case 65: {
						if (valueNonNull) {
							promoCard.date = (SmartDate) gson.getAdapter(SmartDate.class).read(in);
						} else {
							promoCard.date = null;
							in.nextNull();
							continue;
						}
						break;
					}
					case 66: {
						if (valueNonNull) {
							promoCard.type = (NoticeType) gson.getAdapter(NoticeType.class).read(in);
						} else {
							promoCard.type = null;
							in.nextNull();
							continue;
						}
						break;
					}
					case 68: {
						if (valueNonNull) {
							promoCard.fromGame = (Boolean) gson.getAdapter(Boolean.class).read(in);
						} else {
							promoCard.fromGame = null;
							in.nextNull();
							continue;
						}
						break;
					}
					case 73: {
						if (valueNonNull) {
							promoCard.shouldDisplayDate = (Boolean) gson.getAdapter(Boolean.class).read(in);
						} else {
							promoCard.shouldDisplayDate = null;
							in.nextNull();
							continue;
						}
						break;
					}
					case 76: {
						if (valueNonNull) {
							promoCard.id = (in.peek() != JsonToken.BOOLEAN) ? in.nextString() : Boolean.toString(in.nextBoolean());
						} else {
							promoCard.id = null;
							in.nextNull();
							continue;
						}
						break;
					}
					case 85: {
						if (valueNonNull) {
							promoCard.link = (LinkItem) gson.getAdapter(LinkItem.class).read(in);
						} else {
							promoCard.link = null;
							in.nextNull();
							continue;
						}
						break;
					}
					case 87: {
						if (valueNonNull) {
							promoCard.percentageTitle = (in.peek() != JsonToken.BOOLEAN) ? in.nextString() : Boolean.toString(in.nextBoolean());
						} else {
							promoCard.percentageTitle = null;
							in.nextNull();
							continue;
						}
						break;
					}
					case 90: {
						if (valueNonNull) {
							// Decoded with the same ActionListTypeToken that write uses, so
							// reading and writing agree on the element type of actions.
							promoCard.actions = (ArrayList) gson.getAdapter(new ActionListTypeToken()).read(in);
						} else {
							promoCard.actions = null;
							in.nextNull();
							continue;
						}
						break;
					}
					case 93: {
						if (valueNonNull) {
							promoCard.backgroundImage = (in.peek() != JsonToken.BOOLEAN) ? in.nextString() : Boolean.toString(in.nextBoolean());
						} else {
							promoCard.backgroundImage = null;
							in.nextNull();
							continue;
						}
						break;
					}
					case 94: {
						if (valueNonNull) {
							// With Gson's built-in Double adapter a JSON 50 is stored as 50.0; the
							// value is not range-checked here.
							promoCard.percentageProgress = (Double) gson.getAdapter(Double.class).read(in);
						} else {
							promoCard.percentageProgress = null;
							in.nextNull();
							continue;
						}
						break;
					}
					case 100: {
						if (valueNonNull) {
							promoCard.isNew = (Boolean) gson.getAdapter(Boolean.class).read(in);
						} else {
							promoCard.isNew = null;
							in.nextNull();
							continue;
						}
						break;
					}
					// skipValue consumes the whole value, including nested objects or arrays, so
					// the reader stays aligned on the next name.
					default:
						in.skipValue();
				}
			}
			// Requires the end of the object after the last property; if a name repeats, the later
			// value has already overwritten the earlier one.
			in.endObject();
			return promoCard;
		}
	}
}
