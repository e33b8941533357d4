/*
 * Checks the value semantics of GenerableDetail and its nested GuideDetail: field-by-field
 * equality and hashing, copy, the component accessor and the text form. The guide helper varies
 * only name, maximum and enum values and fixes every other field, so each assertion isolates one
 * difference.
 */
package com.google.mlkit.genai.schema.guided;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;

import com.google.mlkit.genai.schema.guided.GenerableDetail.GuideDetail;

import java.util.List;

import org.junit.Test;

import unnamed.TypeReference;

public class GenerableDetailTest {
    private static final String[] NIVEAUX = {"facile", "dur"};

    private static GuideDetail guide(String name, Double maximum, String[] enumValues) {
        return new GuideDetail(name, new TypeReference(String.class), false, "niveau", null, 1, maximum, null,
                enumValues, false, null);
    }

    @Test
    public void guideDetailsAreEqualFieldByField() {
        GuideDetail guide = guide("niveau", 5.0, NIVEAUX);
        assertEquals(guide, guide("niveau", 5.0, NIVEAUX));
        assertEquals(guide.hashCode(), guide("niveau", 5.0, NIVEAUX).hashCode());
        // Only maximum differs, 5.0 against 6.0, so the inequality comes from that field alone.
        assertNotEquals(guide, guide("niveau", 6.0, NIVEAUX));
        // This copy differs from the original only in its type, Integer against String. That holds
        // because TypeReference compares the wrapped classes.
        assertNotEquals(guide, guide.copy("niveau", new TypeReference(Integer.class), false, "niveau", null, 1, 5.0, null,
                NIVEAUX, false, null));
        // enumValues prints its contents as [facile, dur], and type prints as the class name that
        // TypeReference gives.
        assertEquals("GuideDetail(name=niveau, type=java.lang.String, nullable=false, description=niveau, maxItems=null, "
                + "minItems=1, maximum=5.0, minimum=null, enumValues=[facile, dur], isList=false, listItemType=null)", guide.toString());
    }

    @Test
    public void generableDetailsCompareDescriptionAndGuides() {
        List<GuideDetail> guides = List.of(guide("niveau", null, null));
        GenerableDetail<Object> detail = new GenerableDetail<>("quete", guides);
        assertEquals(detail, new GenerableDetail<>("quete", List.of(guide("niveau", null, null))));
        // The expected hash is the guides list's hash plus 31 times the description's hash. For
        // example, a description hashing to 2 and guides hashing to 5 give 5 + 62 = 67.
        assertEquals(guides.hashCode() + "quete".hashCode() * 31, detail.hashCode());
        assertNotEquals(detail, detail.copy("monde", guides));
        // assertSame shows that copy keeps the very list it was given, not a copy of it.
        assertSame(guides, detail.copy("quete", guides).component2());
    }
}
