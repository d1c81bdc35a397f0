/*
 * Empty abstract base type for business objects; it declares no members.
 */
package com.zalveto.bo.base;

public abstract class AbstractBO {
}
