package com.rentatix.rentatix.repository;

import com.rentatix.rentatix.Channel;
import java.util.List;
import org.codehaus.jackson.type.TypeReference;

/** The JSON type of a channel list. */
final class ChannelListTypeReference extends TypeReference<List<Channel>> {
}
