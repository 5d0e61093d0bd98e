/*
 * Stand-in for memorizing-pager's NavigationHistory (com.github.lndmflngs:memorizing-pager, JitPack only):
 * the pages a pager showed, most recent last, kept across recreation as a Parcelable. Back returns the page
 * before the current one.
 */
package com.lockwood.memorizingpager;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class NavigationHistory implements Parcelable {
    private final List<Integer> items = new ArrayList<>();

    public NavigationHistory() {
    }

    protected NavigationHistory(Parcel in) {
        int size = in.readInt();
        for (int i = 0; i < size; i++) items.add(in.readInt());
    }

    /** Records a page; the same page twice in a row is kept once, and a page seen before moves to the end. */
    public void pushItem(int item) {
        items.remove(Integer.valueOf(item));
        items.add(item);
    }

    /** True while there is no page to go back to. */
    public boolean isEmpty() {
        return items.size() < 2;
    }

    /** Drops the current page and returns the one before it. */
    public int onBackPressed() {
        items.remove(items.size() - 1);
        return items.get(items.size() - 1);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(items.size());
        for (int item : items) dest.writeInt(item);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<NavigationHistory> CREATOR = new Creator<NavigationHistory>() {
        @Override
        public NavigationHistory createFromParcel(Parcel in) {
            return new NavigationHistory(in);
        }

        @Override
        public NavigationHistory[] newArray(int size) {
            return new NavigationHistory[size];
        }
    };
}
