/*
 * How the navigation engine is driven: by real fixes (NONE) or by the auto-drive simulation.
 */
package com.skt.tmap.engine.navigation.data;

public enum DriveMode {
    NONE,
    AUTO_DRIVE
}
