/*
 * Empty class with no fields or methods.
 */
package com.velridex.client.common;

public class AppManager {

}
