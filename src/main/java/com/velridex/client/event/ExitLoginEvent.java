package com.velridex.client.event;

/**
 * Posted after the user logged out or cancelled the account.
 */
public class ExitLoginEvent {
}
