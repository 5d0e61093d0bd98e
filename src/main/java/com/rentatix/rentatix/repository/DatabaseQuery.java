package com.rentatix.rentatix.repository;

/** A piece of database work run on the database thread; its result goes to the listener. */
public interface DatabaseQuery {
    Object run(DbManager manager);
}
