package com.rentatix.rentatix.repository;

/** Ids of worlds and links that a snapshot removes. */
public final class DeletedSet {
    public String[] worlds = new String[0];
    public String[] links = new String[0];
}
