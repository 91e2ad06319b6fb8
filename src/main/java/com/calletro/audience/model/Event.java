/*
 * Holds one audience event as fourteen final string fields, built through the nested Builder. A
 * caller chains Builder setters, each of which stores one value and returns the same Builder, then
 * calls build, which passes the Builder to the private constructor so that every field is copied
 * across. Any field whose setter was never called stays null in the Event.
 */
package com.calletro.audience.model;

/**
 * One audience event as the events endpoint takes it; Gson writes the fields under these names.
 */
public class Event
{
    private final String eventName;
    private final String eventId;
    private final String timestamp;
    private final String accountId;
    private final String zappVersionId;
    private final String appFamilyId;
    private final String packageName;
    private final String appVersion;
    private final String sdkVersion;
    private final String platform;
    private final String deviceModel;
    private final String os;
    private final String osVersion;
    private final String deviceId;

    /**
     * Private, so an Event can only come from Builder.build. It reads the Builder's private fields
     * directly, which Java allows between an outer and a nested class. It copies the values, so
     * later Builder calls never change an Event already built.
     */
    private Event(Builder builder)
    {
        eventName = builder.eventName;
        eventId = builder.eventId;
        timestamp = builder.timestamp;
        accountId = builder.accountId;
        zappVersionId = builder.zappVersionId;
        appFamilyId = builder.appFamilyId;
        packageName = builder.packageName;
        appVersion = builder.appVersion;
        sdkVersion = builder.sdkVersion;
        platform = builder.platform;
        deviceModel = builder.deviceModel;
        os = builder.os;
        osVersion = builder.osVersion;
        deviceId = builder.deviceId;
    }

    /**
     * Mutable and unsynchronized, so one Builder should not be shared between threads. It can be
     * reused: each build takes a snapshot, so calling build, then eventId("b"), then build again
     * yields two Events that differ only in eventId.
     */
    public static class Builder
    {
        private String eventName;
        private String eventId;
        private String timestamp;
        private String accountId;
        private String zappVersionId;
        private String appFamilyId;
        private String packageName;
        private String appVersion;
        private String sdkVersion;
        private String platform;
        private String deviceModel;
        private String os;
        private String osVersion;
        private String deviceId;

        /**
         * Each setter overwrites any earlier value, null included, and returns this so that calls
         * can be chained in any order.
         */
        public Builder eventName(String eventName)
        {
            this.eventName = eventName;
            return this;
        }

        public Builder eventId(String eventId)
        {
            this.eventId = eventId;
            return this;
        }

        public Builder timestamp(String timestamp)
        {
            this.timestamp = timestamp;
            return this;
        }

        public Builder accountId(String accountId)
        {
            this.accountId = accountId;
            return this;
        }

        public Builder zappVersionId(String zappVersionId)
        {
            this.zappVersionId = zappVersionId;
            return this;
        }

        public Builder appFamilyId(String appFamilyId)
        {
            this.appFamilyId = appFamilyId;
            return this;
        }

        public Builder packageName(String packageName)
        {
            this.packageName = packageName;
            return this;
        }

        public Builder appVersion(String appVersion)
        {
            this.appVersion = appVersion;
            return this;
        }

        public Builder sdkVersion(String sdkVersion)
        {
            this.sdkVersion = sdkVersion;
            return this;
        }

        public Builder platform(String platform)
        {
            this.platform = platform;
            return this;
        }

        public Builder deviceModel(String deviceModel)
        {
            this.deviceModel = deviceModel;
            return this;
        }

        public Builder os(String os)
        {
            this.os = os;
            return this;
        }

        public Builder osVersion(String osVersion)
        {
            this.osVersion = osVersion;
            return this;
        }

        public Builder deviceId(String deviceId)
        {
            this.deviceId = deviceId;
            return this;
        }

        public Event build()
        {
            return new Event(this);
        }
    }
}
