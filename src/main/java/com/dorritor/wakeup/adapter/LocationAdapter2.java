/*
 * Declares a class with no fields, constructors or methods.
 */
package com.dorritor.wakeup.adapter;

public class LocationAdapter2 {
}
