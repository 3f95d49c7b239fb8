package com.garteria.transport;

/**
 * Marks a bean that is handed from one screen to another through TransportHelper.
 */
public interface Transportable {
}
