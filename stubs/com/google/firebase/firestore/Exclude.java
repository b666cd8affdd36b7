// Stand-in for com.google.firebase.firestore.Exclude (Cloud Firestore, not served by Maven
// Central): a property left out when MemoryStore writes an object as a document.
package com.google.firebase.firestore;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.METHOD, ElementType.FIELD})
public @interface Exclude {}
