/*
 * A selected media item with its list, held by ApplicationContext.
 */
package app.core.model.media;

import java.util.List;

public class MediaBackState {
    public MediaItem selectedItem;
    public List<MediaItem> items;
}
