/*
 * Plain holder for one file in a torrent listing: size as a number or as a preset string,
 * depending on the constructor used, plus a name, an int selection flag starting at 0 and an
 * enable flag defaulting to true.
 */
package com.welnezo.bencode.bean;

/**
 * Description:表示单个文件
 */

public class FileInfo {
    /**
     * 表示文件总大小
     */
    public long fileSize;

    /**
     * 表示选中状态
     */
    public int selected;

    /**
     * 表示文件名
     */
    public String fileName;

    /**
     * 表示文件总大小字符串
     */
    public String fileSizeStr;

    /**
     * 表示该文件是否可用
     */
    public boolean enable = true;

    public FileInfo(long fileSize, String fileName) {
        this.fileSize = fileSize;
        this.fileName = fileName;
        this.selected = 0;
    }

    public int getSelected() {
        return selected;
    }

    public void setSelected(int selected) {
        this.selected = selected;
    }

    public FileInfo(String fileSize, String fileName) {
        this.fileSizeStr = fileSize;
        this.fileName = fileName;
        this.selected = 0;
    }

}
