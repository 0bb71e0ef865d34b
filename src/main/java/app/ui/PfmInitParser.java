/*
 * Parses an XML reply into a PfmInitRequest, acting as a SAX handler. startDocument makes the
 * response object. startElement creates a UserSettings root, plus fresh lists and items for
 * category types, categories, subcategories and user parameters as their elements open. endElement
 * fills scalar fields from element text and, when an item closes, appends it to its parent's list.
 * Three in-flags record whether a category type, a category or a subcategory is open, because code
 * and label appear at all three levels and color and iconid at two, and each value must reach the
 * innermost open object.
 */
package app.ui;

import java.util.ArrayList;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public final class PfmInitParser extends XmlWebService<PfmInitRequest> {
    private static String kName_PFMCategory = "category";
    private static String kName_PFMCategoryType = "category_type";
    private static String kName_PFMInit = "initialization";
    private static String kName_PFMParameter = "parameter";
    private static String kName_PFMSubCategory = "subcategory";
    private static String kName_ReturnCode = "code_retour";
    private static String kName_ReturnMessage = "msg_retour";
    private static String kName_categories = "categories";
    private static String kName_categoryTypes = "category_types";
    private static String kName_categoryVersion = "version";
    private static String kName_code = "code";
    private static String kName_color = "color";
    private static String kName_defaultCategoryCode = "default_category_code";
    private static String kName_hasAggregation = "has_aggregation";
    private static String kName_hasUpdates = "has_updates";
    private static String kName_iconId = "iconid";
    private static String kName_isMaintenanceMode = "is_maintenance_mode";
    private static String kName_label = "label";
    private static String kName_messageMaintenanceMode = "message_maintenance_mode";
    private static String kName_name = "name";
    private static String kName_subCategories = "subcategories";
    private static String kName_type = "type";
    private static String kName_userInfos = "user_infos";
    private static String kName_userParameters = "user_parameters";
    private static String kName_userRules = "user_rules";
    private static String kName_value = "value";
    /**
     * Reset when categories opens, so each category type gets its own list, which it receives when
     * categories closes.
     */
    private ArrayList<Category> categories;
    private ArrayList<CategoryType> categoryTypes;
    private Category pFMCategory;
    private CategoryType pFMCategoryType;
    /**
     * Root of the parsed model, stored as the response's objects as soon as the initialization
     * element opens.
     */
    public UserSettings pFMInit;
    private PfmParameter pFMParameter;
    /**
     * A subcategory uses the same Category type as its parent.
     */
    private Category pFMSubCategory;
    /**
     * Fresh for every subcategories element and handed to the current category when that element
     * closes.
     */
    private ArrayList<Category> subCategories;
    private ArrayList<PfmParameter> userParameters;
    // Track nesting so that shared child names (code, label, ...) go to the right object
    private Boolean inPFMCategoryType = Boolean.FALSE;
    private Boolean inPFMCategory = Boolean.FALSE;
    private Boolean inPFMSubCategory = Boolean.FALSE;

    @Override
    public final void startDocument() throws SAXException {
        // Runs before any element callback, so the later casts of webServiceResponse to
        // PfmInitRequest see this object.
        PfmInitRequest pfmInitRequest = new PfmInitRequest();
        NullChecks.checkNotNull(pfmInitRequest, "");
        this.webServiceResponse = pfmInitRequest;
    }

    @Override
    public final void startElement(String uri, String localName, String qName, Attributes attributes) throws SAXException {
        try {
            // Empties the text buffer so the text read at a leaf's end tag holds only that leaf's
            // content.
            clearText();
            if (localName.equalsIgnoreCase(kName_PFMInit)) {
                this.pFMInit = new UserSettings();
                BaseResponse response = this.webServiceResponse;
                if (response == null) {
                    NullChecks.throwUninitialized("");
                }
                ((PfmInitRequest) response).objects = this.pFMInit;
            } else if (localName.equalsIgnoreCase(kName_categoryTypes)) {
                this.categoryTypes = new ArrayList<>();
            } else if (localName.equalsIgnoreCase(kName_PFMCategoryType)) {
                this.pFMCategoryType = new CategoryType();
                this.inPFMCategoryType = Boolean.TRUE;
            } else if (localName.equalsIgnoreCase(kName_categories)) {
                this.categories = new ArrayList<>();
            } else if (localName.equalsIgnoreCase(kName_PFMCategory)) {
                this.pFMCategory = new Category();
                this.inPFMCategory = Boolean.TRUE;
            } else if (localName.equalsIgnoreCase(kName_subCategories)) {
                this.subCategories = new ArrayList<>();
            } else if (localName.equalsIgnoreCase(kName_PFMSubCategory)) {
                this.pFMSubCategory = new Category();
                this.inPFMSubCategory = Boolean.TRUE;
            } else if (localName.equalsIgnoreCase(kName_userParameters)) {
                this.userParameters = new ArrayList<>();
            } else if (localName.equalsIgnoreCase(kName_PFMParameter)) {
                // No flag for parameters: name and value occur only here, so they always go to the
                // latest parameter.
                this.pFMParameter = new PfmParameter();
            }
        } catch (Exception e) {
        }
    }

    @Override
    public final void endElement(String uri, String localName, String qName) throws SAXException {
        // Other exceptions are swallowed. A child closing outside its parent hits a null field, and its
        // value is dropped.
        try {
            // Case-sensitive match, unlike every other name in this method.
            if (localName.equals(kName_ReturnCode)) {
                try {
                    // The text is parsed twice, once for the handler and once for the response;
                    // text 12 stores 12 in both, while x12 becomes a SAXException naming x12.
                    this.returnCode = Integer.parseInt(getText());
                    BaseResponse response = this.webServiceResponse;
                    if (response == null) {
                        NullChecks.throwUninitialized("");
                    }
                    ((PfmInitRequest) response).returnCode = Integer.parseInt(getText());
                } catch (NumberFormatException e) {
                    getText();
                    throw new SAXException(new StringBuilder("Error while parsing return code ").append(getText()).toString());
                }
            } else if (localName.equals(kName_ReturnMessage)) {
                this.returnMessage = getText();
                BaseResponse response = this.webServiceResponse;
                if (response == null) {
                    NullChecks.throwUninitialized("");
                }
                ((PfmInitRequest) response).returnMessage = getText();
            } else if (localName.equalsIgnoreCase(kName_userInfos)) {
                // valueOf needs an exact constant name; any other text throws, the outer catch
                // drops it, and userInfos stays unset.
                this.pFMInit.setUserInfos(UserSettings.UserInfoState.valueOf(getText()));
            } else if (localName.equalsIgnoreCase(kName_userRules)) {
                try {
                    if (getText() != null) {
                        // Example: 3 sets 3; non-numeric text throws inside this try and is
                        // swallowed, leaving the rules unset.
                        this.pFMInit.setUserRules(Integer.valueOf(getText()).intValue());
                    }
                } catch (Exception e) {
                }
            } else if (localName.equalsIgnoreCase(kName_categoryVersion)) {
                this.pFMInit.setCategoryVersion(getText());
            } else if (localName.equalsIgnoreCase(kName_hasUpdates)) {
                // Only the text 1 gives true; 0, true, yes, an empty element or null text all give
                // false, and the two flags below follow the same rule.
                this.pFMInit.setHasUpdates("1".equalsIgnoreCase(getText()));
            } else if (localName.equalsIgnoreCase(kName_hasAggregation)) {
                this.pFMInit.setHasAccountAggregation("1".equalsIgnoreCase(getText()));
            } else if (localName.equalsIgnoreCase(kName_isMaintenanceMode)) {
                this.pFMInit.setIsInMaintenanceMode("1".equalsIgnoreCase(getText()));
            } else if (localName.equalsIgnoreCase(kName_messageMaintenanceMode)) {
                this.pFMInit.setMaintenanceModeMessage(getText());
            } else if (localName.equalsIgnoreCase(kName_categoryTypes)) {
                this.pFMInit.setCategoryTypes(this.categoryTypes);
            } else if (localName.equalsIgnoreCase(kName_PFMCategoryType)) {
                // Appends the finished type to the list and ends the type scope.
                this.categoryTypes.add(this.pFMCategoryType);
                this.inPFMCategoryType = Boolean.FALSE;
            } else if (localName.equalsIgnoreCase(kName_type)) {
                // type has no scope test and always writes to the current category type.
                this.pFMCategoryType.setType(getText());
            } else if (localName.equalsIgnoreCase(kName_label) && this.inPFMCategoryType.booleanValue() && !this.inPFMCategory.booleanValue() && !this.inPFMSubCategory.booleanValue()) {
                this.pFMCategoryType.setLabel(getText());
            } else if (localName.equalsIgnoreCase(kName_code) && this.inPFMCategoryType.booleanValue() && !this.inPFMCategory.booleanValue() && !this.inPFMSubCategory.booleanValue()) {
                this.pFMCategoryType.setCode(getText());
            } else if (localName.equalsIgnoreCase(kName_defaultCategoryCode)) {
                // Unscoped, so it always writes to the latest category type.
                this.pFMCategoryType.setDefaultCategoryCode(getText());
            } else if (localName.equalsIgnoreCase(kName_categories)) {
                // Passes the whole categories list to the current type; items were appended as
                // each category closed.
                this.pFMCategoryType.setCategories(this.categories);
            } else if (localName.equalsIgnoreCase(kName_PFMCategory)) {
                this.categories.add(this.pFMCategory);
                this.inPFMCategory = Boolean.FALSE;
            } else if (localName.equalsIgnoreCase(kName_code) && this.inPFMCategory.booleanValue() && !this.inPFMSubCategory.booleanValue()) {
                this.pFMCategory.setCode(getText());
            } else if (localName.equalsIgnoreCase(kName_color) && this.inPFMCategory.booleanValue() && !this.inPFMSubCategory.booleanValue()) {
                this.pFMCategory.setColor(getText());
            } else if (localName.equalsIgnoreCase(kName_label) && this.inPFMCategory.booleanValue() && !this.inPFMSubCategory.booleanValue()) {
                this.pFMCategory.setLabel(getText());
            } else if (localName.equalsIgnoreCase(kName_iconId) && this.inPFMCategory.booleanValue() && !this.inPFMSubCategory.booleanValue()) {
                this.pFMCategory.setIconId(getText());
            } else if (localName.equalsIgnoreCase(kName_subCategories)) {
                // The current category receives its subcategory list by reference once the list is
                // complete.
                this.pFMCategory.setSubcategories(this.subCategories);
            } else if (localName.equalsIgnoreCase(kName_PFMSubCategory)) {
                this.subCategories.add(this.pFMSubCategory);
                this.inPFMSubCategory = Boolean.FALSE;
            } else if (localName.equalsIgnoreCase(kName_code) && this.inPFMSubCategory.booleanValue()) {
                this.pFMSubCategory.setCode(getText());
            } else if (localName.equalsIgnoreCase(kName_color) && this.inPFMSubCategory.booleanValue()) {
                this.pFMSubCategory.setColor(getText());
            } else if (localName.equalsIgnoreCase(kName_label) && this.inPFMSubCategory.booleanValue()) {
                this.pFMSubCategory.setLabel(getText());
            } else if (localName.equalsIgnoreCase(kName_iconId) && this.inPFMSubCategory.booleanValue()) {
                this.pFMSubCategory.setIconId(getText());
            } else if (localName.equalsIgnoreCase(kName_userParameters)) {
                this.pFMInit.setUserParameters(this.userParameters);
            } else if (localName.equalsIgnoreCase(kName_PFMParameter)) {
                // Appended on close; the list handed to pFMInit when user_parameters closes then
                // holds every parameter.
                this.userParameters.add(this.pFMParameter);
            } else if (localName.equalsIgnoreCase(kName_name)) {
                // name and value are unscoped, so any such element writes to the latest parameter.
                this.pFMParameter.setName(getText());
            } else if (localName.equalsIgnoreCase(kName_value)) {
                this.pFMParameter.setValue(getText());
            }
        } catch (SAXException e) {
            throw e;
        } catch (Exception e) {
        }
    }
}
