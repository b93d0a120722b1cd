/*
 * Declares an empty public class with no fields or methods.
 */
package com.zenvalia.sedona.ui.tools;

public class Deneme {
 
}
