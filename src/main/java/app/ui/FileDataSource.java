/*
 * Wraps a File as a DataSource: the content type comes from a javax.activation FileTypeMap, and
 * each openStream call opens a fresh FileInputStream. The outer class also groups unrelated nested
 * helpers. Two of them edit a SpidView's ContentItems in place: one swaps generic item layouts for
 * card layouts, and the other sets divider flags. The others are Lottie-style shape descriptors
 * that build their own Renderer, AES string helpers with Base64 output, a contacts reader, and an
 * intent factory. Only the outer instance reads the file field; the nested types and static
 * methods share no state with it.
 */
package app.ui;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Path;
import android.os.Build;
import android.provider.ContactsContract;
import android.util.Base64;

import com.cic_prod.bad.R;
import com.e_i.bad.utils.econstat.aes.CryptorException;
import com.google.i18n.phonenumbers.PhoneNumberUtil;
import com.google.i18n.phonenumbers.Phonenumber;

import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.util.AbstractCollection;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;
import java.util.Set;

public class FileDataSource implements DataSource {

    /**
     * Stays null after the no-argument constructor, so openStream and getFileName are usable only
     * on an instance built with a File.
     */
    private File file = null;
    private javax.activation.FileTypeMap decoder = null;

    public FileDataSource() {
    }

    public FileDataSource(File file) {
        this.file = file;
    }

    @Override
    public String readContent() {
        // Falls back to FileTypeMap.getDefaultFileTypeMap() while decoder is null.
        return (decoder == null) ? javax.activation.FileTypeMap.getDefaultFileTypeMap().getContentType(file) : decoder.getContentType(file);
    }

    @Override
    public InputStream openStream() throws IOException {
        // Every call returns a new stream that the caller must close; a missing or unreadable file
        // surfaces as an IOException such as FileNotFoundException.
        return new FileInputStream(file);
    }

    @Override
    public String getFileName() {
        return this.file.getName();
    }

