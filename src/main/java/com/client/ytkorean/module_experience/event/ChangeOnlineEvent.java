package com.client.ytkorean.module_experience.event;

/**
 * Tells the main screen that the live class's online status changed.
 */
public class ChangeOnlineEvent {
}
