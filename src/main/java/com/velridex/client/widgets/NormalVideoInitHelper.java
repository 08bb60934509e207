/*
 * Declares a public class with no fields or methods of its own.
 */
package com.velridex.client.widgets;

public class NormalVideoInitHelper {

}
