/*
 * Declares an empty public class with no fields or methods.
 */
package com.zalveto.commons.tree;

public class CommonColorUtil {
}
