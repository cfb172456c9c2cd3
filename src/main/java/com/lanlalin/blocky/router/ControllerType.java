/*
 * Kinds of controller a realms result is stored under; only BLOCK_MAN.
 */
package com.lanlalin.blocky.router;

public enum ControllerType {
    BLOCK_MAN
}
