package sg.weltatra.vds.bean;

import java.util.Locale;

/**
 * One entry of a Google Drive or Dropbox listing. type is the cloud ("Google Drive", "Dropbox");
 * fileType is what the entry holds: 0 folder, 1 video, 2 audio, 3 picture. parent is the Drive
 * id of the folder above; pathDisplay, pathLower and rev are Dropbox's. select is only the
 * selection state of the list.
 */
public class CloudFileBean {

    private static final String[] VIDEO = {"mp4", "mkv", "webm", "avi", "mov", "flv", "wmv", "3gp", "m4v", "ts", "mpg", "mpeg"};
    private static final String[] AUDIO = {"mp3", "m4a", "aac", "wav", "ogg", "opus", "flac", "wma", "amr"};
    private static final String[] PICTURE = {"jpg", "jpeg", "png", "gif", "webp", "bmp", "heic"};

    private String id;
    private String name;
    private String type;
    private int fileType;
    private long size;
    private String parent;
    private String pathDisplay;
    private String pathLower;
    private String rev;
    private boolean select;
    private boolean downLoadAble;

    /**
     * fileType that a file of this name gets from its extension (case ignored): 1 video, 2 audio,
     * 3 picture, -1 for anything the app cannot open, a name without extension included.
     */
    public static int getFileType(String fileName) {
        if (fileName == null) {
            return -1;
        }
        int dot = fileName.lastIndexOf('.');
        if (dot < 0) {
            return -1;
        }
        String ext = fileName.substring(dot + 1).toLowerCase(Locale.US);
        if (contains(VIDEO, ext)) {
            return 1;
        }
        if (contains(AUDIO, ext)) {
            return 2;
        }
        if (contains(PICTURE, ext)) {
            return 3;
        }
        return -1;
    }

    private static boolean contains(String[] list, String ext) {
        for (String s : list) {
            if (s.equals(ext)) {
                return true;
            }
        }
        return false;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public int getFileType() {
        return fileType;
    }

    public void setFileType(int fileType) {
        this.fileType = fileType;
    }

    public long getSize() {
        return size;
    }

    public void setSize(long size) {
        this.size = size;
    }

    public String getParent() {
        return parent;
    }

    public void setParent(String parent) {
        this.parent = parent;
    }

    public String getPathDisplay() {
        return pathDisplay;
    }

    public void setPathDisplay(String pathDisplay) {
        this.pathDisplay = pathDisplay;
    }

    public void setPathLower(String pathLower) {
        this.pathLower = pathLower;
    }

    public String getRev() {
        return rev;
    }

    public void setRev(String rev) {
        this.rev = rev;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }

    public boolean isDownLoadAble() {
        return downLoadAble;
    }

    public void setDownLoadAble(boolean downLoadAble) {
        this.downLoadAble = downLoadAble;
    }
}
