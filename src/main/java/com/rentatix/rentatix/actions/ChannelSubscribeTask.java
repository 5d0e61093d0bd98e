package com.rentatix.rentatix.actions;

import com.rentatix.rentatix.Aura;
import com.rentatix.rentatix.Channel;
import com.rentatix.rentatix.R;
import com.rentatix.rentatix.a.JsonRequest;
import com.rentatix.rentatix.a.RequestListener;

import java.util.Arrays;
import java.util.List;

/**
 * Loads the auras of a channel from the server.
 */
public final class ChannelSubscribeTask extends DataManagerAction<List<Aura>> implements RequestListener {
    private final Channel channel;

    public ChannelSubscribeTask(Channel channel, ActionCallback<List<Aura>> callback) {
        super(callback);
        this.channel = channel;
    }

    @Override
    protected void execute() {
        JsonRequest<Aura[]> request = new JsonRequest<Aura[]>("/phone/channelAuras", dataManager.getObjectMapper(), Aura[].class);
        request.addStringParam("channelId", channel.getUuid());
        request.setListener(this);
        dataManager.getSessionManager().submitRequest(actionId, request);
    }

    @Override
    public final void onProgress(int error) {
        sendError(error);
    }

    @Override
    public final void onResponse(Object response) {
        if (response == null) {
            sendError(R.string.rentatix_noAurasretrieved);
            return;
        }
        sendResult(Arrays.asList((Aura[]) response));
    }
}
