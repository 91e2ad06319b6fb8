/*
 * Marker type for the sending side of a dependency; it adds no members.
 */
package com.calletro.plugin_manager.dependencyplugin.base.interfaces

interface SenderPlugin : DependencyPlugin
