/*
 * Holder for a parsed torrent result: total size, source, hash, name, saved torrent path and the
 * file list, with getHandle returning the deprecated downHandle field.
 */
package com.welnezo.bencode.bean;

import java.util.List;

public class FileInfoList {

    /**
     * 下载对应的句柄
     */

    @Deprecated
    public int downHandle;
    /**
     * 表示整个的文件大小
     */
    public long totalSize;

    /**
     * 表示文件来源链接
     *
     */
    public String source;

    /**
     * 表示hash码
     */
    public String hash;

    /**
     * 表示文件名
     */
    public String fileName;
    /**
     * 表示种子文件保存路径
     */

    public String torrentPath;

    /**
     * 表示文件列表
     */
    public List<FileInfo> fileList;


    public int getHandle() {
        return downHandle;
    }

    public void setTorrentPath(String torrentPath) {
        this.torrentPath = torrentPath;
    }

    /**
     * Getter named after the field, paired with setTorrentPath.
     */
    public String torrentPath() {
        return torrentPath;
    }


}
