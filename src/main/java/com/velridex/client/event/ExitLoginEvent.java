package com.velridex.client.event;

/**
 * Posted when the user signs out; screens that show per-user data reload.
 */
public class ExitLoginEvent {
}
