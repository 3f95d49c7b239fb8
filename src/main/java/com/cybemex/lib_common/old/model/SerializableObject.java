/*
 * Empty Serializable class with no fields or methods.
 */
package com.cybemex.lib_common.old.model;

import java.io.Serializable;

public class SerializableObject implements Serializable {

}
