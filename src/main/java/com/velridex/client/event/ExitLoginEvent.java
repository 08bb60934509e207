package com.velridex.client.event;

/**
 * Posted after the user logged out or cancelled the account; screens that show per-user data reload.
 */
public class ExitLoginEvent {
}
