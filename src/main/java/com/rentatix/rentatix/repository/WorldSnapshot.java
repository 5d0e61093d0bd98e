/*
 * Holds a batch of worlds and the augmentations that link to them, which AuraDao.syncSnapshot
 * merges into the database. One constructor takes prebuilt vectors; the other is Jackson's
 * @JsonCreator, reading "worlds" and "links" arrays.
 */
package com.rentatix.rentatix.repository;

import com.rentatix.rentatix.Augmentation;
import com.rentatix.rentatix.WorldModel;
import com.rentatix.rentatix.interfaces.DbModel;

import java.util.Arrays;
import java.util.Vector;

import org.codehaus.jackson.annotate.JsonCreator;
import org.codehaus.jackson.annotate.JsonProperty;

public class WorldSnapshot extends DbModel {

  public final Vector<Augmentation> allAugmentations;
  public final Vector<WorldModel> allModels;
  /**
   * Neither constructor sets inactive or deleted.
   */
  public DeletedSet inactive;
  public DeletedSet deleted;
  public final Vector<WorldModel> trackerModels;

  public WorldSnapshot(
      Vector<WorldModel> models,
      Vector<WorldModel> trackableModels,
      Vector<Augmentation> images) {
    allModels = models;
    trackerModels = trackableModels;
    allAugmentations = images;
  }
  
  @JsonCreator
  public WorldSnapshot(@JsonProperty(value="worlds") WorldModel[] worlds,
          @JsonProperty(value="links") Augmentation[] links)
  {
     // Arrays.asList throws NullPointerException for a null array, and trackerModels starts empty
     // on this path.
     allModels = new Vector(Arrays.asList(worlds));
     allAugmentations = new Vector(Arrays.asList(links));
     trackerModels = new Vector();
  }
  
}
