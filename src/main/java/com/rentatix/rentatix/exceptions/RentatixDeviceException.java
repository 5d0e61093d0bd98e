package com.rentatix.rentatix.exceptions;

/** The device lacks what the AR view needs (OpenGL ES 2.0, location, a usable camera). */
public class RentatixDeviceException extends RentatixLaunchException {
    private static final long serialVersionUID = 1L;

    public RentatixDeviceException() {
        super("Device does not support the AR view");
    }
}
