package unnamed;

/**
 * Kind of media a media item holds.
 */
public enum MediaType {VIDEO, PHOTO, AUDIO}
