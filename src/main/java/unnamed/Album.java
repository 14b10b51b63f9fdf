/*
 * Holds one album's name, thumbnail and path as mutable strings that start empty, plus a single
 * static list that getAlbums hands out itself, so all callers share it.
 */
package unnamed;

import java.util.ArrayList;

public class Album {
    static ArrayList<Album> allAlbums=new ArrayList<Album>();
    public String name = "";
    String thumbnail = "";
    String path = "";

    public static ArrayList<Album> getAlbums() {
        return allAlbums;
    }

    public String getThumbnail() {
        return thumbnail;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPath() {
        return path;
    }

    public void setThumbnail(String fname) {
        this.thumbnail = fname;
    }

    public void setPath(String path) {
        this.path = path;
    }

}
