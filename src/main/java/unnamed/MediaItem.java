/*
 * Holds one media entry's id, name, URI, type and date. Ordering is newest first: compareDate
 * compares the other item's date to this one, so dates 200 and 100 sort 200 first.
 */
package unnamed;

/**
 * media data item
 */
public class MediaItem implements Comparable{
  private MediaType type;
  private Long date;
  private String name;
  private String uri;
  private int id;

  public MediaItem(int id, String name, String uri, MediaType type, long date) {
    this.id = id;
    this.name = name;
    this.uri = uri;
    this.type = type;
    this.date = date;
  }

  public int compareDate(MediaItem mediaItem) {
    return mediaItem.date.compareTo(date);
  }

  public String getUri() {
    return uri;
  }

  public String getName() {
    return name;
  }

  @Override
  public int compareTo(Object another) {
     return compareDate((MediaItem) another);
  }
}
