package app.ads.model;

/**
 * One audio file of the ringtone lists: its full path and the file name a row shows.
 */
public class Song {
    public String path;
    public String fileName;

    public String getFileName() {
        return fileName;
    }
}
