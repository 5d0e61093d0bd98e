package com.rentatix.rentatix;

/** Outcome of checking the login form. */
enum ValidationCode {
    EX_NONE,
    EX_INVALID_USERNAME,
    EX_INVALID_PASSWORD,
    EX_INVALID_CONFIRMATION,
    EX_INVALID_EMAIL
}
