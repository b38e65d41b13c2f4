// Stand-in for media3's Metadata.
package media;

public class Metadata {
}
