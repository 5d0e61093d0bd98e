/*
 * Brings the repository and the AR renderer up to date for a location. execute prefers a cached
 * index file: it reads that file as a WorldSnapshot and applies it. Without the file, it asks
 * "/phone/nearby" for a snapshot, sending the world and link revisions already held, and the
 * answer goes to the response listener. applyRepository syncs the snapshot into the repository,
 * removes deleted and inactive worlds and links from the renderer, then adds the snapshot's
 * augmentation links and world models.
 */
package com.rentatix.rentatix.actions;

import com.rentatix.rentatix.Augmentation;
import com.rentatix.rentatix.Aura;
import com.rentatix.rentatix.LatLong;
import com.rentatix.rentatix.R;
import com.rentatix.rentatix.WorldModel;
import com.rentatix.rentatix.a.JsonRequest;
import com.rentatix.rentatix.a.RequestListener;
import com.rentatix.rentatix.application.AugmentationFileStore;
import com.rentatix.rentatix.interfaces.ArTracker;
import com.rentatix.rentatix.repository.WorldSnapshot;

import java.io.File;
import java.io.IOException;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.codehaus.jackson.JsonParseException;
import org.codehaus.jackson.map.JsonMappingException;

public final class NearbySnapshotAction extends DataManagerAction<List<Aura>> {
    final int limit;
    final Augmentation[] augmentations;
    final WorldModel[] models;
    final LatLong location;
    /**
     * Set to true only when the snapshot came from the cache file.
     */
    boolean loaded = false;
    private final RequestListener listener = new NearbyAurasResponseListener(this);

    public NearbySnapshotAction(LatLong location,
                              WorldModel[] models,
                              Augmentation[] augs,
                              int limit,
                              ActionCallback<List<Aura>> callback) {
        super(callback);
        this.location = location;
        this.models = models;
        this.augmentations = augs;
        this.limit = limit;
    }

    /**
     * Returns null after logging any parse, mapping or read error.
     */
    private WorldSnapshot readCachedRepository(File index) {
        WorldSnapshot cachedRepository = null;
        try {
            cachedRepository = dataManager.getObjectMapper().readValue(index, WorldSnapshot.class);
        } catch (JsonParseException e) {
            log.e(e);
        } catch (JsonMappingException e) {
            log.e(e);
        } catch (IOException e) {
            log.e(e);
        }
        return cachedRepository;
    }

    /**
     * A null snapshot, such as a cache file that failed to read, ends the action with the basic
     * download error before anything is synced or removed.
     */
    final void applyRepository(WorldSnapshot repository) {
        if (repository == null) {
            sendError(R.string.rentatix_basicDownloadManagerError);
            return;
        }
        dataManager.getRepository().syncSnapshot(repository, new ForwardingCallback(this));
        ArTracker renderer = dataManager.getRenderer();
        Set<String> dirtyWorlds;
        // Deleted and inactive entries are merged into one world set and one link set; when both
        // parts are null, deleteWorldsAndLinks gets two empty sets.
        if (repository.deleted != null) {
            dirtyWorlds = new HashSet<>(Arrays.asList(repository.deleted.worlds));
        } else {
            dirtyWorlds = new HashSet<>();
        }
        Set<String> dirtyLinks;
        if (repository.deleted != null) {
            dirtyLinks = new HashSet<>(Arrays.asList(repository.deleted.links));
        } else {
            dirtyLinks = new HashSet<>();
        }
        if (repository.inactive != null) {
            dirtyWorlds.addAll(Arrays.asList(repository.inactive.worlds));
            dirtyLinks.addAll(Arrays.asList(repository.inactive.links));
        }
        renderer.deleteWorldsAndLinks(dirtyWorlds, dirtyLinks, null);
        if (repository.allAugmentations != null) {
            File cacheDir = AugmentationFileStore.getCacheDir(dataManager);
            for (Augmentation augmentation : repository.allAugmentations) {
                // The flag tells the renderer whether the augmentation's file is already present
                // in the cache directory.
                renderer.addAugmentationLink(augmentation, AugmentationFileStore.getAugmentationFile(
                        cacheDir, augmentation.getAugId()) != null);
                // An augmentation whose data URL is still the shared placeholder resumes the
                // add-aura state.
                if (Augmentation.shareplaceholderURL.equals(augmentation.getAugDataUrl())) {
                    dataManager.getAddAuraState().resume();
                }
            }
        }
        if (repository.allModels != null) {
            for (WorldModel model : repository.allModels) {
                renderer.addWorldModel(model);
            }
        }
    }

    @Override
    protected final void execute() {
        File cacheDir = AugmentationFileStore.getCacheDir(dataManager);
        File index = AugmentationFileStore.getIndexFile(cacheDir);
        if (index != null && index.exists()) {
            loaded = true;
            applyRepository(readCachedRepository(index));
            // Runs only after the snapshot has been read and applied.
            AugmentationFileStore.deleteFile(cacheDir);
        } else {
            JsonRequest request = new JsonRequest("/phone/nearby",
                    dataManager.getObjectMapper(),
                    WorldSnapshot.class);
            // Without a location, only the limit, the include flags and the revisions are sent.
            if (location != null) {
                request.addStringParam("latitude", Double.toString(location.getLatitude()));
                request.addStringParam("longitude", Double.toString(location.getLongitude()));
                request.addDoubleParam("distance", 0.005);
            }

            request.addIntParam("limit", limit);
            request.addBooleanParam("includeWorlds", true);
            request.addBooleanParam("includeThumbnails", true);
            request.addBooleanParam("includeModelData", true);
            // Each held revision becomes its own parameter keyed by id. For example, a world with
            // id 7 at revision r2 sends w_7=r2, and a link with id 9 likewise sends l_9 with its
            // revision.
            for (WorldModel model : models) {
                request.addStringParam(String.format("w_%1$s", model.getWorldId()), model.getRevisionId());
            }
            for (Augmentation augmentation : augmentations) {
                request.addStringParam(String.format("l_%1$s", augmentation.getLinkId()), augmentation.getRevisionId());
            }
            request.setListener(listener);
            request.setPriority(4);
            request.markFinished();
            dataManager.getSessionManager().submitRequest(actionId, request);
        }
    }
}
