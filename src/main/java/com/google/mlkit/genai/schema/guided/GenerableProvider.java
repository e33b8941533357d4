/*
 * Supplies a GenerableDetail together with its target TypeReference.
 */
package com.google.mlkit.genai.schema.guided;

import unnamed.TypeReference;

public interface GenerableProvider {
    GenerableDetail<?> getGenerableDetail();

    TypeReference getTargetClass();
}
