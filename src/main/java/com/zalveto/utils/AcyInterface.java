package com.zalveto.utils;

/**
 * Marker type shared by AcySendKey, AcyStudy and CommonAcy so any of them can be handled under one
 * type.
 */
public interface AcyInterface {

}
