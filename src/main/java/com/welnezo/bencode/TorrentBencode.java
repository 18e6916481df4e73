/*
 * Java front for a native torrent library: the static block loads two native libraries when the
 * class is initialized, and every operation is a native method. Parsing calls return a
 * FileInfoList built by native code, which download calls then take. resumeDownFile returns a long
 * handle, pasue, resume and removeTorrent each take a long handle, and resumeDownFile reports
 * through OnDownTorrneetFileListener. Global limits such as cache size, connections and speeds are
 * set through separate setters.
 */
package com.welnezo.bencode;

import com.welnezo.bencode.bean.FileInfoList;

import java.util.List;

/**
 * 操作磁力链接的jni调用类
 */

public class TorrentBencode {

    static {
        try {
            // The two libraries load in this order, when the class is first initialized.
            System.loadLibrary("TorrnentBencode");
            System.loadLibrary("torrent-rasterbar");
        } catch (Exception e) {
            // A failure is printed and class initialization goes on.
            e.printStackTrace();
        }
    }

    private TorrentBencode() {

    }

    private static TorrentBencode libtorrent;

    /**
     * Creates the single instance on first call; the native methods are instance methods, so
     * callers reach them through it.
     */
    public static TorrentBencode getInstace() {
        if (libtorrent == null) {
            libtorrent = new TorrentBencode();
        }
        return libtorrent;
    }

    /**
     * 解析种子文件
     *
     * @param sourUrl 种子文件路径
     * @return 解析出的文件信息
     */

    public native FileInfoList parseFile(String sourUrl);

    /**
     * 解析种子文件数据
     *
     * @param data 种子字节数组
     * @return 解析出的文件信息
     */
    public native FileInfoList parseFileInfo(byte[] data);

    /**
     * 解析待下载的种子数据文件
     *
     * @param data 种子字节数组
     * @return 解析出的文件信息
     */
    public native FileInfoList parseWaitDownFile(byte[] data, List<String> filesNeedDown);

    /**
     * Takes a parsed file list and a local path and returns an int from native code.
     */
    public native int startDownFile(FileInfoList fileInfoList, String localPath);

    /**
     * 设置本地下载目录
     */
    public native void setLocalDownPath(String path);

    /**
     * 设置是否输出jni调用日志
     */
    public native void setLogOutPut(boolean isOpen);

    /**
     * 设置缓存大小
     */
    public native void setCacheSize(int cacheSize);

    /**
     * 设置最大连接个数
     */
    public native void setMaxConnections(int maxConnect);

    /**
     * 设置每个种子的最大连接数
     */
    public native void setConnectionsPreTorrent(int maxConnect);

    /**
     * 设置最大下载速度
     */
    public native void setMaxDownloadSpeed(int maxDownSpeed);

    /**
     * 设置最大上传速度
     */
    public native void setMaxUploadSpeed(int maxUploadSpeed);


    /**
     * 解析磁力链接
     */
    public native FileInfoList parseMagnet(String mgUrl, int time, String toPath);

    /**
     * 更新种子的tracker
     */
    public native String TorrneUpdateTracker(String sourceUrl, String url);

    /**
     * 恢复指定文件下载
     *
     * @return 返回句柄
     */
    public native long resumeDownFile(FileInfoList info, String prarm, OnDownTorrneetFileListener listener);

    /**
     * 暂停指定文件下载
     *
     * @param handle 句柄
     */
    public native void pasue(long handle);

    /**
     * 简单下载种子文件
     */
    public native int addDownTorrentFile(String sourceUrl, String savePath);

    /**
     * 恢复任务
     */
    public native void resume(long handle);


    /**
     * 移除任务
     */
    public native void removeTorrent(long handle);

    /**
     * Callback passed to resumeDownFile, carrying progress values, error text, state text and
     * completion.
     */
    public interface OnDownTorrneetFileListener {

        void onProgress(long totalSize, float fileSelectProgress, int rate, long StatusErrorCode, String info);

        void onErrorInfo(long SessionPtr, String hardwarDevcaId, String errorInfo);

        void onState(long SessionPtr, String hardwarDevcaId, String downFileState);

        void onComplete(long SessionPtr, String hardwarDevcaId);

    }

}
