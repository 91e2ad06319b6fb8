package com.calletro.player_protocol.api

/**
 * A player; PlayerSenderPlugin marks players that report their events to receivers.
 */
interface QBPlayerProtocol
