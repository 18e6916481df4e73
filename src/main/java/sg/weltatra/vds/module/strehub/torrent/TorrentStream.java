/*
 * Manages .torrent files in the VDS cache directory, named "<hash>.torrent". parseTorrent checks
 * for a cached file and downloads it from the server only when it is missing. It then parses the
 * file with TorrentBencode and records its path. Torrents picked by the user are copied from a
 * content Uri under a timestamp name. getInstance returns a shared instance, though the
 * constructor is also public.
 */
package sg.weltatra.vds.module.strehub.torrent;

import android.app.Activity;
import android.content.ContentResolver;
import android.net.Uri;

import com.blankj.utilcode.util.FileIOUtils;
import com.welnezo.bencode.TorrentBencode;
import com.welnezo.bencode.bean.FileInfoList;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

import sg.weltatra.vds.download.Constant;

public class TorrentStream {

    private final String cacheDir;
    /**
     * Created on the first buildClient call and reused after that; each call builds a new client
     * from it with 10-second connect, read and write timeouts.
     */
    private OkHttpClient.Builder clientBuilder;

    public TorrentStream() {
        cacheDir = Constant.getVdsCacheDir();
        clientBuilder = null;
    }

    public static TorrentStream getInstance(){
        return TorrentStreamHolder.instance;
    }

    private OkHttpClient buildClient(){
        if(clientBuilder==null){
            clientBuilder = new OkHttpClient.Builder();
            clientBuilder.connectTimeout(10, TimeUnit.SECONDS);
            clientBuilder.readTimeout(10, TimeUnit.SECONDS);
            clientBuilder.writeTimeout(10, TimeUnit.SECONDS);
        }
        return clientBuilder.build();
    }

    // 将文件内容写入缓存文件
    private String writeTorrentFile(InputStream is,String fileName)throws IOException{
        // The path is plain concatenation, e.g. cacheDir + "abc" + ".torrent". On a read or write
        // failure the partial file is deleted and the exception rethrown. Closing the input stream
        // is left to the caller.
        String filePath = this.cacheDir + fileName+".torrent";
        FileOutputStream fos = new FileOutputStream(filePath);
        try {
            int len = -1;
            byte[] buffer = new byte[4096];
            while ((len = is.read(buffer))!=-1){
                fos.write(buffer,0,len);
            }
            fos.close();
        } catch (IOException e) {
            try {
                fos.close();
            } catch (IOException ignored) {
            }
            new File(filePath).delete();
            throw e;
        }
        return filePath;
    }

    // 拷贝Torrent缓存文件
    public String copyTorrentFromUri(Activity activity,Uri uri){
        // Returns the new file's path, or null when there is no resolver, the Uri cannot be
        // opened, or the write fails. The name uses the current time, not a hash, so hasTorrent
        // and deleteTorrent will not find this file.
        InputStream input = null;
        try {
            ContentResolver resolver = activity.getContentResolver();
            if(resolver==null) return null;
            input = resolver.openInputStream(uri);
            String filePath = this.cacheDir + System.currentTimeMillis()+".torrent";
            if(FileIOUtils.writeFileFromIS(filePath,input)){
                return filePath;
            }
        }catch (FileNotFoundException e){
            e.printStackTrace();
        }finally {
            if(input!=null) {
                try {
                    input.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return null;
    }

    // 根据hash删除torrent文件
    public boolean deleteTorrent(String hash){
        // Returns false when no file exists for this hash.
        File file = new File(this.cacheDir + hash + ".torrent");
        return file.delete();
    }

    public String getCacheDir(){
        return this.cacheDir;
    }

    // 下载torrent文件到缓存中
    public String downloadTorrent(String hash){
        // The base URL comes from the system property "vds.server", with a built-in default.
        // execute() blocks, so this must run off the main thread.
        String hubUrl = System.getProperty("vds.server", "http://api.example:8989") + "/file_download?torrent_hash="+hash;
        OkHttpClient client = buildClient();
        Request.Builder builder = new Request.Builder();
        builder.url(hubUrl);
        Request request = builder.build();
        try (Response response = client.newCall(request).execute()) {
            int code = response.code();
            // Only HTTP 200 with a body is written to disk; other codes and IOExceptions return
            // null. The try-with-resources closes the response.
            if(code==200){
                ResponseBody body = response.body();
                if(body!=null){
                    return writeTorrentFile(body.byteStream(),hash);
                }
            }
        }catch (IOException e){
            e.printStackTrace();
        }
        return null;
    }

    // 解析torrent文件
    public FileInfoList parseTorrent(String hash){
        // 检查种子缓存文件
        String torrentFile = this.cacheDir + hash + ".torrent";
        File file = new File(torrentFile);
        if(!file.exists()){
            // torrentFile becomes null when the download fails, which skips parsing below.
            torrentFile = downloadTorrent(hash);
        }
        // 解析种子文件并记录其路径
        FileInfoList infoList = null;
        if(torrentFile!=null){
            infoList = TorrentBencode.getInstace().parseFile(torrentFile);
            if(infoList!=null){
                // The path is set only when parseFile returns a list; a null result is returned as
                // null.
                infoList.torrentPath = torrentFile;
            }
        }
        return infoList;
    }

    public boolean hasTorrent(String hash){
        File file = new File(this.cacheDir + hash + ".torrent");
        return file.exists();
    }

    private static class TorrentStreamHolder{
        private static final TorrentStream instance = new TorrentStream();
    }
}
