package com.client.ytkorean.library_base.event;

/**
 * Asks the main screen to load its pop-up window (after start-up or a login).
 */
public class getWindowEvent {
}
