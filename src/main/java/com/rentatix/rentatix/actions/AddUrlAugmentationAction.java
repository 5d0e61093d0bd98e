/*
 * Uploads a named URL augmentation with an image to "/phone/addUrlAugmentation". Given screenshot
 * data, the request goes out at once. Given only an image path, execute first loads the image
 * bytes through an ImageLoadTask, and ImageDownloadCallback decodes them into imageData and then
 * calls submitRequest. The server's answer goes to AddUrlResponseListener.
 */
package com.rentatix.rentatix.actions;

import com.rentatix.rentatix.addaura.AugmentationItem;
import com.rentatix.rentatix.a.JsonRequest;
import com.rentatix.rentatix.a.RequestListener;
import com.rentatix.rentatix.application.DataManager;
import com.rentatix.rentatix.data.ScreenshotData;

public final class AddUrlAugmentationAction extends DataManagerAction<AugmentationItem> {
    private final RequestListener listener = new AddUrlResponseListener(this);
    private final String url;
    private final String name;
    /**
     * Package-visible and non-final so ImageDownloadCallback can fill it in after loading the
     * image from imagePath.
     */
    ScreenshotData imageData;
    private String imagePath;

    public AddUrlAugmentationAction(String url, String name, ScreenshotData imageData, ActionCallback<AugmentationItem> callback) {
        super(callback);
        this.url = url;
        this.name = name;
        this.imageData = imageData;
    }

    public AddUrlAugmentationAction(String url, String name, String imagePath, ActionCallback<AugmentationItem> callback) {
        super(callback);
        this.url = url;
        this.name = name;
        this.imagePath = imagePath;
        this.imageData = null;
    }

    /**
     * Needs imageData set; it is reached either directly from execute or from
     * ImageDownloadCallback after decoding. The request is filed under actionId, so cancel can
     * withdraw it.
     */
    final void submitRequest() {
        JsonRequest request = new JsonRequest("/phone/addUrlAugmentation",
                dataManager.getObjectMapper(),
                AugmentationItem.class);
        request.addStringParam("name", name);
        request.addStringParam("url", url);
        request.addAttachment("image", imageData);
        request.setListener(listener);
        request.setPriority(1);
        dataManager.getSessionManager().submitRequest(actionId, request);
    }

    @Override
    protected final void execute() {
        if (imageData != null) {
            submitRequest();
        } else {
            // The task is tagged with the path it loads.
            ActionCallback<byte[]> callback = new ImageDownloadCallback(this);
            ImageLoadTask loadTask = new ImageLoadTask(imagePath, false, callback);
            loadTask.setTag(imagePath);
            DataManager.get().execute(loadTask);
        }
    }
}
