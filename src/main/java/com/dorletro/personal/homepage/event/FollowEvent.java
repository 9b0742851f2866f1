/*
 * Empty event type with no fields, so only its class carries meaning when it is posted.
 */
package com.dorletro.personal.homepage.event;

public class FollowEvent {
}
