package com.calletro.plugin_manager.push_plugin.listeners;

import java.util.List;

/**
 * Result of adding or removing tags at a push provider. On success, tags are the provider's tags
 * afterwards; on failure, the tags that were asked for.
 */
public interface PushTagRegistrationI {
    void pushRegistrationSucceeded(List<String> tags);

    /**
     * After a failure, the provider's current tags are not reported here.
     */
    void pushRegistrationFailed(List<String> tags, Exception e);
}
