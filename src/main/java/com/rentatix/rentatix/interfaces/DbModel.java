package com.rentatix.rentatix.interfaces;

/** Base of the models that are stored in the database and sent between activities. */
public abstract class DbModel {
}
