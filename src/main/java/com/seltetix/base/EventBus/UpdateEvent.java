package com.seltetix.base.EventBus;

/**
 * Sent by the version check when it has stored whether a newer version exists ("newVersion").
 */
public class UpdateEvent {
}
