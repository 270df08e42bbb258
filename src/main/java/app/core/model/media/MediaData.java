/*
 * A growable list of media items, empty when constructed.
 */
package app.core.model.media;

import java.util.ArrayList;

public class MediaData {
    public ArrayList<MediaItem> items = new ArrayList<>();
}
