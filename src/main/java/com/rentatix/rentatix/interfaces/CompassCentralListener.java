package com.rentatix.rentatix.interfaces;

/** Listener registered on the compass sensor. */
public interface CompassCentralListener {
}
