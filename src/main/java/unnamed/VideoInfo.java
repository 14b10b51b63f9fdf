/*
 * Holds one video's name, path, thumbnail, byte size, date text and duration. All six fields have
 * setters, but only name, path and duration have getters; the other three are package-private
 * fields.
 */
package unnamed;

public class VideoInfo {
    String name;
    String path;
    String thumbnail;
    long size;
    String date;

    private int duration;

    public int getDuration() {
        return duration;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public void setSize(long size) {
        this.size = size;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getPath() {
        return path;
    }

    public void setThumbnail(String thumbnail) {
        this.thumbnail = thumbnail;
    }

    public void setDate(String date) {
        this.date = date;
    }


}