    /**
     * True as soon as the item's layout equals any id returned by
     * CardLayouts.INSTANCE.getSimpleCardLayouts(); an empty id list gives false.
     */
    private static boolean hasPreferredLayout(ContentItem item) {
        for (int i : CardLayouts.INSTANCE.getSimpleCardLayouts()) {
            if (item.isLayoutEqualsToResource(i)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Rewrites the item layouts of qualifying list sections in place, so calling applyCardLayouts
     * twice sees card layouts instead of the two generic ones and leaves those sections alone.
     */
    public static final class CardLayoutDecorator {
        private final List<Integer> layoutIds;

        public CardLayoutDecorator() {
            // Only these two resources count as generic, and the card variants chosen in
            // applyCardLayouts are all derived from them.
            List<Integer> asList = Arrays.asList(new Integer[]{Integer.valueOf((int) R.layout.item_generic_simple), Integer.valueOf((int) R.layout.item_generic_rich)});
            this.layoutIds = asList;
        }

        // True when every item uses a generic layout and (counting one extra) at least 80% of them are clickable.
        private boolean hasClickableItems(SpidSection section) {
            AbstractCollection items = section.getItems();
            if (items != null) {
                Iterable<ContentItem> iterable = items;
                boolean allGeneric = true;
                // An empty item list skips the check and keeps allGeneric true, but it then has no
                // clickable items, so the method still returns false.
                if (!(iterable instanceof Collection) || !((Collection) iterable).isEmpty()) {
                    Iterator it = iterable.iterator();
                    while (true) {
                        if (!it.hasNext()) {
                            break;
                        }
                        ContentItem item = (ContentItem) it.next();
                        List<Integer> list = this.layoutIds;
                        boolean matches = false;
                        if (!(list instanceof Collection) || !list.isEmpty()) {
                            for (Integer num : list) {
                                if (item.isLayoutEqualsToResource(num.intValue())) {
                                    matches = true;
                                    break;
                                }
                            }
                        }
                        if (!matches) {
                            allGeneric = false;
                            break;
                        }
                    }
                }
                // Collects the clickable items. Only their count is used below.
                Iterable iterable2 = iterable;
                Collection arrayList = new ArrayList();
                for (Object next : iterable2) {
                    if (((ContentItem) next).isClickable()) {
                        arrayList.add(next);
                    }
                }
                List list2 = (List) arrayList;
                int size = list2.size();
                if (size == 0) {
                    return false;
                }
                // Worked example: 5 items with 3 clickable gives size 4, and 4/5 = 0.8 passes; 5
                // items with 2 clickable gives 3/5 = 0.6 and fails; 4 of 4 clickable stays at 4
                // and gives 1.0.
                if (size < items.size()) {
                    size++;
                }
                if (!allGeneric || ((float) size) / ((float) items.size()) < 0.8f) {
                    return false;
                }
                return true;
            }
            return false;
        }

        public final void applyCardLayouts(SpidView view) {
            // Only LIST views on API levels above 18 are changed; any other view returns with its
            // layouts untouched.
            if ((view.getType() == SpidView.ViewType.LIST) && Build.VERSION.SDK_INT > 18) {
                ArrayList<SpidSection> sections = view.getSections();
                if (sections != null) {
                    // Sections are filtered first and their item lists gathered afterwards. Every
                    // list that gets rewritten therefore belongs to a section that passed
                    // hasClickableItems, so all of its items are generic simple or rich.
                    List<SpidSection> cardSections = new ArrayList<>();
                    for (SpidSection section : sections) {
                        if (hasClickableItems(section)) {
                            cardSections.add(section);
                        }
                    }
                    List<ArrayList<ContentItem>> itemLists = new ArrayList<>(cardSections.size());
                    for (SpidSection section : cardSections) {
                        itemLists.add(section.getItems());
                    }
                    for (ArrayList<ContentItem> items : itemLists) {
                        if (items != null) {
                            // A single item gets a standalone card, otherwise top, bottom or between by position.
                            for (ContentItem item : items) {
                                // Any item that is not generic simple is treated as rich, which
                                // holds because the filtered sections contain only the two generic
                                // layouts.
                                if (items.size() == 1) {
                                    if (item.isLayoutEqualsToResource(R.layout.item_generic_simple)) {
                                        item.setLayoutFromResource(R.layout.item_generic_simple_card);
                                        continue;
                                    }
                                    item.setLayoutFromResource(R.layout.item_generic_rich_card);
                                    continue;
                                }
                                // Position is found by equality with the list's first element,
                                // checked before the last. For a two-item list [A, B], A gets the
                                // top card and B the bottom card; a three-item list gives its
                                // middle item a between card.
                                if (kotlin.jvm.internal.Intrinsics.areEqual(kotlin.collections.CollectionsKt.first(items), item)) {
                                    if (item.isLayoutEqualsToResource(R.layout.item_generic_simple)) {
                                        item.setLayoutFromResource(R.layout.item_generic_simple_card_top);
                                        continue;
                                    }
                                    item.setLayoutFromResource(R.layout.item_generic_rich_card_top);
                                    continue;
                                }
                                if (kotlin.jvm.internal.Intrinsics.areEqual(kotlin.collections.CollectionsKt.last(items), item)) {
                                    if (item.isLayoutEqualsToResource(R.layout.item_generic_simple)) {
                                        item.setLayoutFromResource(R.layout.item_generic_simple_card_bottom);
                                        continue;
                                    }
                                    item.setLayoutFromResource(R.layout.item_generic_rich_card_bottom);
                                    continue;
                                }
                                if (item.isLayoutEqualsToResource(R.layout.item_generic_simple)) {
                                    item.setLayoutFromResource(R.layout.item_generic_simple_card_between);
                                    continue;
                                }
                                item.setLayoutFromResource(R.layout.item_generic_rich_card_between);
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Sets divider flags on a view's items. The header and footer never draw one. Within each
     * section an item draws a divider when it has a preferred simple-card layout itself or when
     * the item after it lacks one. The first sub-item of any item never draws a divider.
     */
    public static void applyDividers(SpidView view) {
        ContentItem headerItem = view.getHeaderItem();
        if (headerItem != null) {
            headerItem.setDrawDivider(false);
        }
        ContentItem footerItem = view.getFooterItem();
        if (footerItem != null) {
            footerItem.setDrawDivider(false);
        }
        ArrayList<SpidSection> sections = view.getSections();
        if (sections != null) {
            Iterable<SpidSection> iterable = sections;
            // Sizes the list to the section count when it is known, otherwise starts at capacity
            // 10. Each entry is one section's allItems() list.
            Collection arrayList = new ArrayList(iterable instanceof Collection ? ((Collection) iterable).size() : 10);
            for (SpidSection section : iterable) {
                arrayList.add(section.allItems());
            }
            Iterator it = ((List) arrayList).iterator();
            while (it.hasNext()) {
                List list = (List) it.next();
                if (!list.isEmpty()) {
                    // Walks each section from its last item to its first, so previousWithoutLayout
                    // describes the item displayed just below the current one.
                    ListIterator listIterator = list.listIterator(list.size());
                    boolean previousWithoutLayout = false;
                    while (listIterator.hasPrevious()) {
                        ContentItem item = (ContentItem) listIterator.previous();
                        // Example for items [A preferred, B not preferred, C not preferred],
                        // walked C, B, A. C gets false, because nothing is below it and it is not
                        // preferred. B gets true because C lacks the layout. A gets true because B
                        // lacks it and A is preferred.
                        item.setDrawDivider(previousWithoutLayout || hasPreferredLayout(item));
                        ArrayList subItems = item.getSubItems();
                        if (subItems != null) {
                            // Clears the divider on the first sub-item only; later sub-items keep
                            // whatever flag they already had.
                            ContentItem contentItem = (ContentItem) kotlin.collections.CollectionsKt.firstOrNull((List) subItems);
                            if (contentItem != null) {
                                contentItem.setDrawDivider(false);
                            }
                        }
                        // Carried to the next step of the backward walk, which handles the item
                        // displayed just above this one.
                        previousWithoutLayout = !hasPreferredLayout(item);
                    }
                }
            }
        }
    }

    /**
     * Shape descriptor whose renderer is a ShapePathContent built from this instance, so changes
     * to the public fields after createRenderer may or may not reach that renderer, depending on
     * ShapePathContent.
     */
    public static final class ShapePath implements ShapeSource {
        public String name;
        private int index;
        public ShapeAnimation bounds;
        public boolean visible;

        @Override
        public final Renderer createRenderer(RenderContext composition, BaseLayer layer) {
            // Builds a new renderer on each call, with this descriptor as its source.
            return new ShapePathContent(composition, layer, this);
        }

        public ShapePath() {
        }

        public ShapePath(String name, int index, ShapeAnimation animatableShapeValue, boolean visible) {
            this.name = name;
            this.index = index;
            this.bounds = animatableShapeValue;
            this.visible = visible;
        }

        @Override
        public String toString() {
            // Reports only name and index; bounds and visible are left out of the text.
            return "ShapePath{name=" + this.name + ", index=" + this.index + '}';
        }
    }


    /**
     * Stroke-like descriptor with Lottie line cap and join types; createRenderer hands this whole
     * object to a new GradientFillContent2.
     */
    public static final class ShapeStyle implements ShapeSource {
        public String label;
        public SourceType mode;
        public ModeValue source;
        public AlignmentValue first;
        public SizeValue second;
        public SizeValue third;
        public AnimatableList fourth;
        public com.airbnb.lottie.model.content.ShapeStroke.LineCapType kind;
        public com.airbnb.lottie.model.content.ShapeStroke.LineJoinType style;
        public float width;
        public List<AnimatableList> segments;
        public AnimatableList tail;
        public boolean closed;

        @Override
        public final Renderer createRenderer(RenderContext composition, BaseLayer layer) {
            return new GradientFillContent2(composition, layer, this);
        }

        public ShapeStyle() {
        }

        public ShapeStyle(String name, SourceType mode, ModeValue shapeGradientType, AlignmentValue animatableGradientColorValue, SizeValue animatableIntegerValue, SizeValue animatableIntegerValue2, AnimatableList animatablePointValue, com.airbnb.lottie.model.content.ShapeStroke.LineCapType gradientType, com.airbnb.lottie.model.content.ShapeStroke.LineJoinType fillType, float width, List<AnimatableList> list, AnimatableList animatableFloatValue, boolean closed) {
            // Arguments are stored by position rather than by parameter name: gradientType becomes
            // the LineCapType kind, fillType becomes the LineJoinType style, and
            // animatablePointValue becomes fourth.
            this.label = name;
            this.mode = mode;
            this.source = shapeGradientType;
            this.first = animatableGradientColorValue;
            this.second = animatableIntegerValue;
            this.third = animatableIntegerValue2;
            this.fourth = animatablePointValue;
            this.kind = gradientType;
            this.style = fillType;
            this.width = width;
            this.segments = list;
            this.tail = animatableFloatValue;
            this.closed = closed;
        }
    }

    /**
     * Fill descriptor rendered by FillContent. It also hosts the static AES string helpers, which
     * use none of its fields.
     */
    public static final class ShapeFill implements ShapeSource {
        public boolean antialias;
        public KeyframeValues<Integer, Integer> paint;
        public boolean fillEnabled;
        public Path.FillType fillType;
        public java.lang.String color;
        public AlignmentValue shader;

        @Override
        public final Renderer createRenderer(RenderContext composition, BaseLayer layer) {
            return new FillContent(composition, layer, this);
        }

        public ShapeFill() {
        }

        public ShapeFill(String color, boolean fillEnabled, Path.FillType fillType, KeyframeValues<Integer, Integer> shapeGradientType, AlignmentValue shader, boolean antialias) {
            this.color = color;
            this.fillEnabled = fillEnabled;
            this.fillType = fillType;
            this.paint = shapeGradientType;
            this.shader = shader;
            this.antialias = antialias;
        }

        @Override
        public String toString() {
            // Prints only fillEnabled; the color label is written with no value after it.
            return "ShapeFill{color=, fillEnabled=" + this.fillEnabled + '}';
        }

        /**
         * Returns null when value is null or when decryption or decoding fails, because both
         * checked exceptions are swallowed. The value is Base64-decoded with flag 0
         * (Base64.DEFAULT), decrypted with AesCryptor, and the bytes become a String in the
         * platform default charset.
         */
        public static String decrypt(String key, String value) {
            String string = null;
            if (value != null) {
                // Keys longer than 32 characters are cut to their first 32; shorter keys are used
                // unchanged. For example, a 40-character key uses characters 0 to 31.
                String paddedKey = key.length() > 32 ? key.substring(0, 32) : key;
                try {
                    string = new String(new AesCryptor().decrypt(Base64.decode(value.getBytes("UTF-8"), 0), paddedKey.toCharArray()));
                } catch (CryptorException | UnsupportedEncodingException e) {
                }
            }
            return string;
        }

        /**
         * Mirror of decrypt, with the same 32-character key rule. Returns null when key or value
         * is null or when a checked exception is caught; otherwise the value's UTF-8 bytes are
         * encrypted and encoded with Base64 flag 0.
         */
        public static String encrypt(String key, String value) {
            String result = null;

            if (!(value == null || key == null)) {
                String paddedKey = key.length() > 32 ? key.substring(0, 32) : key;
                try {
                    result = Base64.encodeToString(new AesCryptor().encrypt(value.getBytes("UTF-8"), paddedKey.toCharArray()), 0);
                } catch (CryptorException | UnsupportedEncodingException e) {
                }
            }
            return result;
        }
    }



    /**
     * Descriptor rendered by PathRepeaterContent. It also holds a static name-joining helper that
     * uses none of its fields.
     */
    public static final class ContactNameStyle implements ShapeSource {
        public String label;
        public AnimatableList start;
        public AnimatableList end;
        public LayerData kind;
        public boolean enabled;

        @Override
        public final Renderer createRenderer(RenderContext composition, BaseLayer layer) {
            return new PathRepeaterContent(composition, layer, this);
        }

        public ContactNameStyle() {
        }

        public ContactNameStyle(String label, AnimatableList start, AnimatableList end, LayerData kind, boolean enabled) {
            this.label = label;
            this.start = start;
            this.end = end;
            this.kind = kind;
            this.enabled = enabled;
        }

        /**
         * An empty set gives null and a single element is returned as-is. Larger sets are joined
         * in iteration order, so an unordered Set can give a different order between calls.
         */
        public static CharSequence joinNames(Set<CharSequence> names) {
            if (names.size() == 0) {
                return null;
            }
            if (names.size() == 1) {
                return (CharSequence) names.iterator().next();
            }
            Iterator<CharSequence> iterator = names.iterator();
            // The first two elements fill the "last" and "first" placeholders of the two-item
            // pattern. For {A, B, C} this builds two(last=A, first=B), and then the loop wraps it
            // as many(last=that, first=C).
            String join = new StringFormatter(EIApplication.instance.getText(R.string.lastFirstCommaSeparatedTwo))
                    .put("last", iterator.next())
                    .put("first", iterator.next())
                    .toString();
            while (iterator.hasNext()) {
                join = new StringFormatter(EIApplication.instance.getText(R.string.lastFirstCommaSeparated))
                        .put("last", join)
                        .put("first", iterator.next())
                        .toString();
            }
            return join;
        }
    }


    /**
     * Builds the contact picker list from the phone data table. Each contact appears at most once
     * and carries all of its parsed numbers.
     */
    public static final class ContactReader {
        /**
         * contact_id, display_name and has_phone_number are read by column name in loadContacts,
         * so their order here does not matter.
         */
        private final String[] contactProjection = new String[]{"contact_id", "display_name", "has_phone_number"};

        /**
         * Reads Phone.NORMALIZED_NUMBER (column data4) for one contact. A null cursor gives an
         * empty list, and rows that PhoneNumber.parse rejects are skipped. Any Exception is
         * reported, and the numbers gathered so far are returned.
         */
        private static ArrayList<PhoneNumber> queryPhoneNumbers(String contactId, ContentResolver contentResolver) {
            ArrayList<PhoneNumber> arrayList = new ArrayList<>();
            try {
                Cursor query = contentResolver.query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, new String[]{"data4"}, "contact_id = ?", new String[]{contactId}, null);
                if (query == null) {
                    return arrayList;
                }
                Closeable closeable = query;
                try {
                    Cursor cursor = (Cursor) closeable;
                    int columnIndex = cursor.getColumnIndex("data4");
                    while (cursor.moveToNext()) {
                        PhoneNumber parse = PhoneNumber.parse(cursor.getString(columnIndex));
                        if (parse != null) {
                            arrayList.add(parse);
                        }
                    }
                } catch (Throwable error) {
                    // Closes the cursor with the failure attached, then rethrows. An Exception is
                    // then caught below and reported, while an Error escapes.
                    AppHelpers.closeFinally(closeable, error);
                    throw error;
                }
                // Normal path: the cursor is closed only after every row has been read.
                AppHelpers.closeFinally(closeable, null);
                return arrayList;
            } catch (Exception exception) {
                String message = exception.getMessage();
                AnalyticsTracker3.sendErrorReport(message != null ? message : "", LogLevel.ERROR,
                        exception);
                return arrayList;
            }
        }

        /**
         * Compares only the first number of each selection, so both must hold at least one number
         * or get(0) throws. EXACT_MATCH, NSN_MATCH and SHORT_NSN_MATCH all count as the same
         * number.
         */
        public static boolean samePhoneNumber(ContactSelection first, ContactSelection second) {
            PhoneNumberUtil instance = PhoneNumberUtil.getInstance();
            Object firstNumber = first.getPhoneNumbers().get(0);
            Phonenumber.PhoneNumber phoneNumber = ((PhoneNumber) firstNumber).getPhoneNumber();
            Object secondNumber = second.getPhoneNumbers().get(0);
            PhoneNumberUtil.MatchType matchType = instance.isNumberMatch(phoneNumber, ((PhoneNumber) secondNumber).getPhoneNumber());
            if (matchType == PhoneNumberUtil.MatchType.NO_MATCH || matchType == PhoneNumberUtil.MatchType.NOT_A_NUMBER) {
                return false;
            }
            return true;
        }

        public final ArrayList<ContactSelection> loadContacts(Context context) {
            ContentResolver contentResolver = context.getContentResolver();
            // Phone rows are sorted by display_name, so a contact with several phone rows can
            // appear more than once in the cursor; the duplicate check below keeps only its first
            // row.
            Cursor query = contentResolver.query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, this.contactProjection, null, null, "display_name");
            ArrayList<ContactSelection> arrayList = new ArrayList<>();
            if (query != null) {
                Closeable closeable = query;
                try {
                    Cursor cursor = (Cursor) closeable;
                    try {
                        int columnIndex = cursor.getColumnIndex("contact_id");
                        int columnIndex2 = cursor.getColumnIndex("display_name");
                        int columnIndex3 = cursor.getColumnIndex("has_phone_number");
                        if (query.getCount() > 0) {
                            while (query.moveToNext()) {
                                // Skips rows whose has_phone_number is zero.
                                if (cursor.getInt(columnIndex3) > 0) {
                                    String string = query.getString(columnIndex);
                                    String string2 = query.getString(columnIndex2);
                                    Iterable<ContactSelection> iterable = arrayList;
                                    boolean alreadyAdded = false;
                                    // Linear scan of the contacts added so far, comparing ids
                                    // after parsing contact_id to a Long; toLongOrNull yields null
                                    // for text that is not a number.
                                    if (!(iterable instanceof Collection) || !((Collection) iterable).isEmpty()) {
                                        Iterator<ContactSelection> it = iterable.iterator();
                                        while (true) {
                                            if (!it.hasNext()) {
                                                break;
                                            }
                                            Long contactId = it.next().getContactId();
                                            if (kotlin.jvm.internal.Intrinsics.areEqual(contactId, StringUtils.toLongOrNull(string))) {
                                                alreadyAdded = true;
                                                break;
                                            }
                                        }
                                    }
                                    if (!alreadyAdded) {
                                        new ContactReader();
                                        // One extra query per new contact fetches its normalized
                                        // numbers; the first parsed number becomes the primary
                                        // one.
                                        ArrayList<PhoneNumber> queryPhoneNumbers = queryPhoneNumbers(string, contentResolver);
                                        PhoneNumber phoneNumber = queryPhoneNumbers.isEmpty() ? null : queryPhoneNumbers.get(0);
                                        if (phoneNumber != null) {
                                            // Contacts with no parseable number are dropped. The
                                            // others are added unselected (false), with all of
                                            // their numbers and the parsed id.
                                            arrayList.add(new ContactSelection(string2, queryPhoneNumbers, false, StringUtils.toLongOrNull(string), phoneNumber));
                                        }
                                    }
                                }
                            }
                        }
                    } catch (Exception exception) {
                        // A failure while reading rows is reported, and the contacts collected up
                        // to that point are still returned.
                        String message = exception.getMessage();
                        AnalyticsTracker3.sendErrorReport(message != null ? message : "", LogLevel.ERROR, exception);
                    }
                } catch (Throwable error) {
                    // Reached only if reporting itself throws; the cursor is closed with that
                    // error and it propagates to the caller.
                    AppHelpers.closeFinally(closeable, error);
                    throw error;
                }
                // Closes the cursor after normal reading or after a reported Exception; a null
                // cursor skips this and an empty list is returned.
                AppHelpers.closeFinally(closeable, null);
            }
            return arrayList;
        }
    }

    /**
     * Fallback that opens OperationsActivity when the custom-tabs path is not used.
     */
    public static final class IntentFactory implements CustomTabsManager.FallbackIntentFactory {
        @Override
        public final Intent createIntent(Activity activity, String primaryValue, String secondaryValue, boolean flag) {
            // secondaryValue fills the launcher's first string slot and primaryValue the second.
            // The three middle arguments are null, the caller's flag is passed through, and the
            // last two flags are fixed at false and true.
            return OperationsActivity.Launcher.createIntent(activity, secondaryValue, primaryValue, null, null, null, flag, false, true);
        }
    }
}
