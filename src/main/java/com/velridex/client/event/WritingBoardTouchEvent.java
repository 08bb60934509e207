package com.velridex.client.event;

/**
 * Posted when the writing board gets a stroke.
 */
public class WritingBoardTouchEvent {
}
