package com.calletro.audience.model;

import java.util.List;

/**
 * The body posted to the events endpoint: the events under "events".
 */
public class EventPayload
{
    /**
     * Holds the caller's list itself, not a copy.
     */
    private final List<Event> events;

    public EventPayload(List<Event> events)
    {
        this.events = events;
    }
}
