package com.velridex.client.utils;

/**
 * The app's pop-up windows and dialogs.
 */
public class ShowPopWinowUtil {
}
