/*
 * Asks the server for nearby content around one location and joins each returned augmentation with
 * the world of the same id into an aura. execute builds the request and submits it with this task
 * as its listener. onResponse turns the snapshot into the aura list and sends it as the result.
 * onFinished shows each aura of a result in the gallery, while onFailed only logs the error code.
 */
package com.rentatix.rentatix.trackingar;

import com.rentatix.rentatix.Augmentation;
import com.rentatix.rentatix.Aura;
import com.rentatix.rentatix.LatLong;
import com.rentatix.rentatix.R;
import com.rentatix.rentatix.WorldModel;
import com.rentatix.rentatix.a.JsonRequest;
import com.rentatix.rentatix.a.RequestListener;
import com.rentatix.rentatix.actions.ActionError;
import com.rentatix.rentatix.actions.DataManagerAction;
import com.rentatix.rentatix.repository.WorldSnapshot;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Loads the happenings near a location from the server's nearby snapshot (one aura per link whose world
 * came with it) and shows each in the gallery.
 */
final class LoadHappeningsTask extends DataManagerAction<List<Aura>> implements RequestListener {

	LoadHappeningsTask(HappeningGallery gallery, LatLong location) {
		super(null);
		this.gallery = gallery;
		this.location = location;
	}

	@Override
	protected final void execute() {
		// The request asks for up to HAPPENING_LIMIT entries with their worlds and thumbnails
		// included, because onResponse needs the worlds to build auras.
		final JsonRequest<WorldSnapshot> request = new JsonRequest<WorldSnapshot>("/phone/nearby", dataManager.getObjectMapper(), WorldSnapshot.class);
		request.addStringParam("latitude", Double.toString(location.getLatitude()));
		request.addStringParam("longitude", Double.toString(location.getLongitude()));
		request.addDoubleParam("distance", 0.005);
		request.addIntParam("limit", HAPPENING_LIMIT);
		request.addBooleanParam("includeWorlds", true);
		request.addBooleanParam("includeThumbnails", true);
		request.setListener(this);
		dataManager.getSessionManager().submitRequest(actionId, request);
	}

	@Override
	public final void onProgress(final int error) {
		// Any error code the request reports is sent straight on as this action's error.
		sendError(error);
	}

	@Override
	public final void onResponse(final Object response) {
		// A null response is treated as a network error and ends the action with no result.
		if (response == null) {
			sendError(R.string.rentatix_networkError);
			return;
		}
		final WorldSnapshot snapshot = (WorldSnapshot) response;
		final Map<String, WorldModel> worlds = new HashMap<String, WorldModel>();
		// Worlds are indexed by id so that each augmentation finds its world in one lookup. If an
		// id repeats, the later world is kept.
		for (final WorldModel world : snapshot.allModels) {
			worlds.put(world.getWorldId(), world);
		}
		final List<Aura> happenings = new ArrayList<Aura>();
		for (final Augmentation augmentation : snapshot.allAugmentations) {
			final WorldModel world = worlds.get(augmentation.getWorldId());
			// Augmentations whose world is missing from the snapshot are dropped, so the result
			// can be shorter than the server's list. For example, 3 augmentations with only 2
			// matching worlds give 2 auras.
			if (world != null) {
				happenings.add(new Aura(augmentation, world));
			}
		}
		sendResult(happenings);
	}

	@Override
	public final void onFailed(final DataManagerAction<List<Aura>> action, final ActionError error) {
		log.i("Happenings not loaded: %1$s", error.getCode());
	}

	@Override
	public final void onFinished(final DataManagerAction<List<Aura>> action, final List<Aura> result) {
		// Auras are handed to the gallery in the order the server returned them.
		for (final Aura aura : result) {
			gallery.showHappening(aura);
		}
	}

	private static final int HAPPENING_LIMIT = 50;

	final HappeningGallery gallery;
	final LatLong location;

}
