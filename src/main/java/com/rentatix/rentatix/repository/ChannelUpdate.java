package com.rentatix.rentatix.repository;

import com.rentatix.rentatix.Channel;
import java.util.List;
import java.util.Map;

/** A channel sync from the server: the channels by id and the id lists of each ranking. */
public final class ChannelUpdate {
    public Map<String, Channel> channels;
    public List<String> popular;
    public List<String> recent;
    public List<String> recommended;
    public List<String> subscribed;
    public List<String> nearby;
    public List<String> my;
}
