/*
 * Describes a generable entry as a description plus a list of GuideDetail records, one per guided
 * field, with value equality, hashing and text output. GuideDetail holds the constraints for one
 * named field: its TypeReference, nullability, description, item-count bounds, numeric bounds,
 * allowed enum strings, a list flag and the type of list items. Both classes keep their values in
 * final fields set only by the constructor. Each copy method builds a new instance from the values
 * it is given and leaves the current one unchanged.
 */
package com.google.mlkit.genai.schema.guided;

import java.util.Arrays;
import java.util.List;

import unnamed.Equality;
import unnamed.TypeReference;

public final class GenerableDetail<T> {

    private final String description;

    /**
     * Stored exactly as passed to the constructor, so later changes to the caller's list also show
     * up through the getters, equals and hashCode.
     */
    private final List<com.google.mlkit.genai.schema.guided.GenerableDetail.GuideDetail> guideDetails;

    /**
     * Keeps both references as given, with no checks. hashCode reads description directly, so
     * description must be non-null.
     */
    public GenerableDetail(String description, List<GuideDetail> guideDetails) {
        this.description = description;
        this.guideDetails = guideDetails;
    }

    public final String component1() {
        return this.description;
    }

    public final List<com.google.mlkit.genai.schema.guided.GenerableDetail.GuideDetail> component2() {
        return this.guideDetails;
    }

    /**
     * Every value comes from the arguments. Nothing is taken from this instance, so callers must
     * pass every field again.
     */
    public final GenerableDetail<T> copy(String description, List<GuideDetail> guideDetails) {
        return new GenerableDetail<>(description, guideDetails);
    }

