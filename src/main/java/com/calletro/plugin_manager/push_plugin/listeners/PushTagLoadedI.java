package com.calletro.plugin_manager.push_plugin.listeners;

import java.util.List;

/**
 * Receives the tags a push provider holds.
 */
public interface PushTagLoadedI {
    void pushTagsLoaded(List<String> tags);
}
