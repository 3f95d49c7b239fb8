/*
 * Empty class with no members beyond the default constructor.
 */
package com.cybemex.lib_common.old.family.manager;

public class FamilyActionManager {
}