    /**
     * Matches any GenerableDetail, whatever its type argument, when the descriptions and the
     * guide-detail lists are equal.
     */
    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj instanceof com.google.mlkit.genai.schema.guided.GenerableDetail) {
            com.google.mlkit.genai.schema.guided.GenerableDetail other = (com.google.mlkit.genai.schema.guided.GenerableDetail) obj;
            if (Equality.areEqual(this.description, other.description)) {
                if (Equality.areEqual(this.guideDetails, other.guideDetails)) {
                    return true;
                }
            }
        }
        return false;
    }

    public final String getDescription() {
        return this.description;
    }

    public final List<com.google.mlkit.genai.schema.guided.GenerableDetail.GuideDetail> getGuideDetails() {
        return this.guideDetails;
    }

    /**
     * The list hash is added to the description hash times 31. For example, a description hash of
     * 2 and a list hash of 5 give 2*31+5 = 67.
     */
    @Override
    public int hashCode() {
        return this.guideDetails.hashCode() + this.description.hashCode() * 31;
    }

    @Override
    public String toString() {
        return "GenerableDetail(description=" + this.description + ", guideDetails=" + this.guideDetails + ")";
    }

    /**
     * Constraints for one named field. Values that are not set are carried as null for the boxed
     * bounds, the enum array, the description and the list item type.
     */
    public static final class GuideDetail {

        private final String description;

        /**
         * Allowed string values, or null when the field is not an enumeration. The array is stored
         * and returned as given.
         */
        private final String[] enumValues;
        private final boolean isList;

        /**
         * Numeric bound on the field's value. It is boxed, so null means no bound.
         */
        private final Double maximum;

        /**
         * Bounds on the element count, paired with minItems. Null means unbounded.
         */
        private final Integer maxItems;

        private final Double minimum;

        private final Integer minItems;

        private final String name;
        private final boolean nullable;

        private final TypeReference type;

        /**
         * Element type, used together with isList. It may be null, and hashCode then counts it as
         * 0.
         */
        private final TypeReference listItemType;

        /**
         * The numbered accessors return fields in constructor-argument order: 1 name, 2 type, 3
         * nullable, 4 description, 5 maxItems, 6 minItems, 7 maximum, 8 minimum, 9 enumValues, 10
         * isList, 11 listItemType.
         */
        public final String component1() {
            return this.name;
        }

        public final boolean component10() {
            return this.isList;
        }

        public final TypeReference component11() {
            return this.listItemType;
        }

        public final TypeReference component2() {
            return this.type;
        }

        public final boolean component3() {
            return this.nullable;
        }

        public final String component4() {
            return this.description;
        }

        public final Integer component5() {
            return this.maxItems;
        }

        public final Integer component6() {
            return this.minItems;
        }

        public final Double component7() {
            return this.maximum;
        }

        public final Double component8() {
            return this.minimum;
        }

        public final String[] component9() {
            return this.enumValues;
        }

        /**
         * Takes all eleven values in constructor order and returns a new GuideDetail. This
         * instance is not modified.
         */
        public final GuideDetail copy(String name, TypeReference type, boolean nullable, String description, Integer maxItems, Integer minItems, Double maximum, Double minimum, String[] enumValues, boolean isList, TypeReference listItemType) {
            return new GuideDetail(name, type, nullable, description, maxItems, minItems, maximum, minimum, enumValues, isList, listItemType);
        }

        /**
         * Checks name first, then every other field. The first difference ends the comparison with
         * false.
         */
        @Override
        public boolean equals(Object obj) {
            if (this == obj) {
                return true;
            }
            if (!(obj instanceof GuideDetail)) {
                return false;
            }
            GuideDetail guideDetail = (GuideDetail) obj;
            if (!Equality.areEqual(this.name, guideDetail.name)) {
                return false;
            }
            // The boolean flags are compared with != while the objects go through
            // Equality.areEqual. This includes the enumValues array.
            if (!Equality.areEqual(this.type, guideDetail.type) || this.nullable != guideDetail.nullable || !Equality.areEqual(this.description, guideDetail.description) || !Equality.areEqual(this.maxItems, guideDetail.maxItems) || !Equality.areEqual(this.minItems, guideDetail.minItems) || !Equality.areEqual(this.maximum, guideDetail.maximum) || !Equality.areEqual(this.minimum, guideDetail.minimum) || !Equality.areEqual(this.enumValues, guideDetail.enumValues) || this.isList != guideDetail.isList || !Equality.areEqual(this.listItemType, guideDetail.listItemType)) {
                return false;
            }
            return true;
        }

        public final String getDescription() {
            return this.description;
        }

        public final String[] getEnumValues() {
            return this.enumValues;
        }

        public final TypeReference getListItemType() {
            return this.listItemType;
        }

        public final Integer getMaxItems() {
            return this.maxItems;
        }

        public final Double getMaximum() {
            return this.maximum;
        }

        public final Integer getMinItems() {
            return this.minItems;
        }

        public final Double getMinimum() {
            return this.minimum;
        }

        public final String getName() {
            return this.name;
        }

        public final boolean getNullable() {
            return this.nullable;
        }

        public final TypeReference getType() {
            return this.type;
        }

        /**
         * Folds the fields in constructor order, multiplying the running value by 31 before each
         * is added. Null optional fields count as 0, and name and type are hashed directly, so
         * they must be non-null.
         */
        @Override
        public int hashCode() {
            int hashCode = (((((this.name.hashCode() * 31) + this.type.hashCode()) * 31) + Boolean.hashCode(this.nullable)) * 31) + (this.description == null ? 0 : this.description.hashCode());
            int i = 0;
            int hashCode2 = (((hashCode * 31) + (this.maxItems == null ? 0 : this.maxItems.hashCode())) * 31) + (this.minItems == null ? 0 : this.minItems.hashCode());
            Double d = this.maximum;
            int hashCode3 = ((hashCode2 * 31) + (d == null ? 0 : d.hashCode())) * 31;
            Double d2 = this.minimum;
            // enumValues is hashed by content through Arrays.hashCode, so two arrays holding the
            // same strings give the same hash.
            int hashCode4 = (((((hashCode3 + (d2 == null ? 0 : d2.hashCode())) * 31) + (this.enumValues == null ? 0 : Arrays.hashCode(this.enumValues))) * 31) + Boolean.hashCode(this.isList)) * 31;
            TypeReference itemType = this.listItemType;
            if (itemType != null) {
                i = itemType.hashCode();
            }
            return hashCode4 + i;
        }

        public final boolean isList() {
            return this.isList;
        }

        @Override
        public String toString() {
            // Arrays.toString prints the enum strings themselves instead of the array identity,
            // and prints "null" when there is no array.
            String enumText = Arrays.toString(this.enumValues);
            return "GuideDetail(name=" + this.name + ", type=" + this.type + ", nullable=" + this.nullable
                    + ", description=" + this.description + ", maxItems=" + this.maxItems + ", minItems="
                    + this.minItems + ", maximum=" + this.maximum + ", minimum=" + this.minimum + ", enumValues="
                    + enumText + ", isList=" + this.isList + ", listItemType=" + this.listItemType + ")";
        }

        /**
         * Assigns every argument directly, with no validation of bounds or of the match between
         * isList and listItemType.
         */
        public GuideDetail(String name, TypeReference type, boolean nullable, String description, Integer maxItems, Integer minItems, Double maximum, Double minimum, String[] enumValues, boolean isList, TypeReference listItemType) {
            this.name = name;
            this.type = type;
            this.nullable = nullable;
            this.description = description;
            this.maxItems = maxItems;
            this.minItems = minItems;
            this.maximum = maximum;
            this.minimum = minimum;
            this.enumValues = enumValues;
            this.isList = isList;
            this.listItemType = listItemType;
        }
    }
}
