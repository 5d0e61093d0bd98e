package com.rentatix.rentatix;

/**
 * The buttons of the SDK's screens whose image a host app may replace (custom images are read and saved for
 * each of them). No screen in this build offers a replaceable button.
 */
public enum RentatixButtonType {
}
