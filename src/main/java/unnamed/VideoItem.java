/*
 * Public fields for one video; unlike VideoInfo, size is text here.
 */
package unnamed;

public class VideoItem {
    public String size, title,path,uri;
    public long dateAdded, id, duration;
}
