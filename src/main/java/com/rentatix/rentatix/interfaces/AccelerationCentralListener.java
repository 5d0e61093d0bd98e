package com.rentatix.rentatix.interfaces;

/** Listener registered on the acceleration sensor. */
public interface AccelerationCentralListener {
}
