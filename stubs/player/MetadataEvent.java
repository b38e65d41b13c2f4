// Stand-in for media3's onMetadata listener event.
package player;

import media.Metadata;

public class MetadataEvent {
    public final Metadata metadata;

    public MetadataEvent(Metadata metadata) {
        this.metadata = metadata;
    }
}
