package com.google.mlkit.genai.schema.guided;

import java.util.Arrays;
import java.util.List;

import unnamed.Equality;
import unnamed.TypeReference;

/**
 * Pairs a description with the guidance for each field. Equality and hash use both values; no
 * field uses the type parameter T.
 */
public final class GenerableDetail<T> {

    private final String description;

    private final List<com.google.mlkit.genai.schema.guided.GenerableDetail.GuideDetail> guideDetails;

    public GenerableDetail(String str, List<com.google.mlkit.genai.schema.guided.GenerableDetail.GuideDetail> list) {
        this.description = str;
        this.guideDetails = list;
    }

    public final String component1() {
        return this.description;
    }

    public final List<com.google.mlkit.genai.schema.guided.GenerableDetail.GuideDetail> component2() {
        return this.guideDetails;
    }

    /**
     * Builds a new instance from the given values; the list is stored as passed, not copied.
     */
    public final com.google.mlkit.genai.schema.guided.GenerableDetail<T> copy(String description2, List<GuideDetail> guideDetails2) {
        return new com.google.mlkit.genai.schema.guided.GenerableDetail<>(description2, guideDetails2);
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj instanceof com.google.mlkit.genai.schema.guided.GenerableDetail) {
            com.google.mlkit.genai.schema.guided.GenerableDetail other = (com.google.mlkit.genai.schema.guided.GenerableDetail) obj;
            if (Equality.areEqual((Object) this.description, (Object) other.description)) {
                if (Equality.areEqual((Object) this.guideDetails, (Object) other.guideDetails)) {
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

    @Override
    public int hashCode() {
        // Both fields must be non-null here. The description weighs 31 times the list, e.g.
        // description hash 2 and list hash 5 give 5 + 2 * 31 = 67.
        return this.guideDetails.hashCode() + this.description.hashCode() * 31;
    }

    @Override
    public String toString() {
        return "GenerableDetail(description=" + this.description + ", guideDetails=" + this.guideDetails + ")";
    }

    /**
     * Guidance for one field: name, type, nullability, optional bounds on item count and value,
     * allowed enum values, and list item type when isList is set. The boxed bounds may be null.
     */
    public static final class GuideDetail {

        private final String description;

        private final String[] enumValues;
        private final boolean isList;

        private final Double maximum;

        private final Integer maxItems;

        private final Double minimum;

        private final Integer minItems;

        private final String name;
        private final boolean nullable;

        private final TypeReference type;

        private final TypeReference listItemType;

        /**
         * The componentN accessors follow constructor parameter order: name, type, nullable,
         * description, maxItems, minItems, maximum, minimum, enumValues, isList, listItemType.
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
         * Arguments follow constructor order. Max comes before min for both item count and value,
         * so swapping them compiles silently.
         */
        public final GuideDetail copy(String name2, TypeReference type2, boolean z, String description2, Integer num, Integer num2, Double d, Double d2, String[] strArr, boolean z2, TypeReference itemType) {
            return new GuideDetail(name2, type2, z, description2, num, num2, d, d2, strArr, z2, itemType);
        }

        @Override
        public boolean equals(Object obj) {
            if (this == obj) {
                return true;
            }
            if (!(obj instanceof GuideDetail)) {
                return false;
            }
            GuideDetail guideDetail = (GuideDetail) obj;
            if (!Equality.areEqual((Object) this.name, (Object) guideDetail.name)) {
                return false;
            }
            // Every constructor field takes part in equality, checked in constructor order.
            if (!Equality.areEqual((Object) this.type, (Object) guideDetail.type) || this.nullable != guideDetail.nullable || !Equality.areEqual((Object) this.description, (Object) guideDetail.description) || !Equality.areEqual((Object) this.maxItems, (Object) guideDetail.maxItems) || !Equality.areEqual((Object) this.minItems, (Object) guideDetail.minItems) || !Equality.areEqual((Object) this.maximum, (Object) guideDetail.maximum) || !Equality.areEqual((Object) this.minimum, (Object) guideDetail.minimum) || !Equality.areEqual((Object) this.enumValues, (Object) guideDetail.enumValues) || this.isList != guideDetail.isList || !Equality.areEqual((Object) this.listItemType, (Object) guideDetail.listItemType)) {
                return false;
            }
            return true;
        }

        public final String getDescription() {
            return this.description;
        }

        /**
         * Returns the stored array itself, so changing its elements changes this instance's
         * hashCode and toString.
         */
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

        @Override
        public int hashCode() {
            // Fields are folded in constructor order with multiplier 31. Name and type must be
            // non-null; every other nullable field hashes as 0 when null.
            int hashCode = (((((this.name.hashCode() * 31) + this.type.hashCode()) * 31) + Boolean.hashCode(this.nullable)) * 31) + (this.description == null ? 0 : this.description.hashCode());
            int i = 0;
            int hashCode2 = (((hashCode * 31) + (this.maxItems == null ? 0 : this.maxItems.hashCode())) * 31) + (this.minItems == null ? 0 : this.minItems.hashCode());
            Double d = this.maximum;
            int hashCode3 = ((hashCode2 * 31) + (d == null ? 0 : d.hashCode())) * 31;
            Double d2 = this.minimum;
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
            // Arrays.toString prints the enum values' contents rather than the array identity, and
            // prints "null" for a null array.
            String enumText = Arrays.toString(this.enumValues);
            return "GuideDetail(name=" + this.name + ", type=" + this.type + ", nullable=" + this.nullable
                    + ", description=" + this.description + ", maxItems=" + this.maxItems + ", minItems="
                    + this.minItems + ", maximum=" + this.maximum + ", minimum=" + this.minimum + ", enumValues="
                    + enumText + ", isList=" + this.isList + ", listItemType=" + this.listItemType + ")";
        }

        /**
         * Stores every argument as given, including the array, without copying or validating it.
         */
        public GuideDetail(String str, TypeReference typeRef, boolean z, String str2, Integer num, Integer num2, Double d, Double d2, String[] strArr, boolean z2, TypeReference itemTypeRef) {
            this.name = str;
            this.type = typeRef;
            this.nullable = z;
            this.description = str2;
            this.maxItems = num;
            this.minItems = num2;
            this.maximum = d;
            this.minimum = d2;
            this.enumValues = strArr;
            this.isList = z2;
            this.listItemType = itemTypeRef;
        }
    }
}
